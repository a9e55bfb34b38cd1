/*
 * Stand-in for a piece of the Play billing client's internals that the first commit's c.b.a.a
 * classes name. Not the library: only the members they use, so that they compile. The app's
 * billing goes through com.android.billingclient.api; nothing in the app calls these.
 */
package c.b.a.a;

/** Fixed results. */
public final class t {
  private t() {}

  /** The service call failed. */
  public static final s m = result(6, "Service call failed.");

  /** No billing service is connected. */
  public static final s n = result(-1, "Service connection is disconnected.");

  private static s result(int code, String message) {
    s.b builder = s.a();
    builder.a = code;
    builder.b = message;
    return builder.a();
  }
}
