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
import app.consent.model.ConsentEventState
import app.consent.model.ConsentEventType.BACK
import app.consent.model.ConsentEventType.LINK1
import app.consent.model.ConsentEventType.LINK2
import app.consent.model.ConsentEventType.LINK3
import app.equalizer.viewmodel.EqualizerViewModel
import app.events.ScreenEvent
import app.home.observers.emitCategoryGroup
import app.links.LinkController
import app.media.dispatch.DispatchHolder
import app.model2.AudioPreset
import app.player2.ActionEvent
import app.player2.ActionType.StateUpdateK
import app.player2.ActionType.StateUpdateL
import app.preview.PreviewViewHolder
import app.sections.SectionItemView
import app.sections.SectionViewHolder
import app.tagmanager.ContainerHelper
import app.ui.binding.ContainerPairBinding
import app.ui.binding.DetailBinding
import app.ui.binding.LoginFormBinding
import app.ui.handlers.StringConsumer
import app.ui.handlers.StringPairConsumer
import app.ui.style.ConsentTheme
import app.ui.util.ViewUtils
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import consent.navigation.ConsentNavigator
import consent.ui.ConsentSdk
import de.bellarex.app.MainFragment
import de.bellarex.common.ui.dialog.DialogHeader
import de.bellarex.settings.ui.custom.SettingsItemSwitch
import kotlinx.coroutines.launch
import media.BaseSection
import media.Playable
import media.RadioStationData
import media.SortableMediaItem
import ui.color.ColorResolver
import ui.popup.PopupHolder
import ui.popup.PopupItemClickListener

/**
 * One listener type serves many views. kind picks the branch and fixes the runtime types expected
 * of receiver and payload, so a mismatched pair throws ClassCastException only when clicked.
 */
