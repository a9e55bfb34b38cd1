/*
 * Stand-in for a piece of the Play billing client's internals that the first commit's c.b.a.a
 * classes name. Not the library: only the members they use, so that they compile. The app's
 * billing goes through com.android.billingclient.api; nothing in the app calls these.
 */
package c.b.a.a;

import java.util.List;

/** Details of one product. */
public class w {

  /** The outcome of a product details query: the details, response code and message. */
  public static class a {
    public List<w> a;
    public int b;
    public String c;
  }
}
