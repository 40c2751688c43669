/*
 * Subclass of MathFuncs whose only addition is a protected constructor.
 */
package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.MathFuncs;

/**
 * Androidで使う、数値を扱う関数まとめです。
 * jp.ne.valrevex.util.MathFuncsをそのまま継承しています。
 */
public class SKMMathFuncs extends MathFuncs{
	protected SKMMathFuncs(){}
}
