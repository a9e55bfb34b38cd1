/*
 * Stand-in for a piece of the Play billing client's internals that the first commit's c.b.a.a
 * classes name. Not the library: only the members they use, so that they compile. The app's
 * billing goes through com.android.billingclient.api; nothing in the app calls these.
 */
package c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** The billing client. With no Play service to bind here, it is never connected. */
public class l {
  /** Version of the client, sent with each request. */
  public String b;
  public Context e;
  /** The bound billing service; null while not connected. */
  public c.b.c.a.a h;

  /** Runs r on the main thread, where results are delivered. */
  public void a(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  /** Queries product details; with no service connected, it reports that and no details. */
  public w.a a(String type, List skus) {
    w.a result = new w.a();
    result.b = t.n.a;
    result.c = t.n.b;
    return result;
  }
}
