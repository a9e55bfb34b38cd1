/*
 * Runnable used when the call in j throws. It passes an error text containing the exception to
 * c.b.a.b.a.c, then gives the fixed value t.m to j's listener.
 */
package c.b.a.a;

import app.ui.dialog.PurchaseListener;

public class h implements Runnable {

  public final j c_4;
  public final Exception b;

  public h(j callable, Exception e) {
    this.c_4 = callable;
    this.b = e;
  }

  @Override public void run() {
    c.b.a.b.a.c("BillingClient", c.b.b.a.a.a("Error acknowledge purchase; ex: ").append(b).toString());
    b listener = c_4.b;
    s result = t.m;
    ((PurchaseListener) listener).a(result);
  }
}
