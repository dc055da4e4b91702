package app.dialog;

import app.lambda.DialogResult;

import de.bellarex.common.navigation.ContainerDialogFragment;

/**
 * Results and dismissals arrive separately, and each callback names the dialog it concerns.
 */
public interface DialogListener {
    void onDialogResult(ContainerDialogFragment dialog, DialogResult result);

    void onDialogDismissed(ContainerDialogFragment dialog);
}
