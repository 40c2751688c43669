package jp.ne.valrevex.util.sound;

/**
 * Format and samples read from a wave resource.
 */
public class WaveInfo {
	public int rate;
	public int channels;
	public int bits;
	public int dataSize;
	public byte[] data;
}
