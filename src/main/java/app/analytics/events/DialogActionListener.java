/*
 * Dialog button listener that runs a Function0 and then dismisses the dialog; the kind chosen at
 * construction decides whether a null action is tolerated.
 */
package app.analytics.events;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogActionListener
        implements DialogInterface.OnClickListener {
    public final Function0 action;
    public final int kind;

    public DialogActionListener(Function0 action,
            int kind) {
        this.kind = kind;
        this.action = action;
    }

    // Kinds 0 and 1 always have an action; for the other kinds it is optional.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // With kinds 0 and 1, a null action throws NullPointerException before dismiss, which
            // leaves the dialog open.
            case 1:
                this.action.invoke();
                dialog.dismiss();
                break;
            // Kind 2 and every kind outside 0 to 2 behave the same way: a null action is skipped,
            // then the dialog is dismissed.
            case 2:
                Function0 callback = this.action;
                if (callback != null) {
                    callback.invoke();
                }

                dialog.dismiss();
                break;
            default:
                Function0 optionalCallback = this.action;
                if (optionalCallback != null) {
                    optionalCallback.invoke();
                }

                dialog.dismiss();
                break;
            case 0:
                this.action.invoke();
                dialog.dismiss();
        }
    }
}
