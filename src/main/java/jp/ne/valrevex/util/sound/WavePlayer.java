/*
 * Plays WAVE resources by decoding each one into a header description and raw bytes, then handing
 * them to PlayThread objects that stream through AudioTrack. Each name keeps a list of PlayThreads
 * with the newest at index 0. The head is reused when nothing is playing. When the sound overlaps
 * itself, extra instances up to SAME_SOUND_MAX are built from the resource id kept in mNameMap.
 * load, hasName, play and stop are synchronized on the player, and stopAll takes the same lock
 * from a separate thread.
 */
package jp.ne.valrevex.util.sound;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * wave音源の再生クラスです。<br>
 * 
 */
public class WavePlayer extends Player
{
	/** waveヘッダのバイト数です。*/
	private static final int HEADER_SIZE = 44;
	
	/** 同一音の再生限界数です。 */
	private static final int SAME_SOUND_MAX = 5;
	
	private Map<String, Integer> mNameMap;
	/**
	 * Index 0 is kept across stop so that a name stays playable; later indices are extra instances
	 * that are released once they stop.
	 */
	private Map<String, List<PlayThread>> mAudioListMap;
	
	/**
	 * コンストラクタです。<br>
	 * 
	 * @param context アプリケーションコンテキスト
	 */
	public WavePlayer(Context context)
	{
		super(context);
		mNameMap = new HashMap<String, Integer>();
		mAudioListMap = new HashMap<String, List<PlayThread>>();
	}

	@Override
	public synchronized boolean load(String name, int id) 
	{
		PlayThread audio = getAudio(id);
		if (audio == null)
		{
			return false;
		}
		// Loading the same name again puts a new instance at the head; the earlier ones stay in
		// the list.
		addPlayingAudio(name, audio);
		mNameMap.put(name, id);
		
		return true;
	}
	
	private final void addPlayingAudio(String name, PlayThread playing)
	{
		List<PlayThread> list = mAudioListMap.get(name);
		if (list == null)
		{
			list = new ArrayList<PlayThread>();
			mAudioListMap.put(name, list);
		}
		list.add(0, playing);
	}

