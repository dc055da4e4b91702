/*
 * Handles one callback shape with four different actions, chosen by variant. Each branch reads the
 * three constructor slots as different types. Variant 0 shows the consent UI once the SDK reports
 * ready. Variant 1 stores the selected entry, prefetches for it and passes the result on. Variant
 * 2 hands a semantics receiver and a chosen text to helpers. Any other variant builds a dispose
 * result.
 */
package consent.callbacks

import K0.q_2
import K0.s_2
import analytics.AnalyticsEventBase
import android.app.Activity
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.premium.ToggleItem
import com.usercentrics.sdk.UsercentricsReadyStatus
import effect.EventDisposeResult
import host.ConsentHost
import hostcallback.ConsentHostCallback
import id.SelectedEntry
import prefetch.CoroutineModulePrefetcher

/**
 * The meaning of each field depends on variant. The casts throw ClassCastException when a branch
 * is given the wrong types.
 */
class CallbackAdapter(val ui: Any?, val mode: Any?, val event: Any?, val variant: Int) : (Any) -> Any {

    override fun invoke(result: Any): Any {
        return when (variant) {
            0 -> {
                result as UsercentricsReadyStatus
                val hostCallback = ConsentHostCallback(event as ConsentHost, 15)
                val activity = mode as Activity
                (ui as UsercentricsHelper).showUi(activity, hostCallback)
                Unit
            }
            1 -> {
                val callbackEvent = result as SelectedEntry
                (event as MutableState<SelectedEntry>).value = callbackEvent
                val lastEvent = (mode as CoroutineModulePrefetcher).prefetch(callbackEvent)
                (ui as (Any?) -> Any?).invoke(lastEvent)
                Unit
            }
            2 -> {
                val setFeatureFlag = result as SemanticsPropertyReceiver
                s_2.f(setFeatureFlag, 3)
                // the toggle state picks which of the two texts is applied
                val text = (if ((ui as ToggleItem).onCurrTabChange) mode else event) as String
                q_2.b.a(setFeatureFlag, text)
                Unit
            }
            else -> {
                // Only this branch returns something other than Unit. It returns the dispose
                // result built from the analytics event and two strings.
                result as DisposableEffectScope
                EventDisposeResult(ui as AnalyticsEventBase, mode as String, event as String, 1)
            }
        }
    }
}