class ClickDispatcher(
    val kind: Int,
    val receiver: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Any kind outside 0 to 11 falls to the else branch, which expects a PreviewViewHolder and
        // a SortableMediaItem.
        when(kind) {

            0 -> {

                val ext = receiver as ActionEvent

                val fragment = payload as MainFragment

                // Action types other than StateUpdateK and StateUpdateL are ignored.
                when(ext.type) {
                    StateUpdateK -> {
                        val mainViewModel = fragment.mainViewModel
                        val sharedViewModel = fragment.sharedViewModel
                        // The work runs in mainViewModel's scope, so it belongs to the view model
                        // and is not tied to the clicked view.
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
                // The value sent is the inverse of the current toggle state; this branch never
                // sets isChecked itself, it only reports the new value to the callback.
                val newState = !(payload as SettingsItemSwitch).binding.toggle.isChecked

                @Suppress("UNCHECKED_CAST")
                val switch = receiver as (Boolean) -> Unit

                switch.invoke(newState)

            }

            2 -> {

                val binding = receiver as DetailBinding
                // A missing EditText or text becomes an empty string, so the callback always
                // receives two non-null strings.
                val password = binding.primarySection.passwordLayout.editText?.text?.toString() ?: ""
                val confirmPassword = binding.secondarySection.passwordLayout.editText?.text?.toString() ?: ""

                val callback = payload as StringPairConsumer
                callback.invoke(password, confirmPassword)

            }

            3 -> {

                val binding = receiver as ContainerPairBinding
                // Both holders must be LoginFormBinding, or the cast throws on click.
                val password = (binding.firstHolder as LoginFormBinding).passwordLayout.editText?.text?.toString() ?: ""
                val confirmPassword = (binding.secondHolder as LoginFormBinding).passwordLayout.editText?.text?.toString() ?: ""

                val callback = payload as StringPairConsumer
                callback.invoke(password, confirmPassword)
            }

            4 -> {
                val dialogHeader = receiver as DialogHeader

                // The click only counts while the message view is VISIBLE; INVISIBLE or GONE
                // ignores it.
                if(dialogHeader.binding.titleView.visibility == View.VISIBLE) {
                    val callback = payload as DeferredActionLambda
                    callback.invoke()
                }
            }

            5 -> {
                // The payload is cast before the receiver check, so a wrong payload throws even
                // when the receiver is null and nothing is invoked.
                val screenEvent = payload as ScreenEvent

                (receiver as StringConsumer?)?.invoke(screenEvent.route)
            }
            6 -> {
                val linkController = receiver as LinkController

                val state = payload as ConsentEventState

                // LINK2 does nothing here.
                when (state.type) {

                    LINK1, LINK3 -> {
                        val resId = state.type.labelResId

                        linkController.showLink(resId)
                    }

                    BACK -> {
                        val container = linkController.navigator.holder as DispatchHolder

                        // A null context only skips opening the URL; the settings are still
                        // delivered below.
                        val context = container.third.get() as Context?

                        val url = state.url

                        if(context != null) {
                            ConsentNavigator.openUrl(context, url ?: "")
                        }

                        val settings = state.settings

                        // Falls back to ContainerHelper(25) when ConsentSdk has no callback, so
                        // accept always runs.
                        val callback = ConsentSdk.callback ?: ContainerHelper(25)

                        callback.accept(settings)

                    }

                    LINK2 -> {
                        // noop
                    }

                }
            }
            7 -> {
                val layer = receiver as UCSecondLayerHeader
                val state = payload as ConsentEventState
                val model = layer.viewModel
                val config = model.config

                // Only BACK has an effect in this branch; the link events are ignored.
                when (state.type) {
                    BACK -> {

                        val url = state.url ?: ""
                        val recipient = config.layerView

                        val container = recipient.holder as DispatchHolder

                        val context = container.third.get() as Context?

                        if(context != null) {
                            ConsentNavigator.openUrl(context, url)
                        }

                        val settings = state.settings

                        val callback = ConsentSdk.callback ?: ContainerHelper(25)

                        callback.accept(settings)

                    }

                    LINK1 -> {
                        // noop
                    }

                    LINK2 -> {
                        // noop
                    }

                    LINK3 -> {
                        // noop
                    }

                }
            }
            8 -> {
                val layer = receiver as UCSecondLayerHeader
                val theme = payload as ConsentTheme
                val model = layer.viewModel

                val languageList = model.content.languageList

                // A null or empty list shows no popup. The do-while below needs at least one item,
                // because it calls next() before checking hasNext().
                if (languageList != null && languageList.items.isNotEmpty()) {
                    val items = languageList.items
                    val selected = languageList.selected
                    val context = layer.context
                    val popup = PopupHolder(context, theme)

                    // The popup callback is bound to UCSecondLayerHeader.onLanguageSelected, which
                    // takes a String.
                    popup.callback = StringConsumer(
                        1,
                        layer,
                        UCSecondLayerHeader::class.java,
                        "onLanguageSelected",
                        "onLanguageSelected(Ljava/lang/String;)V",
                        0,
                        23
                    )

                    val selectedIsoCode = selected.isoCode
                    val popupWindow = popup.popupWindow
                    val scrollView = ScrollView(context)
                    val container = LinearLayout(scrollView.context)
                    container.id = R.id.container
                    container.orientation = LinearLayout.VERTICAL
                    container.setPaddingRelative(
                        popup.getOffset(),
                        ViewUtils.dp(context, 16),
                        popup.getOffset(),
                        ViewUtils.dp(context, 16)
                    )

                    // The last entry gets the regular offset as bottom padding instead of the 16dp spacing.
                    val iterator = items.iterator()
                    do {
                        val option = iterator.next()
                        // hasNext is read after next(), so it is false only for the final option,
                        // and that also ends the loop.
                        val hasNext = iterator.hasNext()
                        val spacingBottom = if (hasNext) ViewUtils.dp(
                            popup.context,
                            16
                        ) else popup.getOffset()
                        val isSelected = selectedIsoCode == option.isoCode
                        val textView = UCTextView(context, null)

                        textView.textSize = 16f
                        textView.text = option.label
                        textView.tag = option.isoCode
                        textView.setPaddingRelative(
                            popup.getOffset(),
                            popup.getOffset(),
                            popup.getOffset(),
                            spacingBottom
                        )
                        val theme = popup.theme
                        val textColor = theme.colors.text
                        // A theme text color wins; the resource color is only the fallback when
                        // the theme gives none.
                        textView.setTextColor(
                            textColor ?: ColorResolver.resolve(textView.context,
                                2131100563
                            )
                        )
                        textView.setOnClickListener(
                            PopupItemClickListener(
                                popup,
                                18
                            )
                        )
                        // Style 1 is Typeface.BOLD and 0 is NORMAL, so only the option whose
                        // isoCode matches the selected one is bold.
                        textView.setTypeface(
                            Typeface.DEFAULT,
                            if (isSelected) 1 else 0
                        )
                        container.addView(textView)

                    } while (hasNext)

                    scrollView.addView(container)
                    popupWindow.contentView = scrollView
                    // The width is fixed at 200dp, and the height follows the content up to what
                    // the ScrollView allows.
                    popupWindow.width = ViewUtils.dp(context, 200)
                    popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE
                    popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                    // Focusable plus outside-touchable lets a touch outside the popup dismiss it,
                    // which then reaches the popup's dismiss listener.
                    popupWindow.isFocusable = true
                    popupWindow.isOutsideTouchable = true
                    popupWindow.setOnDismissListener(popup)
                    popupWindow.elevation =
                        ViewUtils.dpFloat(12.0f, context)
                    val background = GradientDrawable()
                    background.cornerRadius = ViewUtils.dpFloat(4f, context)
                    val colors = popup.theme.colors
                    val backgroundColor = colors.background
                    // -1 is the color int 0xFFFFFFFF, opaque white, used when the theme has no
                    // background.
                    background.setColor(backgroundColor ?: -1)
                    background.setStroke(ViewUtils.dp(context, 1), colors.stroke)
                    popupWindow.setBackgroundDrawable(background)
                    // The popup is anchored below the clicked view, shifted right by that view's
                    // width, with no y offset.
                    popupWindow.showAsDropDown(view, view.width, 0, 0)
                }
            }
            9 -> {
                val holder = receiver as SectionViewHolder
                val playable = payload as Playable

                val baseSection = playable.data as BaseSection

                val sectionViewModel = holder.delegate.fragment.homeViewModel

                // Tracking happens before the coroutine starts, so the click is recorded even if
                // the later work fails.
                sectionViewModel.tracker2.trackSelectContent(ContentCategory.CATEGORY, baseSection.id.toString())

                sectionViewModel.scope.launch {
                    baseSection.emitCategoryGroup(sectionViewModel)
                }

            }
            10 -> {
                val sectionItemView = receiver as SectionItemView

                val playable = payload as RadioStationData

                sectionItemView.contentDelegate.onItemClicked(playable)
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

                val delegate = holder.delegate

                // With the caption hidden the item opens; with it shown, the click toggles the
                // favorite instead.
                if(captionHidden) {
                    delegate.onItemClicked(mediaItem)
                } else {
                    val fragment = delegate.fragment

                    val sectionViewModel = fragment.getHomeViewModel()

                    sectionViewModel.toggleFavorite(fragment.playerViewModel, mediaItem)
                }

            }
        }

    }
}
