/*
 * Runnable that passes the fixed value t.n and a null list to the listener, cast to
 * PurchaseListener.ResultListener.
 */
package c.b.a.a;

import app.ui.dialog.PurchaseListener;

public class g_2 implements Runnable {
  public final x b;

  public g_2(l client, x listener) {
    this.b = listener;
  }

  @Override
  public void run() {
    x listener = b;
    s result = t.n;
    ((PurchaseListener.ResultListener) listener).a(result, null);
  }
}
