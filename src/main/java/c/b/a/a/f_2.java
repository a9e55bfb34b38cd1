/*
 * Callable that calls the client's a with the type and list. It then hands an e_2 carrying the
 * returned w.a to the client's a method, and always returns null.
 */
package c.b.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class f_2 implements Callable {
  public final l d;
  public final String a;
  public final List b;
  public final x c;

  public f_2(l client, String type, List list, x listener) {
    this.d = client;
    this.a = type;
    this.b = list;
    this.c = listener;
  }

  @Override public Object call() {
    w.a result = d.a(a, b);
    d.a(new e_2(this, result));
    return null;
  }

}
