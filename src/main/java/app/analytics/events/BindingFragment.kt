/*
 * Base fragment whose view comes from a binding inflater each subclass supplies; the binding is
 * kept for later use, and attachToView passes a fragment and root to an injector.
 */
package app.analytics.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import app.ui.ViewInjector

abstract class BindingFragment<T : ViewBinding> : BaseFragment() {

    /**
     * Reading it before onCreateView runs throws.
     */
    lateinit var binding: T

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
    val injector = ViewInjector(27)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = bindingInflater.invoke(layoutInflater, container, false)
        return binding.root
    }

    open fun attachToView(fragment: Fragment?, root: View) {
        injector.inject(fragment as BaseFragment?, root)
    }
}
