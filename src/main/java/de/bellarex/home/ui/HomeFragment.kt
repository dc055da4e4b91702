/*
 * Shows the home screen as a RecyclerView of sections fed by a SectionAdapter, with a
 * CircularProgressIndicator alongside it in a CardBinding. onCreateView must run before
 * onViewCreated, because binding is lateinit and only set there. onViewCreated wires window
 * insets, a LinearLayoutManager, the adapter and a ScrollTracker, then starts collectWhileResumed
 * in the view lifecycle scope. onResume calls observeList(false) on homeViewModel and then reads
 * the value that I1_2.x returns from the activity's intent. For a PaywallDeeplink,
 * CategoryDeeplink or MoodDeeplink it launches work on the home view model's scope, and for those
 * three and a HomeDeeplink it passes the intent to I1_2.s.
 */
package de.bellarex.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardBinding
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.dialog.ContainerViewModel
import decoration.ItemDecorationRegistry
import app.deeplink.CategoryDeeplink
import app.deeplink.HomeDeeplink
import app.deeplink.MoodDeeplink
import app.deeplink.PaywallDeeplink
import app.home.observers.collectWhileResumed
import homescreen.ContainerEmitCoroutine
import app.home.observers.emitIfReady
import app.home.observers.emitIfReadyDetail
import homescreen.HomeAdapterListener
import homescreen.HomeBaseFragment
import app.home.observers.HomePlayerViewModel
import app.dispatch.InsetsListener
import scrolling.ScrollTracker
import app.sections.SectionAdapter
import app.ui.semantics.PlayerSide
import app.review.SessionStateHolder
import app.event.SnackbarHelper
import kotlinx.coroutines.launch

class HomeFragment : HomeBaseFragment() {


    /**
     * Both view models are scoped to the hosting activity, so they outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    val homeViewModel: HomePlayerViewModel by activityViewModels()
    internal val playerViewModel by activityViewModels<ContainerViewModel>()

    /** Kept as the Lazy itself: app/home/observers reads .value when it needs the view model. */
    val downloadViewModel = activityViewModels<SessionStateHolder>()


    private val itemDecorationRegistry = ItemDecorationRegistry(
        27
    )

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException, which
     * is why onViewCreated relies on the fragment callback order.
     */
    lateinit var binding: CardBinding
    private val adapterListener = HomeAdapterListener(this)
    var adapter: SectionAdapter? = null
    var topAdapter: SnackbarHelper?  =null
    var bottomAdapter: SnackbarHelper? = null
    override val screenName: String = "home"

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to parent
        // itself.
        val view = inflater.inflate(
            2131624004, parent, false
        )
        // Fails the same way generated view bindings do when a child is missing
        fun View.missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + this.resources.getResourceName(id)
            )
        val lister = ViewBindings.findChildViewById<RecyclerView>(view, 2131427541)
            ?: view.missingView(2131427541)
        val vhAlbums = ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131427809)
            ?: view.missingView(2131427809)
        // Requires the layout root to be a ConstraintLayout, else ClassCastException.
        binding = CardBinding(
            view as ConstraintLayout,
            lister,
            vhAlbums,
            2
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume before any intent check, so it happens even when there is no
        // deeplink.
        homeViewModel.observeList(false)
        val intent: Intent? = getActivity()?.getIntent()
        if (intent == null) {
            return
        }
        val deeplink = I1_2.x(intent)
        if (deeplink == null) {
            return
        }
        // Exactly one branch runs per resume; a deeplink of any other type leaves the intent
        // untouched.
        if (deeplink is PaywallDeeplink) {
            val viewModel = homeViewModel
            // Launched on the view model's scope, not on the fragment's lifecycleScope.
            viewModel.scope.launch(
                block = ContainerEmitCoroutine(
                    viewModel,
                    playerViewModel
                )
            )
            // The intent is read again from the activity; if it is gone by now, I1_2.s is skipped.
            val intent1 = getActivity()
                ?.getIntent()
            if (intent1 == null) {
                return
            }
            I1_2.s(intent1)
        } else {
            if (deeplink is CategoryDeeplink) {
                val viewModel = homeViewModel
                viewModel.scope.launch {
                    deeplink.emitIfReady(viewModel)
                }
                val intent1 = getActivity()
                    ?.getIntent()
                if (intent1 == null) {
                    return
                }
                I1_2.s(intent1)
            } else {
                if (deeplink is MoodDeeplink) {
                    val viewModel = homeViewModel
                    viewModel.scope.launch {
                        deeplink.emitIfReadyDetail(viewModel)
                    }
                    val intent1 = getActivity()
                        ?.getIntent()
                    if (intent1 == null) {
                        return
                    }
                    I1_2.s(intent1)
                } else {
                    // HomeDeeplink launches no coroutine; only I1_2.s is called.
                    if (deeplink is HomeDeeplink) {
                        val intent1 = getActivity()
                            ?.getIntent()
                        if (intent1 == null) {
                            return
                        }
                        I1_2.s(intent1)
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val recyclerView = binding.container as RecyclerView
        ViewCompat.setOnApplyWindowInsetsListener(
            recyclerView,
            InsetsListener(
                recyclerView,
                3
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val playerSide: PlayerSide =
            I1_2.k(
                requireActivity()
            )
        // Window width in pixels from the current bounds, read once each time the view is created
        // and passed to SectionAdapter.
        val width = requireActivity().windowManager.currentWindowMetrics.bounds.width()
        adapter = SectionAdapter(
            adapterListener,
            playerSide,
            width
        )
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(
            ScrollTracker(
                this,
                1
            )
        )
        // Collecting in the view lifecycle scope stops when the view is destroyed, even if the
        // fragment itself survives.
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileResumed()
        }
    }

}
