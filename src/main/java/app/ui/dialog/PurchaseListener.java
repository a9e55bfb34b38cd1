package app.ui.dialog;

import java.util.List;

import c.b.a.a.s;
import c.b.a.a.u;
import c.b.a.a.w;

/**
 * What the billing internals in c.b.a.a report to: purchase updates, the outcome of one purchase
 * operation, and product details.
 */
public interface PurchaseListener {
  void a(s result, List<u> purchases);

  void a(s result);

  interface ResultListener {
    void a(s result, List<w> details);
  }
}
