/*
 * Routes each click by the integer kind to one of several handlers, casting receiver and payload
 * to the types that kind expects. Each branch reads view state at click time and hands the result
 * to a callback, view model or delegate. Any kind without its own branch, such as 6, 7, 8 or 12,
 * falls to the else path, which expects a PreviewViewHolder and a SortableMediaItem. A kind paired
 * with the wrong receiver or payload throws ClassCastException only when clicked, not at
 * construction.
 */
package app.main

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import analytics.ContentCategory
import app.billing.mapping.DeferredActionLambda
import app.equalizer.viewmodel.EqualizerViewModel
import app.events.ScreenEvent
import app.home.observers.emitCategoryGroup
import app.model2.AudioPreset
import app.player2.ActionEvent
import app.player2.ActionType.StateUpdateK
import app.player2.ActionType.StateUpdateL
import app.preview.PreviewViewHolder
import app.sections.SectionItemView
import app.sections.SectionViewHolder
import app.ui.binding.ContainerPairBinding
import app.ui.binding.DetailBinding
import app.ui.binding.LoginFormBinding
import app.ui.handlers.StringConsumer
import app.ui.handlers.StringPairConsumer
import com.usercentrics.sdk.ui.components.UCTextView
import de.bellarex.app.MainFragment
import de.bellarex.common.ui.dialog.DialogHeader
import de.bellarex.settings.ui.custom.SettingsItemSwitch
import kotlinx.coroutines.launch
import media.BaseSection
import media.Playable
import media.RadioStationData
import media.SortableMediaItem

class ClickDispatcher(
    val kind: Int,
    val receiver: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View) {

        when(kind) {

            0 -> {

                val ext = receiver as ActionEvent

                val fragment = payload as MainFragment

                // Only StateUpdateK and StateUpdateL are handled; any other action type makes the
                // click do nothing.
                when(ext.type) {
                    StateUpdateK -> {
                        val mainViewModel = fragment.mainViewModel
                        val sharedViewModel = fragment.sharedViewModel
                        // The coroutine runs in mainViewModel.scope, so its lifetime follows that
                        // scope rather than the clicked view.
                        mainViewModel.scope.launch {
                            stateUpdateKCoroutine(
                                sharedViewModel,
                                mainViewModel
                            )
                        }
                    }
                    StateUpdateL -> {
                        val mainViewModel = fragment.mainViewModel
                        val sharedViewModel = fragment.sharedViewModel
                        mainViewModel.scope.launch {
                            stateUpdateLCoroutine(
                                sharedViewModel,
                                mainViewModel
                            )
                        }
                    }
                }

            }

            1 -> {
                // The value passed is the inverse of the switch's current checked state, e.g. a
                // checked switch sends false.
                val newState = !(payload as SettingsItemSwitch).binding.toggleSwitch.isChecked

                @Suppress("UNCHECKED_CAST")
                val switch = receiver as (Boolean) -> Unit

                switch.invoke(newState)

            }

            2 -> {

                val binding = receiver as DetailBinding
                // A missing EditText or null text becomes an empty string, so the callback always
                // receives two non-null strings.
                val password = binding.primarySection.passwordLayout.editText?.text?.toString() ?: ""
                val confirmPassword = binding.secondarySection.passwordLayout.editText?.text?.toString() ?: ""

                val callback = payload as StringPairConsumer
                callback.invoke(password, confirmPassword)

            }

            3 -> {

                val binding = receiver as ContainerPairBinding
                // Both holders must be LoginFormBinding instances; field order matches kind 2,
                // with the first holder's password passed first.
                val password = (binding.firstHolder as LoginFormBinding).passwordLayout.editText?.text?.toString() ?: ""
                val confirmPassword = (binding.secondHolder as LoginFormBinding).passwordLayout.editText?.text?.toString() ?: ""

                val callback = payload as StringPairConsumer
                callback.invoke(password, confirmPassword)
            }

            4 -> {
                val dialogHeader = receiver as DialogHeader

                // The callback runs only when the title is VISIBLE; INVISIBLE or GONE makes the
                // click a no-op.
                if(dialogHeader.binding.titleView.visibility == View.VISIBLE) {
                    val callback = payload as DeferredActionLambda
                    callback.invoke()
                }
            }

            5 -> {
                // The payload cast runs before the null check, so the payload must be a
                // ScreenEvent even when receiver is null, in which case the route is read but not
                // delivered.
                val screenEvent = payload as ScreenEvent

                (receiver as StringConsumer?)?.invoke(screenEvent.route)
            }
            // Kinds 6, 7 and 8 were copies of the Usercentrics consent UI's clicks (first-layer link/back, second-layer header back, its language popup); that SDK UI is not served and nothing constructs them, so they were dropped and fall to the else branch.
            9 -> {
                val holder = receiver as SectionViewHolder
                val playable = payload as Playable

                // The playable's data must itself be a BaseSection, or this cast throws.
                val baseSection = playable.data as BaseSection

                val sectionViewModel = holder.delegate.fragment.homeViewModel

                // Tracking runs synchronously before the coroutine starts, so the selection is
                // recorded even if the launched emission never completes.
                sectionViewModel.tracker2.trackSelectContent(ContentCategory.CATEGORY, baseSection.id.toString())

                sectionViewModel.scope.launch {
                    baseSection.emitCategoryGroup(sectionViewModel)
                }

            }
            10 -> {
                val sectionItemView = receiver as SectionItemView

                val playable = payload as RadioStationData

                sectionItemView.delegate.onItemClicked(playable)
            }

            11 -> {
                val equalizerViewModel = receiver as EqualizerViewModel

                val preset = payload as AudioPreset

                equalizerViewModel.selectPreset(preset)

            }

            else -> {
                val holder = receiver as PreviewViewHolder

                val captionHidden = holder.captionHidden

                val mediaItem = payload as SortableMediaItem

                val delegate = holder.contentDelegate

                // With the caption hidden the click opens the item through the delegate; with it
                // shown the same click toggles the item's favorite status instead.
                if(captionHidden) {
                    delegate.onItemClicked(mediaItem)
                } else {
                    val fragment = delegate.fragment

                    val sectionViewModel = fragment.homeViewModel

                    // The player view model is passed along so the toggle can act on player-side
                    // state held by the fragment.
                    sectionViewModel.toggleFavorite(fragment.playerViewModel, mediaItem)
                }

            }
        }

    }
}
