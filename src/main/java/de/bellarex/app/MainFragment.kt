/*
 * Builds the main screen's view by hand from an inflated layout, then ties its toolbar and bottom
 * navigation to the nested NavHostFragment's controller, shows or hides the bars and the mini
 * player by destination and player state, and hosts a Compose banner. onCreateView must run first,
 * because every later step reads the binding it assigns. Coroutines on the view lifecycle collect
 * view-model state. onResume and onPause register and unregister the fragment on the default
 * EventBus, so refresh-token errors reach onRefreshTokenError only between those calls. onResume
 * also sizes the mini player and routes the activity's intent either to a station deeplink handler
 * or back to the graph's start destination.
 */
package de.bellarex.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.app.databinding.FragmentMainBinding
import de.bellarex.player.view.mini.MiniPlayerView
import events.RefreshErrorEvent
import app.deeplink.StationDeeplink
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.logging.Log2
import app.main.MainViewModel
import app.main.MainFragmentLifecycleJob
import app.main.MainFragmentLifecycleCollector
import app.main.PlayerButtonClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.PlayerViewModel
import app.dialog.ContainerViewModel
import app.event.SnackbarHelper
import app.event.ToastPlacement
import app.event.ToastType

/**
 * MainFragment
 *
 * Hosts the main navigation with toolbar, bottom navigation, mini player and banner.
 */
@AndroidEntryPoint
class MainFragment : MainFragmentBase() {
    /**
     * Filled in by Hilt when the fragment attaches, before any view exists; onRefreshTokenError
     * shows its error message through it.
     */
    @Inject
    lateinit var toastHandler: SnackbarHelper

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException, so onViewCreated, onResume and the event handler all
     * depend on that call having succeeded.
     */
    lateinit var binding: FragmentMainBinding

    /**
     * Set by the destination listener on each navigation change and stays 0 until the first
     * destination is reported.
     */
    var currentDestinationId: Int = 0

    /**
     * Both of these are scoped to this fragment, so a new MainFragment instance gets new
     * MainViewModel and PlayerViewModel objects.
     */
    val mainViewModel by viewModels<MainViewModel>()
    val playerViewModel by viewModels<PlayerViewModel>()
    /**
     * Scoped to the activity, so the banner and initAnonymous work with the same
     * ContainerViewModel as other fragments of that activity.
     */
    val sharedViewModel by activityViewModels<ContainerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        val view = inflater.inflate(2131624005, container, false)
        // id of the first required view that is missing
        var missingId = 2131427538
        // Each lookup is nested in the previous one's success, and missingId is set just before
        // each lookup. For example, if the toolbar lookup returns null, missingId already holds
        // the toolbar's ID, and the exception below names it.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131427538) != null) {
            // The result is dropped and the binding has no field for it, so a null here does not
            // stop the chain.
            ViewBindings.findChildViewById<Guideline>(view, 2131427815)
            missingId = 2131427816
            val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(view, 2131427816)
            if (bottomNavigation != null) {
                ViewBindings.findChildViewById<CardView>(view, 2131427817)
                missingId = 2131427818
                val navHostContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, 2131427818)
                if (navHostContainer != null) {
                    missingId = 2131427819
                    val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131427819)
                    if (composeView != null) {
                        missingId = 2131427820
                        val miniPlayer = ViewBindings.findChildViewById<MiniPlayerView>(view, 2131427820)
                        if (miniPlayer != null) {
                            missingId = 2131427821
                            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131427821)
                            if (toolbar != null) {
                                missingId = 2131427822
                                val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131427822)
                                if (frameLayout != null) {
                                    missingId = 2131427823
                                    val textView = ViewBindings.findChildViewById<TextView>(view, 2131427823)
                                    if (textView != null) {
                                        missingId = 2131428075
                                        val extraComposeView = ViewBindings.findChildViewById<ComposeView>(view, 2131428075)
                                        if (extraComposeView != null) {
                                            // The cast requires the layout's root to be a
                                            // FrameLayout; any other root type fails here with
                                            // ClassCastException.
                                            val root = view as FrameLayout
                                            // The arguments go in the binding constructor's
                                            // parameter order, so adding or reordering views means
                                            // changing both places.
                                            binding = FragmentMainBinding(
                                                root,
                                                bottomNavigation,
                                                navHostContainer,
                                                composeView,
                                                miniPlayer,
                                                toolbar,
                                                frameLayout,
                                                textView,
                                                extraComposeView
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into a
        // readable resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toolbar + BottomNavigationView
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        // Replaces the toolbar's side and top padding with the system bar insets, keeps its bottom
        // padding, and returns the insets unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { toolbar, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbar.setPadding(systemBars.left, systemBars.top, systemBars.right, toolbar.paddingBottom)
            insets
        }
        // The cast fails if the container does not hold a NavHostFragment by the time the view is
        // created.
        val navHostFragment =
            childFragmentManager.findFragmentById(binding.navHostContainer.id) as NavHostFragment
        // The toolbar shows no Up arrow on these four; stationsFragment keeps the bars visible but
        // still gets an Up arrow because it is not in this set.
        val topLevelDestinationIds = setOf(
            R.id.homeFragment,
            R.id.recordingsFragment,
            R.id.topicsFragment,
            R.id.scheduleFragment
        )
        val appBarConfiguration = AppBarConfiguration(topLevelDestinationIds)
        binding.toolbar.setupWithNavController(navHostFragment.navController, appBarConfiguration)
        binding.bottomNavigation.setupWithNavController(navHostFragment.navController)

        // MenuMore
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.mainMenuMore -> {
                    val theSheet = MenuMoreFragment()
                    theSheet.show(parentFragmentManager, theSheet.tag)
                    // Returning false leaves the More item unselected, so the tab that was
                    // highlighted stays highlighted while the sheet is open.
                    false
                }

                else -> {
                    // Navigates by NavigationUI's menu-item rules; returning true marks the tapped
                    // item as selected.
                    NavigationUI.onNavDestinationSelected(item, navHostFragment.navController)
                    true
                }
            }
        }

        // Also fires right away for the current destination when one exists. For example,
        // navigating to stationsFragment keeps both bars, while a destination missing from the
        // list hides both.
        navHostFragment.navController.addOnDestinationChangedListener { _, navDestination, _ ->
            currentDestinationId = navDestination.id

            // show bottom-nav/toolbar on main-screens only
            val nds = listOf(
                R.id.homeFragment,
                R.id.recordingsFragment,
                R.id.topicsFragment,
                R.id.scheduleFragment,
                R.id.stationsFragment,
                R.id.recordingsPlayedFallbackFragment
            )
            binding.bottomNavigation.isVisible = nds.contains(navDestination.id)
            binding.toolbar.isVisible = nds.contains(navDestination.id)
        }

        // When this check fails, no bottom inset listener is set and the bottom navigation keeps
        // the padding from its layout.
        if (I1_2.a0(I1_2.k(requireActivity()))) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNavigation) { bottomNavigation, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                bottomNavigation.setPadding(
                    bottomNavigation.paddingLeft,
                    bottomNavigation.paddingTop,
                    bottomNavigation.paddingRight,
                    systemBars.bottom
                )
                insets
            }
        }

