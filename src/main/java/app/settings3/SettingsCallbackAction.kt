package app.settings3

import android.content.Context
import app.cast.ui.CastItem
import app.cast.ui2.ItemKeyLambda
import app.cast.ui2.MaxiPlayerViewModel
import app.compose.lambda2.ItemListContent
import consent.callbacks.UsercentricsHelper
import app.equalizer.viewmodel.EqualizerViewModel
import app.holder.ConsentPreferences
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
import app.support.SupportHelper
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
     * throws ClassCastException. Case 1 returns null, case 8 returns the new view, and all others
     * return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val booleanValue = p1 as Boolean
                val fragment = target as SettingsFragment
                val viewModel = fragment.settingsViewModel
                // p1 becomes `consented` and the stored flag becomes `enabled` in
                // ConsentDialogAction.
                val action =
                    ConsentDialogAction(
                        0, fragment, callback as SettingsScreenBinding, booleanValue
                    )
                val consentPreferences = viewModel.consentPreferences as ConsentPreferences
                // The stored flag counts as false while nothing has been saved under this key.
                val key = "consent_pref_key_" + consentPreferences.keySuffix()
                action.invoke(consentPreferences.preferences.getBoolean(key, false))
            }
            1 -> {
                val preferences = p1 as T1.b_2
                val helper = target as SupportHelper
                val value = callback as String
                // The value is stored under PREFERENCES_KEY before updatePreferences receives the
                // same value.
                preferences.e(SupportHelper.PREFERENCES_KEY, value)
                helper.updatePreferences(preferences, value)
                return null
            }
            2 -> {
                (target as Mf.d_2).m.removeCallbacks(callback as c7.u_2)
            }
            3 -> {
                (target as Vf.d_2).f(null)
            }
            4 -> {
                val status = p1 as HolderResult
                val viewModel = target as StartupViewModel
                // Only DefaultHolder and Failure are handled, and any other HolderResult throws.
                when (status) {
                    is DefaultHolder -> {
                        viewModel.scope.launch { prefetchJob(viewModel) }
                    }
                    is Failure -> {
                        Timber.d(status.throwable, status.errorMessage)
                        // The callback runs right after launch returns, without waiting for the
                        // job.
                        viewModel.scope.launch { conditionalEventJob(viewModel, status) }
                        (callback as () -> Any?).invoke()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                // A null status saves nothing.
                val status = p1 as UsercentricsConsentUserResponse?
                if (status != null) {
                    val consents = status.consents
                    (target as UsercentricsHelper).saveConsents(consents, callback as (Any) -> Unit)
                }
            }
            6 -> {
                val item = p1 as SortableMediaItem
                val context = (callback as MoodDetailFragment).mainViewModel.value
                val viewModel = target as MoodDetailViewModel
                viewModel.selectItem(context, item)
            }
            7 -> {
                val scope = p1 as E.i_2
                val list = target as List<*>
                val size = list.size
                val keyLambda = ItemKeyLambda(2, list)
                val content = ItemListContent(list, callback as b0.a_2, 0)
                val composable = b0.a_2(-632812321, content, true)
                val interval = E.f_2(null, keyLambda, composable)
                // The size is passed with the interval so that every item in the list gets its own
                // key and content.
                scope.f.b(size, interval)
            }
            8 -> {
                val binding =
                    EqualizerContentView(p1 as Context).apply {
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
                // Save also sends a like event, and every item, Save included, is then forwarded
                // to onItemClicked.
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
