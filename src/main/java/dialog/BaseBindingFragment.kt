package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.dispatch.InsetsListener
import app.player.ViewCallback
import androidx.activity.addCallback
import com.google.android.gms.internal.measurement.I1_2

/**
 * onCreate, onCreateView and onCreateDialog are final; subclasses customise through
 * createLayoutConfig, setupScreen and onViewCreated.
 */
abstract class BaseBindingFragment<T : ViewBinding> : DialogFragment() {

    lateinit var binding: T

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A back-press callback is registered on the activity's dispatcher each time the fragment
        // is created.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            ViewCallback(this@BaseBindingFragment, 9).invoke(this)
        }
    }

    /**
     * Returns the inflater for this fragment's view binding.
     */
    abstract fun createLayoutConfig(): (LayoutInflater, ViewGroup?, Boolean) -> T

    /**
     * Creates the view binding for this fragment and returns its root view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate views.
     * @param container The parent view that this fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and assigned here; reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        this.binding = createLayoutConfig()(layoutInflater, container, false)
        return binding.root.also { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(
                rootView,
                InsetsListener(I1_2.k(requireActivity()), 21)
            )
        }
    }
    /**
     * Sizes the dialog window: a fixed width on wide layouts, full screen otherwise.
     *
     * @param view The created view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        if (I1_2.a0(I1_2.k(requireActivity()))) {
            // 375 dp converted to pixels and truncated: at density 2.75 the width is 1031 px. If
            // dialog or window is null, no size is set.
            dialog?.window?.setLayout(
                (375f * requireContext().resources.displayMetrics.density).toInt(),
                MATCH_PARENT
            )
        } else {
            dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }
    /**
     * Creates and configures a custom dialog instance for this fragment.
     *
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The dialog.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackHandlerDialog(this, requireContext())

    abstract fun setupScreen()
}
