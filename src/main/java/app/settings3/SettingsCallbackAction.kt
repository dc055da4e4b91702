/*
 * Runs one of several single-argument screen callbacks picked by caseId. The cases are: the
 * settings push toggle, startup holder results, saving consent responses, mood item selection,
 * emitting lazy-list items, creating an equalizer view and handling cast menu clicks. target and
 * callback carry different objects in each case and are cast where they are used. Only case 8
 * hands back a value the caller can use.
 */
package app.settings3

import android.content.Context
import app.cast.ui.CastItem
import app.cast.ui2.ItemKeyLambda
import app.cast.ui2.MaxiPlayerViewModel
import app.compose.lambda2.ItemListContent
import consent.callbacks.UsercentricsHelper
import app.equalizer.viewmodel.EqualizerViewModel
import app.holder.ConsentStore
import app.holder.HolderResult
import app.holder.DefaultHolder
import app.holder.Failure
import media.SortableMediaItem
import app.mood.MoodDetailViewModel
import app.review.LikeEventSender
import app.review.SessionStateHolder
import app.startup.conditionalEventJob
import app.startup.prefetchJob
import app.startup.StartupViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import de.bellarex.home.ui.mood.detail.MoodDetailFragment
import de.bellarex.player.view.equalizer.EqualizerContentView
import app.ui.binding2.SettingsScreenBinding
import de.bellarex.settings.ui.SettingsFragment
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import kotlinx.coroutines.launch
import timber.log.Timber

/** Single-argument callbacks; [caseId] selects which one runs. */
class SettingsCallbackAction(
    private val caseId: Int,
    private val target: Any?,
    private val callback: Any?,
) : (Any?) -> Any? {
    /**
     * Each case casts p1, target and callback to the types it expects, so a mismatched combination
     * throws ClassCastException. Case 8 returns the new view, and all others
     * return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val booleanValue = p1 as Boolean
                val fragment = target as SettingsFragment
                val viewModel = fragment.settingsViewModel
                // The toggle value becomes ConsentDialogAction's consented flag. The stored
                // consent preference read below becomes its argument, so that preference decides
                // which branch the dialog action takes.
                val action =
                    ConsentDialogAction(
                        0, fragment, callback as SettingsScreenBinding, booleanValue
                    )
                val consentPreferences: ConsentStore = viewModel.pushConsent
                // The key is the prefix followed by readConsent's result; for example, a result of
                // abc gives consent_pref_key_abc. A key that was never stored reads as false.
                val key = "consent_pref_key_" + consentPreferences.readConsent()
                action.invoke(consentPreferences.preferences.getBoolean(key, false))
            }
            // Kinds 1 to 3 were copies of library internals (Firebase's heartbeat DataStore edit,
            // kotlinx-coroutines' Handler timeout disposal, ...), which the served libraries hold.
            4 -> {
                val status = p1 as HolderResult
                val viewModel = target as StartupViewModel
                // Only DefaultHolder and Failure are handled, and any other HolderResult throws.
                when (status) {
                    is DefaultHolder -> {
                        // Launches prefetchJob in the view model's scope without waiting for it to
                        // finish.
                        viewModel.scope.launch { prefetchJob(viewModel) }
                    }
                    is Failure -> {
                        // Logs at debug level and starts conditionalEventJob, then calls callback
                        // at once, without waiting for that job.
                        Timber.d(status.throwable, status.errorMessage)
                        viewModel.scope.launch { conditionalEventJob(viewModel, status) }
                        (callback as () -> Any?).invoke()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                val status = p1 as UsercentricsConsentUserResponse?
                if (status != null) {
                    val consents = status.consents
                    (target as UsercentricsHelper).saveConsents(consents, callback as (Any) -> Unit)
                }
            }
            6 -> {
                val item = p1 as SortableMediaItem
                // mainViewModel.value is read at selection time, so whatever value the fragment
                // holds then is passed to selectItem.
                val context = (callback as MoodDetailFragment).mainViewModel.value
                val viewModel = target as MoodDetailViewModel
                viewModel.selectItem(context, item)
            }
            7 -> {
                val scope = p1 as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val list = target as List<SortableMediaItem>
                val size = list.size
                // The key lambda and the content both hold the same list, so the key and the
                // content for an index refer to the same item.
                val keyLambda = ItemKeyLambda(2, list)
                val content = ItemListContent(list, callback as ComposableLambda, 0)
                // The size is passed with the key so that every item in the list gets its own key
                // and content.
                scope.items(size, key = keyLambda) { index -> content(this, index, currentComposer, 0) }
            }
            8 -> {
                val binding =
                    EqualizerContentView(p1 as Context).apply {
                        // The one callback object fills two parameters: once cast to
                        // EqualizerViewModel and once as given.
                        bind(
                            (target as MaxiPlayerViewModel).playerManager,
                            callback as EqualizerViewModel,
                            callback,
                        )
                    }
                return binding
            }
            else -> {
                val extended = p1 as CastItem
                // Only CastItem.Save also launches LikeEventSender in the holder's scope, and
                // target is cast only then. Every item, Save included, is then forwarded to
                // onItemClicked.
                if (extended == CastItem.Save) {
                    val holder = target as SessionStateHolder
                    holder.scope.launch(block = LikeEventSender(holder))
                }
                (callback as MaxiPlayerViewModel).onItemClicked(extended)
            }
        }
        return Unit
    }
}
