package app.dialog

import C3.K_2
import app.billing.mapping.DeferredActionLambda
import app.main.ClickDispatcher
import click.PopupItemClickListener
import de.bellarex.common.R
import de.bellarex.common.databinding.FragmentDialogNavigationBinding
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
                val functionItem = value as FunctionItem? ?: return
                val binding = fragment.binding as FragmentDialogNavigationBinding
                
                // Define logic to run on item selection
                val leftButton = NavigationClickAction(functionItem, fragment, 0)
                // Index 1 sends the right icon through b, the left icon through f.
                val rightButton = NavigationClickAction(functionItem, fragment, 1)
                val titleClick = DeferredActionLambda(fragment,3)

                // Bind click listeners on the header's views
                with(binding.header) {
                    this.binding.rightIcon.setOnClickListener(PopupItemClickListener(rightButton,8))
                    this.binding.leftIcon.setOnClickListener(PopupItemClickListener(leftButton,9))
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

                    val newState = state.copy(isBackNavigationVisible = true)
                    val scIn = ScreenRequestHandler(fragment.viewModel,newState)
                    fragment.viewModel.scope.launch { scIn() }
                }
                val navController = fragment.navController
                when(route){
                    is TopLevelRoute ->{
                        val di = route
                        // When r returns true, o runs only if c() is false; otherwise o always
                        // runs.
                        val popped = navController.r(R.id.main_graph,false,false)
                        if(popped){
                            if(!navController.c())navController.o(di.uri)
                        }else{
                            navController.o(di.uri)
                        }
                    }
                    is WebSettings ->{
                        val wv = route
                        navController.o(wv.uri)
                    }
                    else -> {
                        navController.o(route.uri)
                    }
                }
            }
            2-> {
                val action = value as DialogAction
                when (action) {
                    DialogAction.Show -> fragment.setupScreen()
                    DialogAction.Hide -> fragment.s(false, false)
                    // Wait is deliberately a no-op.
                    DialogAction.Wait -> {}
                }
            }
            else -> {
                // Null entries are ignored.
                val navItem = value as NavEntry? ?: return
                val navController = fragment.navController
                val navBuilder = (navController.B.value as K_2).b(navItem.labelProvider.a())
                navBuilder.l(navItem.titleRes)
                // Every destination argument is copied into A after l(titleRes) and before w is
                // called.
                navItem.destination.arguments.forEach { entry ->
                    navBuilder.A[entry.key] = entry.value
                }
                navController.w(navBuilder,null)
            }
        }
    }
}
