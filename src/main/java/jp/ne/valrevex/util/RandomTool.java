/*
 * Wraps an Xorshift generator, seeded from the clock or from a given seed, and maps its
 * non-negative output into int ranges by remainder; for example, nextSignInt(3) gives -2 to 2. A
 * non-positive bound returns 0.
 */
package jp.ne.valrevex.util;

public class RandomTool {
	protected Xorshift mRandom;

	public RandomTool(){
		mRandom = new Xorshift();
	}

	public RandomTool(long seed){
		mRandom = new Xorshift(seed);
	}

	public Xorshift getRandom(){
		return mRandom;
	}
	
	public int nextSignInt(int n) {
		if(n <= 0){
			return 0;
		}
		return (int)(mRandom.rand() % (n * 2 - 1) - n + 1L);
	}

	public int nextInt(int n) {
		if(n <= 0){
			return 0;
		}
		return (int)(mRandom.rand() % n);
	}

	public int nextInt(int min, int n) {
		if((n<=0) || (n - min <= 0)){
			return 0;
		}
		return (int)(min + mRandom.rand() % (n - min));
	}

}
