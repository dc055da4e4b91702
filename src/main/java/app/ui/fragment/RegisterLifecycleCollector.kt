package app.ui.fragment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment

internal suspend fun registerLifecycleCollector(register: SettingsRegisterFragment, view : View) {
    val viewLifecycle: LifecycleOwner = register.getViewLifecycleOwner()
    val state : Lifecycle.State = Lifecycle.State.RESUMED
    // The block restarts each time the view lifecycle reaches RESUMED and is cancelled when it
    // drops below; this call returns only once that lifecycle is destroyed. Each run starts the
    // register state observer for the fragment and view.
    viewLifecycle.repeatOnLifecycle(state) {
        launch { registerStateObserver(register, view) }
    }
}