        // The navigation and error events (MainFragmentLifecycleJob) are collected for the view's
        // lifetime, the mini player's (MainFragmentLifecycleCollector: what plays, its state and
        // position, and the metadata state that its taps read) while the view is resumed.
        viewLifecycleOwner.lifecycleScope.launch(block = MainFragmentLifecycleJob(this))
        viewLifecycleOwner.lifecycleScope.launch { MainFragmentLifecycleCollector(this@MainFragment, binding.miniPlayer).collect() }

        // MiniPlayerView
        val miniPlayer = binding.miniPlayer
        miniPlayer.setOnClickListener {
            // Receives the same e2_2.A result that onResume uses to pick the tablet height for the
            // mini player.
            mainViewModel.onCurrentItemClickThrottle(e2_2.A(requireContext()), playerViewModel)
        }
        miniPlayer.setPlayPauseClick(PlayerButtonClickListener(this, 1))
        viewLifecycleOwner.lifecycleScope.launch {
            // Not wrapped in repeatOnLifecycle, so it runs for the whole view lifetime, even while
            // the fragment is stopped; a state with a null item hides the mini player.
            mainViewModel.state.collect { state ->
                miniPlayer.isVisible = state.item != null
            }
        }

        // MainBanner
        val composeView = binding.composeView
        // Disposes the composition when the view tree's lifecycle is destroyed, so the banner
        // lives as long as the fragment's view and not the fragment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MainBanner(mainViewModel, sharedViewModel)
        }

        // sync manageFreeActions
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while at least STARTED and starts a new collection on each return. A
            // state that arrives with manageFreeActions set causes an update that copies it to
            // null, and the next emission passes the check without another update.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.state.collect {
                    with(it) {
                        if (manageFreeActions != null) {
                            mainViewModel.updateState { it.copy(manageFreeActions = null) }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Matched by unregister in onPause; EventBus throws if the same subscriber registers
        // twice, so the two calls must stay paired.
        EventBus.getDefault().register(this)

        // adjust mini player height
        val context = binding.root.context
        // Dimension resources resolve to pixels for the current display, and toInt drops the
        // fraction, e.g. 56.5 becomes 56.
        val sz = if (e2_2.A(context)) R.dimen.TABLET_MINI_PLAYER_HEIGHT else R.dimen.MINI_PLAYER_HEIGHT
        val height = binding.root.resources.getDimension(sz).toInt()
        val layoutParams = binding.miniPlayer.layoutParams
        layoutParams.height = height
        // Setting the layoutParams back, not just changing their height, is what makes the view
        // request a new layout.
        binding.miniPlayer.layoutParams = layoutParams

        activity?.intent?.let {
            // A null result leaves the back stack as it is.
            val intentHandler = I1_2.x(it)
            if (intentHandler != null) {
                when (intentHandler) {
                    is StationDeeplink -> {
                        val viewModel = mainViewModel
                        // Launched in the view model's own scope rather than the view lifecycle
                        // scope used elsewhere in this fragment.
                        viewModel.scope.launch {
                            viewModel.handleDeeplink(intentHandler)
                        }
                        activity?.intent?.let { intent -> I1_2.s(intent) }
                    }

                    else -> {
                        // go back to the start destination of the graph
                        val navController = findNavController()
                        // With inclusive false the start destination itself stays and everything
                        // above it is popped; if it is not on the back stack, nothing is popped.
                        navController.popBackStack(navController.graph.findStartDestination().id, false)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, the fragment is not registered, so refresh errors posted in that time do
        // not reach this handler.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, which the message display and the binding.root access need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTokenError(refreshErrorEvent: RefreshErrorEvent) {
        Log2.d("onRefreshTokenError() ${refreshErrorEvent.errorResId}")
        toastHandler.show(
            ToastType.Error,
            ToastPlacement.Bottom,
            binding.root,
            getString(R.string.firebase_auth_failed)
        )
        val viewModel = mainViewModel
        val shared = sharedViewModel
        // After the toast, initAnonymous runs with the activity-scoped ContainerViewModel.
        viewModel.scope.launch {
            viewModel.initAnonymous(shared)
        }
    }
}
