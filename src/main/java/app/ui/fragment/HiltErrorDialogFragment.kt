package app.ui.fragment

import app.ui.a_2
import a2.s_2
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
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ContainerPairBinding

class HiltErrorDialogFragment : s_2(), Ka.b_2 {

    private var componentContext: Ha.j? = null
    private var componentContextReady = false
    @Volatile
    private var componentManager: Ha.f_2? = null
    private val lock = Any()
    private var injected = false

    override fun a(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = Ha.f_2(this)
                }
            }
        }
        return componentManager!!.a()
    }

    lateinit var binding: ContainerPairBinding

    /**
     * Before attach this returns null unless componentContextReady is set; otherwise it always
     * returns the wrapped componentContext.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !componentContextReady) {
            null
        } else {
            ensureComponentContext()
            componentContext
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = y5.d_2.x(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        // The flag limits injection to one run even if onAttach runs again for the same instance.
        if (!injected) {
            injected = true
            // The component must be able to inject this fragment
            a() as SleepTimer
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
        // missingId tracks the lookup in progress, so the exception names the first view the
        // layout lacks.
        var missingId = R.id.message
        val button = a_2.w(layout, R.id.message) as Button?
        if (button != null) {
            missingId = R.id.image_close
            val closeImage = a_2.w(layout, R.id.image_close) as ImageView?
            if (closeImage != null) {
                missingId = R.id.text_title
                val titleText = a_2.w(layout, R.id.text_title) as TextView?
                if (titleText != null) {
                    binding = ContainerPairBinding(
                        layout as FrameLayout,
                        button,
                        closeImage,
                        titleText,
                        1
                    )
                    // The message is only replaced when the argument key is present; otherwise the
                    // layout's own text stays.
                    A?.takeIf { it.containsKey("ARG_ERROR_MSG") }?.let { bundle ->
                        binding.secondHolder.text = bundle.getString("ARG_ERROR_MSG")
                    }
                    // Tapping either bound view closes the dialog.
                    binding.contentView.setOnClickListener { dismiss() }
                    binding.firstHolder.setOnClickListener { dismiss() }
                    return binding.container
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    /**
     * Views inflated here get a context wrapped around this fragment rather than the plain host
     * context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).let {
            it.cloneInContext(
                Ha.j(
                    it,
                    this
                )
            )
        }

    /**
     * A transparent window background means only the layout's own drawing is visible.
     */
    override fun u(savedInstanceState: Bundle?): Dialog =
        super.u(savedInstanceState).also { dialog ->
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    private fun ensureComponentContext() {
        if (componentContext == null) {
            val baseContext = super.getContext()
            componentContext = Ha.j(baseContext, this)
            componentContextReady = ng.l_2.s(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        c0 = true
        val context = componentContext
        // A second attach must come from the same activity; a different one means the fragment was
        // retained, which this rejects.
        N5.b_2.i(
            context == null || Ha.f_2.c(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            // The component must be able to inject this fragment
            a() as SleepTimer
        }
    }
}
