package dialog;

import android.app.Dialog;
import android.os.Bundle;

import app.dialogs.ThemedDialog;
import app.dialogs.BaseDialogFragment;

public class ThemedDialogFragment extends BaseDialogFragment {
    @Override
    public final int getTheme() {
        return 2132148530;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedDialog(requireContext(), getTheme());
    }
}
