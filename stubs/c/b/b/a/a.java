/*
 * Stand-in for a string helper that the first commit's c.b.a.a classes name. Only the member
 * they use, so that they compile.
 */
package c.b.b.a;

public final class a {
  private a() {}

  public static StringBuilder a(String start) {
    return new StringBuilder(start);
  }
}
