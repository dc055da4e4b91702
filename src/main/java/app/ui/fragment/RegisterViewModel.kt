package app.ui.fragment

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.flow.continuations.PlayerHolder
import kotlinx.coroutines.flow.MutableStateFlow

public class RegisterViewModel(
    public final val repository: PlayerHolder,
    public final val tracking: AnalyticsTracker,
) : ViewModel() {
    public final val mutableState: MutableStateFlow<Any?>
    public final val state: MutableStateFlow<Any?>
    
    /**
     * Both properties hold the same flow instance, so emits through mutableState reach state
     * collectors; it starts at null.
     */
    init {
        val mutableState = MutableStateFlow<Any?>(null)
        this.mutableState = mutableState
        this.state = mutableState
    }
}
