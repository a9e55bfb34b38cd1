/*
 * Stand-in for a piece of the Play billing client's internals that the first commit's c.b.a.a
 * classes name: helpers that read service replies. Not the library: only the members they use,
 * so that they compile. Nothing in the app calls these.
 */
package c.b.a.b;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import c.b.a.a.s;
import c.b.a.a.u;

public final class a {
  private a() {}

  /** The result carried by a purchases broadcast. */
  public static s a(Intent intent, String tag) {
    s.b builder = s.a();
    builder.a = b(intent.getExtras(), tag);
    builder.b = a(intent.getExtras(), tag);
    return builder.a();
  }

  /** The purchases carried by a reply; this stand-in reads none. */
  public static List<u> a(Bundle extras) {
    return new ArrayList<u>();
  }

  /** The extras sent with a request: the client version. */
  public static Bundle a(c.b.a.a.a params, String version) {
    Bundle extras = new Bundle();
    extras.putString("playBillingLibraryVersion", version);
    return extras;
  }

  /** The debug message of a reply, or "" when it has none. */
  public static String a(Bundle reply, String tag) {
    String message = reply == null ? null : reply.getString("DEBUG_MESSAGE");
    return message == null ? "" : message;
  }

  /** The response code of a reply; 6 (error) when there is no reply. */
  public static int b(Bundle reply, String tag) {
    return reply == null ? 6 : reply.getInt("RESPONSE_CODE", 0);
  }

  /** Logs a warning. */
  public static void c(String tag, String message) {
    Log.w(tag, message);
  }
}
