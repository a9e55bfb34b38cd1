/*
 * Runnable used when the call in j returns normally. It builds an s from the response code and
 * message and passes it to j's listener.
 */
package c.b.a.a;

import app.ui.dialog.PurchaseListener;

public class i implements Runnable {
  public final j d;
  public final int b;
  public final String c_4;

  public i(j callable, int responseCode, String message) {
    this.d = callable;
    this.b = responseCode;
    this.c_4 = message;
  }

  @Override public void run() {
    b listener = d.b;
    s.b builder = s.a();
    builder.a = b;
    builder.b = c_4;
    s result = builder.a();
    ((PurchaseListener) listener).a(result);
  }
}
