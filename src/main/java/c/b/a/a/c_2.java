/*
 * Keeps a context and a receiver built around the listener passed in. On each intent, the receiver
 * passes the values that c.b.a.b.a returns for the intent and for its extras to that listener,
 * cast to PurchaseListener.
 */
package c.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.dialog.PurchaseListener;

import java.util.List;

public class c_2 {

  public final Context a_4;
  public final b b;

  public c_2(Context context, v listener) {
    this.a_4 = context;
    this.b = new b(listener);
  }

  /**
   * Returns the same listener that was passed to the constructor, read back from the receiver.
   */
  public v a() {
    return this.b.a_4;
  }

  public class b extends BroadcastReceiver {

    public boolean b;
    public final v a_4;

    public b(v listener) {
      this.a_4 = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
      s result = c.b.a.b.a.a(intent, "BillingBroadcastManager");
      List<u> purchases = c.b.a.b.a.a(intent.getExtras());
      ((PurchaseListener) a_4).a(result, purchases);
    }

  }
}
