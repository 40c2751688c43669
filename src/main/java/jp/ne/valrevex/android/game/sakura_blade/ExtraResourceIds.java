/*
 * Holds one mutable static resource identifier for other classes to read.
 */
package jp.ne.valrevex.android.game.sakura_blade;

public abstract class ExtraResourceIds {
    public static int resExtraA = 2131625007;
}
