package app.ui.fragment

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.Session
import app.ui.semantics.StationFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

public class RegisterViewModel(
    public final val repository: Session,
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

    /** The message of each failed registration, for the screen to show. */
    public val errorMessages: Flow<String> =
        state.filterIsInstance<StationFailure>().map { it.error?.message.orEmpty() }

    /** Called with a valid form: registers [email] with [password]; [newsletter] is the opt-in. */
    public fun onRegisterClick(email: String, password: String, newsletter: Boolean) {
        viewModelScope.launch { registerSubmitter(email, password, newsletter) }
    }
}
