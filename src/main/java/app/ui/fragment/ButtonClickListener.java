/*
 * Click listener for a HiltErrorDialogFragment. kind picks a branch in onClick, and both branches,
 * for 0 and for any other value, dismiss the owner dialog.
 */
package app.ui.fragment;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final HiltErrorDialogFragment owner;

    public ButtonClickListener(HiltErrorDialogFragment hiltErrorDialogFragment, int i) {
        this.kind = i;
        this.owner = hiltErrorDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                break;
            default:
                this.owner.dismiss();
                break;
        }
    }
}
