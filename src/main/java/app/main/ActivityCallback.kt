/*
 * Runs setup for an activity once its context becomes available, with the work chosen by the
 * integer kind fixed at construction. Kinds 0 and 2 hand a MainActivity to its own member
 * injection, kind 1 fills an EntryActivity's fields from the dependency graph, and any other value
 * performs the AppCompat delegate setup. Each branch casts target to a concrete activity class, so
 * pairing a kind with the wrong activity fails with ClassCastException when the callback fires.
 */
package app.main

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import app.analytics.forceupdate.TrackingService
import app.equalizer.EqualizerPreferences
import de.bellarex.app.MainActivity
import de.bellarex.app.start.EntryActivity

class ActivityCallback(val target: AppCompatActivity, val kind: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        when (kind) {
            0 -> {
                (target as MainActivity).injectMembers()
                return
            }
            1 -> {
                val entryActivity = target as EntryActivity
                // The flag is set before the fields are filled, so the injection runs at most once
                // per EntryActivity instance even if the listener fires again.
                if (!entryActivity.initialized) {
                    entryActivity.initialized = true
                    // Throws ClassCastException unless the generated component is the activity
                    // component; the bindings come from its singleton component.
                    val component = (entryActivity.generatedComponent() as AppComponent).holder
                    entryActivity.modelFactory = component.deepLinkResolver.get() as DeepLinkResolver
                    entryActivity.settingsStore = component.equalizerPreferences.get() as EqualizerPreferences
                    entryActivity.trackingHelper = component.trackingService.get() as TrackingService
                }
                return
            }
            2 -> {
                (target as MainActivity).injectMembers()
                return
            }
            else -> {
                val appCompatActivity = target
                val delegate = appCompatActivity.delegate
                // The view factory is installed before the delegate's onCreate, and onCreate gets
                // the bundle saved under "androidx:appcompat", or null on a first launch;
                // consuming it removes it from the registry.
                delegate.installViewFactory()
                delegate.onCreate(appCompatActivity.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat"))
                return
            }
        }
    }
}
