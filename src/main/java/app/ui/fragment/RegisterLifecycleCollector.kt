package app.ui.fragment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment

internal suspend fun registerLifecycleCollector(register: SettingsRegisterFragment, view : View) {
    val viewLifecycle: LifecycleOwner = register.getViewLifecycleOwner()
    val state : Lifecycle.State = Lifecycle.State.RESUMED
    val coroutine = FragmentViewCoroutine(
        register,
        view,
    )
    // The block restarts each time the view lifecycle reaches RESUMED and is cancelled when it
    // drops below; this call returns only once that lifecycle is destroyed.
    viewLifecycle.repeatOnLifecycle(
        state,
        coroutine
    )
}
