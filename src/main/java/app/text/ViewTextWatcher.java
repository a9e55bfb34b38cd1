/*
 * Base TextWatcher that keeps the watched view and leaves all three callbacks empty, so subclasses
 * override only the ones they need.
 */
package app.text;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class ViewTextWatcher<T> implements TextWatcher {

  public final T view;

  public ViewTextWatcher(T view) {
    this.view = view;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
