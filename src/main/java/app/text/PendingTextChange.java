/*
 * Runnable posted by DelayedTextWatcher that, when run, passes the stored field and Editable back
 * to the owner's onDelayedTextChanged.
 */
package app.text;

import android.text.Editable;
import android.widget.EditText;

public class PendingTextChange implements Runnable {

  public final DelayedTextWatcher owner;
  public final EditText target;
  public final Editable text;

  public PendingTextChange(DelayedTextWatcher owner, EditText target, Editable text) {
    this.owner = owner;
    this.target = target;
    this.text = text;
  }

  @Override
  public void run() {
    owner.onDelayedTextChanged(target, text);
  }
}
