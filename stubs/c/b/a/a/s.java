/*
 * Stand-in for a piece of the Play billing client's internals that the first commit's c.b.a.a
 * classes name. Not the library: only the members they use, so that they compile. The app's
 * billing goes through com.android.billingclient.api; nothing in the app calls these.
 */
package c.b.a.a;

/** A result: response code and debug message. */
public final class s {
  public int a;
  public String b;

  public static s.b a() {
    return new s.b();
  }

  /** Builder of a result. */
  public static final class b {
    public int a;
    public String b;

    public s a() {
      s result = new s();
      result.a = a;
      result.b = b;
      return result;
    }
  }
}
