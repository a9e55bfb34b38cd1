/*
 * Debounces edits to a text field. While the field has focus, each change cancels the scheduled
 * callback and reschedules onDelayedTextChanged for delayMillis later on the main looper. Without
 * focus, the callback runs at once.
 */
package app.text;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

public abstract class DelayedTextWatcher<T extends EditText> extends ViewTextWatcher<T> {

  public final Handler handler = new Handler(Looper.getMainLooper());
  public final long delayMillis;
  /**
   * Holds the last posted PendingTextChange so the next edit can cancel it before scheduling
   * another.
   */
  public Runnable pendingRunnable;

  public DelayedTextWatcher(T view, long delayMillis) {
    super(view);
    this.delayMillis = delayMillis;
  }

  public abstract void onDelayedTextChanged(T view, Editable s);

  @Override
  public void afterTextChanged(Editable s) {
    if (view.hasFocus()) {
      handler.removeCallbacks(this.pendingRunnable);
      pendingRunnable = new PendingTextChange(this, view, s);
      handler.postDelayed(pendingRunnable, delayMillis);
    } else {
      // Cancels any delayed call still queued, so this immediate call is not followed later by an
      // older one.
      handler.removeCallbacks(this.pendingRunnable);
      onDelayedTextChanged(view, s);
    }
  }

}
