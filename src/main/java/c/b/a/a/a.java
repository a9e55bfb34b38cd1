/*
 * Holds two string fields, and a() returns the value of b.
 */
package c.b.a.a;

public final class a {
  public String a;
  public String b;

  public a(a$a builder) {
  }

  public String a() {
    return b;
  }

}
