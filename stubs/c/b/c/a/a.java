/*
 * Stand-in for the Play billing service interface that the first commit's c.b.a.a classes name.
 * There is no Play service here: only the members they use, so that they compile.
 */
package c.b.c.a;

import android.os.Bundle;

public interface a {

  /** The service's stub side. */
  abstract class a_2 implements a {

    /** The service's proxy to a bound binder; with none bound here, every call fails. */
    public static class a_3 implements a {
      public Bundle a(int apiVersion, String packageName, String value, Bundle extras) {
        throw new IllegalStateException("No billing service is bound.");
      }
    }
  }
}
