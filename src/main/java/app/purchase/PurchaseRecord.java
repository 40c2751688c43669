/*
 * Holds one bought item as an optional index, a SKU and a timestamp, and converts it to and from a
 * plus-separated string such as "3+abc+100" or "abc+100". An index of -1 means none, and toString
 * then leaves it out.
 */
package app.purchase;

/**
 * 購入済みのアイテムを保存します。
 */
public class PurchaseRecord {

  protected int index;
  protected String sku;
  protected long timestamp;

  public long getTimestamp() {
    return timestamp;
  }

  public int getIndex() {
    return index;
  }

  public String getSku() {
    return sku;
  }

  public boolean hasSku() {
    return sku != null;
  }

  @Override
  public String toString() {
    if (sku == null) {
      return "";
    }
    return (index == -1 ? "" : index + "+") + sku + "+" + timestamp;
  }

  public PurchaseRecord(int i, String sku, long timestamp) {
    index = i;
    this.sku = sku;
    this.timestamp = timestamp;
  }

  public PurchaseRecord(String s) {
    index = -1;
    if (s == null || s.equals("")) {
      return;
    }
    // Any other part count leaves sku null, so hasSku returns false. Non-numeric parts throw
    // NumberFormatException.
    String[] ss = s.split("\\+");
    if (ss.length == 2) {
      sku = ss[0];
      timestamp = Long.parseLong(ss[1]);
    } else if (ss.length == 3) {
      index = Integer.parseInt(ss[0]);
      sku = ss[1];
      timestamp = Long.parseLong(ss[2]);
    }
  }
}
