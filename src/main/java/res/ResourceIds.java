/*
 * Holds one mutable static resource identifier for use elsewhere.
 */
package res;

public abstract class ResourceIds {
    /**
     * リソースID
     */
    public static int resID = 2131624017;
}
