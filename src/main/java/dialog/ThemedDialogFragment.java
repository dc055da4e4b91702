/*
 * A dialog fragment whose dialog is an AppCompatDialog built with the theme id from getTheme, so
 * the fragment's theme and its dialog's theme always match.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {
    @Override
    public final int getTheme() {
        return 2132148530;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(requireContext(), getTheme());
    }
}
