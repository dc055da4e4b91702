/*
 * Callback pair for a ContainerDialogFragment: a result call that also receives a NavController,
 * and a dismissal call.
 */
package app.dialog;

import androidx.navigation.NavController;

import de.bellarex.common.navigation.ContainerDialogFragment;

public interface DialogListener {
    void onDialogResult(ContainerDialogFragment dialog, NavController navController);

    void onDialogDismissed(ContainerDialogFragment dialog);
}
