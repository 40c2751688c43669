package jp.ne.valrevex.util;

import java.util.BitSet;

/**
 * java を用いて組み合わせ列挙問題を解くためのクラスです
 * <p><P style='font-size:larger;'><b>使用方法</b></p><blockquote>
 * Integer[] data = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};<br>
 * <br>
 * Combination<Integer> cobination = new Combination<Integer>(data, 3);<br>
 * <br>
 * while (cobination.hasNext()) {<br>
 * Object[] a = cobination.next();<br>
 * for (int i = 0; i < a.length; i++) {<br>
 * 		    System.out.print(a[i] + " ");<br>
 * }<br>
 * 			System.out.println();<br>
 * }<br>
 * <br>
 * </blockquote>
 */
public class Combination<T> {

	private int mTotal;
	private Object[] mArray;
	private T[] mItems;
	private BitSet mBitSet;

	public Combination(T[] items, int number) {
		mItems = items;
		mTotal = items.length;
		mArray = new Object[number];
		// The extra bit at mTotal is a sentinel, and a carry into it ends the enumeration.
		mBitSet = new BitSet(mTotal + 1);
		for (int i = 0; i < number; i++) {
			mBitSet.set(i);
		}
	}

	public boolean hasNext() {
		return !mBitSet.get(mTotal);
	}

	private int findOne(BitSet bitSet) {	//最初に1になっているビットの位置を返す
		for (int i = 0; i <= mTotal; i++) {
			if (bitSet.get(i)) {
				return i;
			}
		}
		return -1;
	}

	private int increment(BitSet bitSet, int i) {	//iから連続する1のビットを0にし、その次のビットを1にして、0にしたビットの数を返す
		int count = 0;
		while (bitSet.get(i)) {
			bitSet.clear(i++);
			count++;
		}
		bitSet.set(i);
		return count;
	}

	/**
	 * The same array is refilled on every call, so copy it to keep it. Calling after hasNext() is
	 * false reads past items.
	 */
	public Object[] next() {
		int mask = 0;
		for (int i = 0; i <= mTotal; i++) {
			if (mBitSet.get(i)) {
				mArray[mask++] = mItems[i];
			}
		}
		// Moves to the next combination. With n = 4 and k = 2: {0,1}→{0,2}→{1,2}→{0,3}. When
		// number is 0, findOne returns -1 and this throws.
		int count = increment(mBitSet, findOne(mBitSet));
		for (int i = 0; i < count - 1; i++) {
			mBitSet.set(i);
		}
		return mArray;
	}
}
