/*
 * Runnable that passes the fixed value t.n to the given listener, cast to PurchaseListener.
 */
package c.b.a.a;

import app.ui.dialog.PurchaseListener;

public class k implements Runnable {
  public final b b;

  public k(l client, b listener) {
    this.b = listener;
  }

  @Override
  public void run() {
    b listener = b;
    s result = t.n;
    ((PurchaseListener) listener).a(result);
  }
}
