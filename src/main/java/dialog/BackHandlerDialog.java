/*
 * A dialog with a fixed theme resource that sends the back key to the host fragment's setupScreen
 * instead of the default Dialog back handling.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

public final class BackHandlerDialog extends Dialog {
    public final BaseBindingFragment host;

    public BackHandlerDialog(BaseBindingFragment baseBindingFragment, Context context) {
        super(context, 2132148541);
        this.host = baseBindingFragment;
    }

    @Override
    public final void onBackPressed() {
        this.host.setupScreen();
    }
}
