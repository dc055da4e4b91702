package app.presenter

import androidx.lifecycle.ViewModel
import app.flow.continuations.PlayerHolder

/**
 * The view model that the view-model component builds under id 9 (DependencyProvider) from the
 * user's account state. Nothing in the app calls a member of it yet, so it only holds that state.
 */
class PlayerBridge(val playerHolder: PlayerHolder) : ViewModel()