	private final PlayThread getAudio(int id)
	{
		WaveInfo info = readResource(id);
		if (info == null)
		{
			return null;
		}
		// Streaming mode lets PlayThread write the whole decoded array through a buffer of only
		// the minimum size.
		int bufferSize = AudioTrack.getMinBufferSize(info.rate, 
				info.channels, info.bits);
				
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 
				info.rate, info.channels, info.bits, 
				bufferSize, AudioTrack.MODE_STREAM);
		return new PlayThread(track, info);
	}
	
	private final WaveInfo readResource(int id)
	{
		InputStream in = null;
		ByteArrayOutputStream output = null;
		try
		{
			in = getContext().getResources().openRawResource(id);
			WaveInfo info = readHeader(in);

			output = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Everything after the 44-byte header is copied into data.
			for (int size; (size = in.read(buf, 0, buf.length)) > 0; )
			{ 
				output.write(buf, 0, size);
			}
			in.close();
			output.close();

			info.data = output.toByteArray();
			return info;
		}
		catch (Exception ex)
		{
			Log.e("WavePlayer", String.valueOf(ex.getMessage()));
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (output != null)
				{
					output.close();
				}
			}
			catch (Exception ex) {}
		}
		return null;
	}

	private final WaveInfo readHeader(InputStream input) throws IOException 
	{
		ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		input.read(buffer.array(), buffer.arrayOffset(), buffer.capacity());

		WaveInfo res = new WaveInfo();
		buffer.rewind();
		// Offsets follow the canonical 44-byte header: format at 20, channel count at 22 and
		// sample rate at 24. Bits per sample is read at 34 after skipping the byte rate and block
		// align, and the data size at 40.
		buffer.position(buffer.position() + 20);
		//フォーマットは読み飛ばす
		buffer.getShort();
		int channels = buffer.getShort();
        // Any channel count other than 2 is treated as mono, and any bit depth other than 8 as
        // 16-bit.
        res.channels = (channels == 2) ?
            AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		res.rate = buffer.getInt();
		buffer.position(buffer.position() + 6);
		int bits = buffer.getShort();
		res.bits = (bits == 8) ?
            AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		res.dataSize = buffer.getInt(40);
		return res;
	}

	@Override
	public synchronized boolean hasName(String name)
	{
		return mNameMap.containsKey(name);
	}

	@Override
	public synchronized void play(String name, final boolean isLoop, PlayMode playMode)
	{
        if (!isPlayable())
        {
            return;
        }
		if (!isPlayForce())
        {
            //マナーモードとバイブでは音を鳴らさないようにする
            AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
            //マナーモードにおける消音設定
            int mannerMode = am.getRingerMode();
            switch(mannerMode)
            {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    return;
            }
        }

		List<PlayThread> list = mAudioListMap.get(name);
		// Names that were never loaded, or whose lists are empty, are ignored.
		if (list == null || list.size() == 0)
		{
			return;
		}
		PlayThread sound = list.get(0);
		//停止している要素を削除する
		removeStoppedSoundFromListExceptFirstOne();
		
		//再生中、または複数の要素があれば多重再生と見なす
		boolean isMultiPlayed = (sound.isPlaying() || 1 < list.size());
		
		//同一音多重再生抑止モードの場合は以降の処理を行わずに終了
		if (isMultiPlayed && playMode == PlayMode.SINGLE)
		{
			return;
		}
		// Example: a single idle instance takes the else branch and is restarted. If it is still
		// playing, a new instance is built instead; with five already in the list, the one at
		// index 4 is stopped and released before the new one goes to index 0.
		if (isMultiPlayed)
		{
			//新たに音を追加
			PlayThread newSound = getAudio(mNameMap.get(name));
			newSound.setLoop(isLoop);
			if (list.size() == SAME_SOUND_MAX)
			{
				PlayThread removeSound = list.remove(SAME_SOUND_MAX - 1);
				removeSound.stop();
				removeSound.finalize();
			}
			list.add(0, newSound);
			//直前の音を停止するモードの場合は停止させる
			if (playMode == PlayMode.STOP_PREVIOUS)
			{
				try
				{
					//過去に再生されている音を全て停止
					for (int i = list.size() - 1; i > 0; i--)
					{
						PlayThread soundTmp = list.get(i);
						if (soundTmp != null)
						{
							soundTmp.stop();
						}
					}
				}
				catch (Exception ex) {}
			}
			newSound.play();
		}
		else
		{
			// Stopping first clears the head's thread reference before it is started again.
			sound.stop();
			sound.setLoop(isLoop);
			sound.play();
		}
	}

	@Override
	public synchronized void stop(String name)
	{
		List<PlayThread> list = mAudioListMap.get(name);
		if (list == null || list.size() == 0)
		{
			return;
		}
		// Walks from the end so that removals do not shift the indices still to visit; index 0 is
		// stopped but kept for the next play.
		for (int i = list.size() - 1; i >= 0; i--)
		{
			PlayThread sound = list.get(i);
			if (sound != null)
			{
				sound.stop();
				if (i > 0)
				{
					sound.finalize();
					list.remove(i);
				}
			}
		}
		//停止している要素を削除する
		removeStoppedSoundFromListExceptFirstOne();
	}

	@Override
	public void stopAll() 
	{
		final WavePlayer player = this;
		// The stop work runs on a new thread that takes the player's lock, so this method returns
		// before the sounds have stopped.
		new Thread()
		{
			public void run()
			{
				synchronized (player)
				{
					Iterator<Map.Entry<String, List<PlayThread>>> itr = mAudioListMap.entrySet().iterator();
					while (itr.hasNext())
					{
						Map.Entry<String, List<PlayThread>> entry = itr.next();
						player.stop(entry.getKey());
					}
				}
			}
		}.start();
	};
	
	/**
	 * 各リストから先頭を除いて停止している要素を削除する。<br>
	 */
	private final void removeStoppedSoundFromListExceptFirstOne()
	{
		// Stopped extra instances of every name are released here, not just those of the name
		// being played.
		Iterator<Map.Entry<String, List<PlayThread>>> itr = mAudioListMap.entrySet().iterator();
		while (itr.hasNext())
		{
			Map.Entry<String, List<PlayThread>> entry = itr.next();
			List<PlayThread> list = entry.getValue();
			//先頭以外を比較して停止している要素を削除する。
			for (int i = list.size() - 1; i > 0; i--)
			{
				try
				{
					PlayThread sound = list.get(i);
					//要素が存在，且つ停止中、なら削除
					if ((sound != null)
							&& !sound.isPlaying())
					{
						sound.finalize();
						list.remove(i);
					}
				}
				catch (Exception ex) {}
			}
		}
	}

	@Override
	public void finalize() 
	{
		Iterator<Map.Entry<String, List<PlayThread>>> itr = mAudioListMap.entrySet().iterator();
		while (itr.hasNext())
		{
			Map.Entry<String, List<PlayThread>> entry = itr.next();
			List<PlayThread> list = entry.getValue();
			// Every instance, the head included, has its track released; the lists themselves are
			// left as they are.
			for (int i = list.size() - 1; i >= 0; i--)
			{
				try
				{
					PlayThread sound = list.get(i);
					if (sound != null)
					{
						sound.finalize();
					}
				}
				catch (Exception ex) {}
			}
		}
	}
}
