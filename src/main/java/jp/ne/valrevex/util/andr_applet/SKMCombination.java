/*
 * Passes the array and number straight to Combination and adds nothing else.
 */
package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.Combination;

/**
 * 組み合わせクラスのAndroid版
 */

public class SKMCombination<T> extends Combination<T>
{
	public SKMCombination(T[] array, int number)
	{
		super(array, number);
	}
}
