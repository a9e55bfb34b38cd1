/*
 * Callable that sends the package name, a.a()'s value and an extras Bundle to the client's service
 * h. It hands an h on any exception, or an i holding the code and message read from the reply, to
 * the client's a method, and always returns null.
 */
package c.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class j implements Callable {

  public final l c_4;
  public final a a_4;
  public final b b;

  public j(l client, a params, b listener) {
    this.c_4 = client;
    this.a_4 = params;
    this.b = listener;
  }

  @Override public Object call() {
    Bundle bundle;
    try {
      c.b.c.a.a service = c_4.h;
      String packageName = c_4.e.getPackageName();
      String value = a_4.a();
      Bundle extras = c.b.a.b.a.a(a_4, c_4.b);
      bundle = ((c.b.c.a.a.a_2.a_3) service).a(9, packageName, value, extras);
    } catch (Exception ex) {
      // Returning here keeps the reply parsing below from running when no bundle was received.
      c_4.a(new h(this, ex));
      return null;
    }
    int responseCode = c.b.a.b.a.b(bundle, "BillingClient");
    String message = c.b.a.b.a.a(bundle, "BillingClient");
    c_4.a(new i(this, responseCode, message));
    return null;
  }
}
