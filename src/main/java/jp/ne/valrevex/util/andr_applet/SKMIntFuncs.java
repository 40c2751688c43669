/*
 * Exposes IntFuncs under this package with no members of its own.
 */
package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.IntFuncs;

public class SKMIntFuncs extends IntFuncs {
}
