/*
 * Xorshift generator with four words of state, of which only w is seeded. Each rand() call shifts
 * the words along and returns the absolute value of the new w, which stays within int range.
 */
package jp.ne.valrevex.util;

import java.util.Date;

/**
 * xorshift による乱数生成
 *
 */
public class Xorshift {
	private long x = 123456789,y = 362436069,z = 521288629;
    private long w = 0;

    public Xorshift(long seed) {
    	w = seed;
    }

    public Xorshift() {
    	this(new Date().getTime());
    }

    public long rand() {
        int t;
        t = (int) (x ^ ((int) x << 11));
        x = y; y = z; z = w;
        w = ((int) w ^ ((int) w >>> 19)) ^ ((t >>> 8) ^ t);
        return w < 0 ? -w : w;
    }
}
