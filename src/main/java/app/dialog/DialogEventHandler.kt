package app.dialog

import androidx.navigation.NavArgument
import app.billing.mapping.DeferredActionLambda
import app.main.ClickDispatcher
import app.ui.binding.DialogHeaderBinding
import de.bellarex.common.R
import de.bellarex.common.navigation.ContainerDialogFragment
import dialog.DialogHeaderState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DialogEventHandler(
    private val fragment: ContainerDialogFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // kind picks the branch: 0 header clicks, 1 routes, 2 dialog actions, any other value nav
        // entries.
        when(kind){
            0 -> {
                // A null value returns without touching the header; a value of another type
                // throws.
                val functionItem = value as DialogListener? ?: return
                val binding = fragment.binding as DialogHeaderBinding
                
                // Define logic to run on item selection
                val leftButton = NavigationClickAction(functionItem, fragment, 0)
                // Index 1 reports the right icon as a result, the left icon as a dismissal.
                val rightButton = NavigationClickAction(functionItem, fragment, 1)
                val titleClick = DeferredActionLambda(fragment,3)

                // Bind click listeners on the header's views
                with(binding.header) {
                    this.binding.rightIcon.setOnClickListener { rightButton() }
                    this.binding.leftIcon.setOnClickListener { leftButton() }
                    this.binding.titleView.setOnClickListener (ClickDispatcher(4,this ,titleClick))
                }
            }
            1 -> {
                // Unlike kinds 0 and 3, a null value here throws.
                val route = value as Route
                val com = route is WebSettings
                // Only WebSettings forces the back arrow visible; it is launched on the viewModel
                // scope, so navigation below does not wait for it.
                if(com) {
                    // Throws if contentStateFlow holds anything other than a DialogHeaderState.
                    val state = fragment.viewModel.contentStateFlow.value as DialogHeaderState

                    val newState = DialogHeaderState.copy(state, "", true, 1)
                    fragment.viewModel.scope.launch { fragment.viewModel.contentStateFlow.emit(newState) }
                }
                val navController = fragment.navController ?: return
                when(route){
                    is TopLevelRoute ->{
                        val di = route
                        // When the pop to the graph succeeds, navigation runs only if the
                        // destination reached is not already the route's; otherwise it always
                        // runs.
                        val popped = navController.popBackStack(R.id.main_graph,false,false)
                        if(popped){
                            if(navController.currentDestination?.hasDeepLink(di.uri) != true)navController.navigate(di.uri)
                        }else{
                            navController.navigate(di.uri)
                        }
                    }
                    is WebSettings ->{
                        val wv = route
                        navController.navigate(wv.uri)
                    }
                    else -> {
                        navController.navigate(route.uri)
                    }
                }
            }
            2-> {
                val action = value as DialogAction
                when (action) {
                    // Back pops the dialog's back stack, or closes the dialog when it is empty.
                    DialogAction.ON_BACK_CLICK -> fragment.setupScreen()
                    DialogAction.ON_CLOSE_CLICK -> fragment.dismiss()
                    // DISMISS comes from a handler that closes the dialog itself, so it and the
                    // other actions are deliberately no-ops.
                    else -> {}
                }
            }
            else -> {
                // Null entries are ignored.
                val navItem = value as NavEntry? ?: return
                val navController = fragment.navController ?: return
                val navBuilder = navController.navInflater.inflate(navItem.labelProvider.labelRes)
                navBuilder.setStartDestination(navItem.titleRes)
                // Every destination argument is added to the graph after the start destination
                // is set and before the graph is set.
                navItem.destination.arguments.forEach { entry ->
                    navBuilder.addArgument(entry.key as String, entry.value as NavArgument)
                }
                navController.setGraph(navBuilder,null)
            }
        }
    }
}
