/*
 * Mutable record of sequence, label, enabled flag, source, length and count. Any field a
 * constructor does not set keeps its Java default: sequence and length 0, enabled false, strings
 * null.
 */
package app.cache.model;

public class Item {
  public long sequence;
  public String label;
  public boolean enabled;
  public String source;
  public long length;
  public int count;

  /**
   * Copies each field one by one, so the String fields end up sharing the same references as the
   * original.
   */
  public Item(Item source) {
    this.sequence = source.sequence;
    this.label = source.label;
    this.enabled = source.enabled;
    this.source = source.source;
    this.length = source.length;
    this.count = source.count;
  }

  public Item() {}

  public Item(String label, String source, long length, int count) {
    this.label = label;
    this.source = source;
    this.length = length;
    this.count = count;
  }

  public Item(String label, String source, long length, int count, boolean enabled) {
    this.label = label;
    this.source = source;
    this.length = length;
    this.count = count;
    this.enabled = enabled;
  }

}
