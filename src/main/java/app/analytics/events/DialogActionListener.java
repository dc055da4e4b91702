package app.analytics.events;

import android.content.DialogInterface;

/**
 * Runs the optional action, then always dismisses the dialog, whichever button was pressed.
 */
public final class DialogActionListener
        implements DialogInterface.OnClickListener {
    public final Af.a_2 action;
    public final int kind;

    public DialogActionListener(Af.a_2 action,
            int kind) {
        this.kind = kind;
        this.action = action;
    }

    // Kinds 0 and 1 always have an action; for the other kinds it is optional.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                // A null action here throws before the dismiss, leaving the dialog open.
                this.action.invoke();
                dialog.dismiss();
                break;
            case 2:
                Af.a_2 callback = this.action;
                if (callback != null) {
                    callback.invoke();
                }

                dialog.dismiss();
                break;
            default:
                Af.a_2 optionalCallback = this.action;
                if (optionalCallback != null) {
                    optionalCallback.invoke();
                }

                dialog.dismiss();
                break;
            // Case order does not matter: 0 still matches here despite following default, and as
            // the last case it needs no break.
            case 0:
                this.action.invoke();
                dialog.dismiss();
        }
    }
}
