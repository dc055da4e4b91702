/*
 * Text watcher that notifies the one-click-cancel login view, through its static onInputChanged,
 * after every text change; the before and after callbacks do nothing.
 */
package app.ui.oneclick;

import android.text.Editable;
import android.text.TextWatcher;

import de.bellarex.common.ui.account.oneclickcancel.OneClickCancelLoginView;

public final class OneClickCancelTextWatcher implements TextWatcher {
  public final OneClickCancelLoginView loginView;
  public final int mode;

  public OneClickCancelTextWatcher(OneClickCancelLoginView loginView, int mode) {
    this.mode = mode;
    this.loginView = loginView;
  }

  private void checkAfterEdit(Editable s) {
  }

  private void checkBeforeEdit(Editable s) {
  }

  private void onChangeCheck(int start, int before, int count, CharSequence s) {
  }

  private void onChangeCheckAlt(int start, int before, int count, CharSequence s) {
  }

  /**
   * Empty, as is beforeTextChanged: only onTextChanged reacts to edits.
   */
  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Mode 0 and every other mode make the same call, so the mode set at construction does not
    // change what happens here.
    switch (this.mode) {
      case 0:
          OneClickCancelLoginView.onInputChanged(loginView);
          break;
      default:
        OneClickCancelLoginView.onInputChanged(loginView);
          break;
    }
  }
}
