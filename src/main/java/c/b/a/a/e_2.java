/*
 * Runnable that builds an s from fields b and c of the stored w.a. It passes that s, together with
 * the w.a's list, to the listener of the f_2 that created it.
 */
package c.b.a.a;

import app.ui.dialog.PurchaseListener;

import java.util.List;

public class e_2 implements Runnable {
  public final f_2 c_4;
  public final w.a b;

  public e_2(f_2 callable, w.a result) {
    this.c_4 = callable;
    this.b = result;
  }

  @Override
  public void run() {
    x listener = c_4.c;
    s.b builder = s.a();
    w.a result = b;
    builder.a = result.b;
    builder.b = result.c;
    s billingResult = builder.a();
    List<w> items = b.a;
    ((PurchaseListener.ResultListener) listener).a(billingResult, items);
  }
}
