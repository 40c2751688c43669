/*
 * Empty abstract class that declares no fields or methods; it serves only as a type.
 */
package jp.ne.valrevex.util.andr_applet;

public abstract class BaseMarker {

}
