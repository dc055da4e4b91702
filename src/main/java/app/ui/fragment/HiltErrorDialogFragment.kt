/*
 * Shows an error dialog built from the dialog_error layout, with a message taken from the fragment
 * arguments and two views that close it. Hilt wiring runs through a lazily created
 * FragmentComponentManager. Attaching creates a context wrapper bound to this fragment and injects
 * once, and that same wrapper backs both getContext and the layout inflater. View models come from
 * a factory built on the host activity's AppComponent, so the host must be a Hilt activity. The
 * window background is made transparent so only the layout's own drawing shows.
 */
package app.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.main.AppComponent
import app.main.FragmentComponent
import app.ui.binding.ContainerPairBinding
import app.viewmodel.HiltViewModelFactory
import app.viewmodel.ViewModelFactory
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import de.bellarex.common.R
import android.content.ContextWrapper

class HiltErrorDialogFragment : DialogFragment(), GeneratedComponentManagerHolder {

    /**
     * Context wrapper tied to this fragment's component; ensureComponentContext creates it once
     * and later calls reuse it.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Taken from Hilt's getContext-fix flag; when true, getContext keeps returning the wrapper
     * even after the base context is gone.
     */
    private var componentContextReady = false
    /**
     * Volatile so the unlocked first check in componentManager sees a manager that another thread
     * published.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    /**
     * Keeps injection to a single run even when both attach overloads reach it.
     */
    private var injected = false

    /**
     * Double-checked locking: the lock is taken only while no manager exists, and the second check
     * stops two threads from each creating one.
     */
    override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    lateinit var binding: ContainerPairBinding

    /**
     * Before attach, or after detach unless componentContextReady is set, this yields null;
     * otherwise it returns the wrapper, creating it on first use.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !componentContextReady) {
            null
        } else {
            ensureComponentContext()
            componentContext
        }

    /**
     * requireActivity throws when the fragment is detached, and the casts throw unless the
     * activity holds a generated component that is an AppComponent.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // The same factory as the host activity's: Hilt view models from its activity component.
            val activityComponent = (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
            return ViewModelFactory(activityComponent.buildTrackingMap(), super.defaultViewModelProviderFactory, HiltViewModelFactory(activityComponent, 0))
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            // The fragment component injects this fragment; it has no fields to fill.
            generatedComponent() as FragmentComponent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(
            R.layout.dialog_error,
            container,
            false
        )
        // missingId follows the lookup in progress, so a failure names the view that was missing;
        // for example, with message found but image_close absent, the exception names image_close.
        var missingId = R.id.message
        val button = ViewBindings.findChildViewById<View>(layout, R.id.message) as Button?
        if (button != null) {
            missingId = R.id.image_close
            val closeImage = ViewBindings.findChildViewById<View>(layout, R.id.image_close) as ImageView?
            if (closeImage != null) {
                missingId = R.id.text_title
                val titleText = ViewBindings.findChildViewById<View>(layout, R.id.text_title) as TextView?
                if (titleText != null) {
                    binding = ContainerPairBinding(
                        layout as FrameLayout,
                        button,
                        closeImage,
                        titleText,
                        1
                    )
                    // The text is set only when the arguments contain ARG_ERROR_MSG; otherwise the
                    // view keeps the layout's own text.
                    arguments?.takeIf { it.containsKey("ARG_ERROR_MSG") }?.let { bundle ->
                        (binding.textLayout as TextView).text = bundle.getString("ARG_ERROR_MSG")
                    }
                    // Tapping either bound view (the close image or the button) closes the dialog.
                    (binding.secondHolder as View).setOnClickListener { dismiss() }
                    binding.firstHolder.setOnClickListener { dismiss() }
                    return binding.root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    /**
     * The cloned inflater uses the fragment's component context, so views inflated for this dialog
     * resolve against this fragment's Hilt component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).let {
            it.cloneInContext(
                FragmentComponentManager.createContextWrapper(
                    it,
                    this
                )
            )
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    private fun ensureComponentContext() {
        if (componentContext == null) {
            val baseContext = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(baseContext, this)
            // Runs only while the wrapper is still null, so the flag is read once per fragment.
            componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Allows a first attach, or a repeat attach to the same activity; a different activity
        // fails the check and throws IllegalStateException.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            // The fragment component injects this fragment; it has no fields to fill.
            generatedComponent() as FragmentComponent
        }
    }
}
