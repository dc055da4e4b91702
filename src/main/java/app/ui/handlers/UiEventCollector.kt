package app.ui.handlers

import analytics.CastConnected
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaMetadata
import app.albumdetail.AlbumDetails
import app.albumdetail.AlbumTrackAdapter
import app.analytics.forceupdate.UpdateEvent
import app.analytics2.TrackingInfo
import app.auth.Region
import app.auth.SubscriptionPlatform
import auth.SubscriptionType
import app.auth.dto.DefaultItemAction
import app.billing.mapping.FragmentRetryAction
import app.cast.ui.LinkClickAction
import app.cast2.CastController
import app.cast2.CastState
import app.common.StationShareArgs
import app.core.ValueHolder
import app.datastore.CachedStore
import app.datastore.FinalState
import app.dialog.Destination
import app.dialog.NavigationState
import app.dialog.SubscribeDestination
import app.event.ToastPlacement
import app.event.ToastType
import app.media.browse.MediaBrowserController
import app.model2.AudioOption
import app.navigation.NavigationHelper
import app.network.NetworkState
import app.player.PlayerState
import app.player.PlayerViewModel
import app.process.ContentCategory
import app.process.ContentState
import app.process.ContentViewModel
import settings.account.AccountViewModel
import app.settings3.SettingsFragmentAction
import app.settings3.SettingsToggleAction
import app.settings3.SettingsUiState
import app.source.SourceType
import app.tasks.TrackingExtras
import app.ui.binding2.FragmentAudioSettingsBinding
import app.ui.binding2.FragmentNewsSettingsBinding
import app.ui.binding2.FragmentRegionSettingsBinding
import app.ui.binding2.FragmentSettingsBinding
import app.ui.click.TextViewClickListener
import app.ui.region.RegionSwitchMapping
import app.ui.sections.FragmentAlbumDetailBinding
import app.ui.semantics.UiResult
import app.update.UpdateType
import coil.load
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.play_billing.o0_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import compose.ScreenModel
import de.bellarex.app.audio.BellaRexMediaSessionService
import de.bellarex.app.start.EntryActivity
import de.bellarex.app.start.EntryCallback
import de.bellarex.app.start.EntryEvents
import de.bellarex.app.start.UpdateDialogClickListener
import de.bellarex.home.ui.album.AlbumDetailFragment
import de.bellarex.home.ui.mood.detail.MoodDetailFragment
import de.bellarex.home.ui.mood.overview.MoodOverviewFragment
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import de.bellarex.payment.ui.paywall.PaymentFragment
import de.bellarex.player.view.maxi.MaxiPlayerFragment
import de.bellarex.settings.ui.SettingsFragment
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment
import de.bellarex.settings.ui.audio.AudioSettingsFragment
import de.bellarex.settings.ui.news.NewsSettingsFragment
import de.bellarex.settings.ui.region.RegionSettingsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * One collector type serves many flows: kind picks the branch, and target must be the type that
 * branch casts to. A mismatched pair fails with ClassCastException on the first emission, not at
 * construction.
 */
class UiEventCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Each branch casts value to the type its flow emits, so a wrong type throws here. Kinds 6 and
     * 7 ignore value; any kind outside 0 to 20 falls to the last branch.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Going through Number accepts Int, Long or Double emissions alike.
            0 -> (target as ProgressHolder).progress.update((value as Number).toFloat())
            1 -> {
                val state = value as PlayerState
                (target as PlayerViewModel).playerState.publish(state)
            }
            2 -> {
                val item = value as SettingsUiState
                val pushSettingsState = item.pushState
                val subState = item.userSubscription
                val isPremium = subState.isPremium()
                // The subscription row and its divider show only when the type is LIVE or PREMIUM
                // and the platform is ANDROID; either condition alone hides both.
                val isPlayStore = subState.type == SubscriptionType.LIVE || subState.type == SubscriptionType.PREMIUM
                val isExternal = subState.platform == SubscriptionPlatform.ANDROID
                val showSubscription = isPlayStore && isExternal

                val fragment2 = target as SettingsFragment
                val binding = fragment2.binding as FragmentSettingsBinding
                // When this check holds, the column is fixed at 390 dp in pixels, truncated by
                // toInt: density 2.625 gives 1023.75, so 1023 px. Height -2 is WRAP_CONTENT.
                if (I1_2.a0(I1_2.k(fragment2.requireActivity()))) {
                    val root = binding.settingsColumn
                    val params = root.layoutParams
                    val width = (390 * fragment2.requireContext().resources.displayMetrics.density).toInt()
                    params.width = width
                    params.height = -2
                }

                // The toggle shows as on only when push is both enabled and permitted; either
                // false shows it off.
                binding.pushToggle.bind(
                    fragment2.resources.getString(2132083370),
                    pushSettingsState.enabled && pushSettingsState.permitted,
                    SettingsToggleAction(0, fragment2, binding)
                )

                binding.regionItem.bind(
                    fragment2.resources.getString(2132083371),
                    fragment2.viewModel::onRegionSelectionClicked,
                    false,
                    DefaultItemAction(7)
                )

                // The third argument is true exactly for non-premium users, here and for the audio
                // item.
                binding.newsItem.bind(
                    fragment2.resources.getString(2132083368),
                    fragment2.viewModel::onNewsSettingsClick,
                    !isPremium,
                    SettingsFragmentAction(fragment2, 19)
                )

                binding.audioItem.bind(
                    fragment2.resources.getString(2132083358),
                    fragment2.viewModel::onAudioSettingsClick,
                    !isPremium,
                    SettingsFragmentAction(fragment2, 1)
                )

                (binding.subscriptionDivider.container as FrameLayout).visibility = if (showSubscription) View.VISIBLE else View.GONE
                binding.subscriptionItem.visibility = if (showSubscription) View.VISIBLE else View.GONE
                binding.subscriptionItem.bind(
                    fragment2.resources.getString(2132083372),
                    fragment2.viewModel::onSubscriptionClicked,
                    false,
                    DefaultItemAction(7)
                )

                val alexaLink = item.alexaLink
                // The item and its divider are hidden together when there is no link. The item is
                // still bound below, with the null link.
                binding.alexaItem.visibility = if (alexaLink != null) View.VISIBLE else View.GONE
                (binding.alexaDivider.container as FrameLayout).visibility = if (alexaLink != null) View.VISIBLE else View.GONE

                binding.alexaItem.bind(
                    fragment2.resources.getString(2132083357),
                    LinkClickAction(2, fragment2, alexaLink),
                    false,
                    DefaultItemAction(7)
                )

                binding.aboutItem.bind(
                    fragment2.resources.getString(2132083366),
                    SettingsFragmentAction(fragment2, 2),
                    false,
                    DefaultItemAction(7)
                )

                binding.helpItem.bind(
                    fragment2.resources.getString(2132083365),
                    SettingsFragmentAction(fragment2, 3),
                    false,
                    DefaultItemAction(7)
                )

                binding.imprintItem.bind(
                    fragment2.resources.getString(2132083373),
                    SettingsFragmentAction(fragment2, 4),
                    false,
                    DefaultItemAction(7)
                )

                binding.privacyItem.bind(
                    fragment2.resources.getString(2132083362),
                    SettingsFragmentAction(fragment2, 5),
                    false,
                    DefaultItemAction(7)
                )

                binding.advertisingIdItem.bind(
                    fragment2.resources.getString(2132083369),
                    SettingsFragmentAction(fragment2, 6),
                    false,
                    DefaultItemAction(7)
                )

                binding.openSourceItem.bind(
                    fragment2.resources.getString(2132083359),
                    SettingsFragmentAction(fragment2, 7),
                    false,
                    DefaultItemAction(7)
                )

                binding.connectionCheckItem.bind(
                    fragment2.resources.getString(2132083356),
                    SettingsFragmentAction(fragment2, 12),
                    false,
                    DefaultItemAction(7)
                )

                binding.deleteAccountItem.bind(
                    fragment2.resources.getString(2132083364),
                    SettingsFragmentAction(fragment2, 13),
                    false,
                    DefaultItemAction(7)
                )

                binding.creditsItem.bind(
                    fragment2.resources.getString(2132083361),
                    SettingsFragmentAction(fragment2, 14),
                    false,
                    DefaultItemAction(7)
                )

                binding.versionItem.bind(
                    fragment2.resources.getString(2132083374),
                    SettingsFragmentAction(fragment2, 15),
                    false,
                    DefaultItemAction(7)
                )

                binding.updateInfoItem.bind(
                    fragment2.resources.getString(2132083360),
                    SettingsFragmentAction(fragment2, 16),
                    false,
                    DefaultItemAction(7)
                )

                binding.privacySubline.bind(
                    headline = fragment2.getString(2132083367),
                    subline = fragment2.getString(2132083414),
                    drawableIcon = 2131231082,
                    onClick = SettingsFragmentAction(fragment2, 17)
                )

                binding.openDataSubline.bind(
                    headline = fragment2.getString(2132083363),
                    subline = fragment2.getString(2132083412),
                    chip = fragment2.getString(2132083413),
                    drawableIcon = 2131231322,
                    onClick = SettingsFragmentAction(fragment2, 18)
                )

                binding.versionText.text = "5.7.3.2783"

                // Loading is hidden and content shown only after every row above is bound, so rows
                // never appear half set up.
                val binding3 = fragment2.binding as FragmentSettingsBinding
                binding3.loadingIndicator.visibility = View.GONE
                binding3.contentContainer.visibility = View.VISIBLE
            }
            3 -> (target as ValueHolder).value = value as ScreenModel
            4 -> {
                val state = value as UiResult.Success
                (target as AccountViewModel).uiState.emit(state)
            }
            5 -> {
                when (value as NetworkState) {
                    // Every Available emission reconnects, including repeated ones; Unavailable
                    // does nothing.
                    NetworkState.Available -> (target as MediaBrowserController).reconnect()
                    NetworkState.Unavailable -> Unit
                }
            }
            6 -> {
                // Each emission starts a refresh on the library's own scope and context; the
                // emitted value is not used.
                val playback = (target as BellaRexMediaSessionService).mediaLibrary
                playback.scope.launch(playback.context) { playback.refresh() }
            }
            7 -> {
                val store = target as CachedStore
                // Once the cache has reached FinalState, further emissions do nothing; any other
                // state triggers readAndUpdate(true).
                if (store.cache.currentState !is FinalState) {
                    store.readAndUpdate(true)
                }
            }
            8 -> {
                val playerItem = value as MediaMetadata
                val element = target as StationShareArgs
                val data = element.callback as MetadataCallback
                val sourceType = element.sourceType as SourceType

                // Extras are built in stages, each reading the previous build's extras, or a new
                // Bundle if null, so earlier keys carry over. This first stage sets a fresh
                // Bundle, so any extras on the incoming metadata are dropped.
                val typeBuilder = playerItem.buildUpon()
                val typeExtras = Bundle()
                typeExtras.putString("key:type", sourceType.key)
                typeBuilder.setExtras(typeExtras)
                val updatedPlayerItem = typeBuilder.build()

                val image = element.stationImage as String?
                val builder = updatedPlayerItem.buildUpon()
                val bundle = updatedPlayerItem.extras ?: Bundle()
                // A null image is still stored under its key as a null value. The shareUrl key is
                // handled the same way.
                bundle.putString("key:stationImage", image)
                builder.setExtras(bundle)
                val updatedPlayerItem2 = builder.build()

                val streamingInfo = element.trackingInfo as TrackingInfo
                val builder2 = updatedPlayerItem2.buildUpon()
                val bundle2 = updatedPlayerItem2.extras ?: Bundle()
                TrackingExtras.write(bundle2, streamingInfo)
                builder2.setExtras(bundle2)
                val updatedPlayerItem3 = builder2.build()

                val stationName = element.stationName as String?
                val builder3 = updatedPlayerItem3.buildUpon()
                val bundle3 = updatedPlayerItem3.extras ?: Bundle()
                // Unlike image and shareUrl, the station name key is left out entirely when the
                // name is null.
                if (stationName != null) {
                    bundle3.putString("key:stationName", stationName)
                }
                builder3.setExtras(bundle3)
                val updatedPlayerItem4 = builder3.build()

                val shareUrl = element.shareUrl as String?
                val builder4 = updatedPlayerItem4.buildUpon()
                val bundle4 = updatedPlayerItem4.extras ?: Bundle()
                bundle4.putString("key:shareUrl", shareUrl)
                builder4.setExtras(bundle4)

                // The callback gets the metadata with all five stages applied, once per emission.
                data.invoke(builder4.build())
            }
            9 -> {
                // A null state counts as not subscribing and leads to navigateBack. The success
                // toast is shown on both paths.
                val state = value as NavigationState?
                val isSubscribing = state?.destination is SubscribeDestination
                val fragment = target as SettingsRegisterFragment

                if (isSubscribing) {
                    fragment.navigationViewModel.navigateTo(SubscribeDestination(3, false))
                } else {
                    fragment.navigationViewModel.navigateBack()
                }
                val text = fragment.getString(2132083330)
                val helper = fragment.toastHandler
                val rootView = fragment.requireActivity().window.decorView.rootView
                helper.showToast(ToastType.Success, ToastPlacement.DEFAULT, rootView, text)
            }
            10 -> {
                val settingsState = value as AudioOption
                val fragment = target as AudioSettingsFragment
                // Makes sure the view model is created
                fragment.viewModel
                // Options are matched by ordinal to the first three radio buttons. A fourth
                // AudioOption constant would throw here until a branch is added.
                when (settingsState.ordinal) {
                    0 -> (fragment.binding as FragmentAudioSettingsBinding).firstOption.setChecked(true)
                    1 -> (fragment.binding as FragmentAudioSettingsBinding).secondOption.setChecked(true)
                    2 -> (fragment.binding as FragmentAudioSettingsBinding).thirdOption.setChecked(true)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val isEnabled = value as Boolean
                val fragment = target as NewsSettingsFragment
                (fragment.binding as FragmentNewsSettingsBinding).newsToggle.setToggle(isEnabled)
            }
            12 -> {
                val region = value as Region?
                // Branch index of the selected region; -1 when none is selected
                val roleIndex = if (region == null) -1 else RegionSwitchMapping.byOrdinal[region.ordinal]
                val fragment = target as RegionSettingsFragment
                // The index order does not follow the button order: 1 checks the second, 2 the
                // first, 3 the fourth and 4 the third. Any other index, including -1 for no
                // region, clears the selection.
                when (roleIndex) {
                    1 -> (fragment.binding as FragmentRegionSettingsBinding).secondOption.setChecked(true)
                    2 -> (fragment.binding as FragmentRegionSettingsBinding).firstOption.setChecked(true)
                    3 -> (fragment.binding as FragmentRegionSettingsBinding).fourthOption.setChecked(true)
                    4 -> (fragment.binding as FragmentRegionSettingsBinding).thirdOption.setChecked(true)
                    else -> fragment.clearSelection()
                }
            }
            13 -> {
                val state = value as UiResult
                val activity = target as EntryActivity
                when (state) {
                    is UiResult.Error -> {
                        (activity.binding.progressIndicator as CircularProgressIndicator).visibility = View.GONE
                        (activity.binding.errorText as TextView).visibility = View.VISIBLE
                    }
                    // Error hides the progress indicator and shows the error text; Loading
                    // restores the loading view.
                    UiResult.Loading -> activity.showLoading()
                    is UiResult.Success -> {
                        when (val mainAction = state.data as EntryEvents) {
                            EntryEvents.Start -> {
                                // Launched in lifecycleScope, so continueToApp is cancelled if the
                                // activity is destroyed first.
                                activity.lifecycleScope.launch { activity.continueToApp() }
                            }
                            EntryEvents.Prepare -> {
                                // Loading is shown before prepare starts in the view model's
                                // scope, so it stays visible while that work runs.
                                activity.showLoading()
                                val viewModel2 = activity.viewModel
                                val callback = EntryCallback(activity, 2)
                                viewModel2.scope.launch { viewModel2.prepare(activity, callback) }
                            }
                            is EntryEvents.UpdateNeeded -> {
                                activity.startAllowed = false
                                val updateInfo = mainAction.info
                                // The update event is tracked on every UpdateNeeded emission,
                                // before the dialog is built.
                                activity.updateTracking.tracker.track(UpdateEvent(updateInfo.type, updateInfo.version))
                                val newBuilder = MaterialAlertDialogBuilder(activity)
                                // Only a RECOMMENDED update can be dismissed: it is cancelable and
                                // also gets a negative button. Any other type offers only the
                                // positive button and ignores back and outside taps.
                                val isDialogCancelable = updateInfo.type == UpdateType.RECOMMENDED
                                newBuilder.setCancelable(isDialogCancelable)
                                newBuilder.setTitle(updateInfo.title)
                                newBuilder.setMessage(updateInfo.message)
                                val updateHandler = UpdateDialogClickListener(activity, 0)
                                newBuilder.setPositiveButton(2132082966, updateHandler)

                                if (updateInfo.type == UpdateType.RECOMMENDED) {
                                    val exitHandler = UpdateDialogClickListener(activity, 1)
                                    newBuilder.setNegativeButton(2132082965, exitHandler)
                                }
                                val alertDialog = newBuilder.create()
                                alertDialog.show()
                            }
                        }
                    }
                }
            }
            14 -> {
                val state = value as ContentState
                val viewModel = target as ContentViewModel
                // The new state is stored before loading starts, and every emission triggers a
                // fresh load for its section id.
                viewModel.currentState = state
                viewModel.loadContent(state.section.id, ContentCategory.GENERAL)
            }
            15 -> {
                val state = value as UiResult
                val fragment = target as AlbumDetailFragment
                when (state) {
                    is UiResult.Success -> {
                        val albumData = state.data as AlbumDetails
                        fragment.showLoading(false)
                        // Each Success builds a new adapter and replaces the previous one.
                        // trackAdapter is set to the same instance so it matches what the list
                        // shows.
                        val adapter = AlbumTrackAdapter(albumData.album.imageUrl, fragment.trackClickListener)
                        adapter.submitTracks(albumData.tracks)
                        (fragment.binding as FragmentAlbumDetailBinding).trackList.adapter = adapter
                        fragment.trackAdapter = adapter

                        val imageView = (fragment.binding as FragmentAlbumDetailBinding).header.cover as ImageView
                        val album = albumData.album
                        imageView.load(album.imageUrl)

                        ((fragment.binding as FragmentAlbumDetailBinding).info.title as TextView).text = album.title
                        val descriptionView = (fragment.binding as FragmentAlbumDetailBinding).info.description as TextView
                        descriptionView.text = album.description
                        // The click listener is reattached on every Success, to the current
                        // description view.
                        descriptionView.setOnClickListener(TextViewClickListener(descriptionView, 13))
                    }
                    is UiResult.Error -> {
                        val handler = fragment.dialogHandler
                        val context = (fragment.binding as FragmentAlbumDetailBinding).root.context
                        // The retry action is passed to the error dialog, which uses the binding
                        // root's context.
                        handler.showErrorDialog(context, FragmentRetryAction(fragment, 14))
                    }
                    is UiResult.Loading -> fragment.showLoading(true)
                }
            }
            16 -> {
                val destination = value as Destination
                (target as PaymentFragment).navigationViewModel.navigateTo(destination)
            }
            17 -> {
                val destination = value as Destination
                NavigationHelper.navigate(o0_2.k(target as MoodDetailFragment), destination)
            }
            18 -> {
                val destination = value as Destination
                NavigationHelper.navigate(o0_2.k(target as MoodOverviewFragment), destination)
            }
            19 -> {
                val item = value as Destination
                NavigationHelper.navigate(o0_2.k(target as SectionDetailFragment), item)
            }
            20 -> {
                // Only CONNECTED is tracked, and every CONNECTED emission tracks again, even
                // repeats.
                if (value as CastState == CastState.CONNECTED) {
                    (target as CastController).tracking.tracker.track(CastConnected)
                }
            }
            else -> {
                // Reached by every kind outside 0 to 20, so target must be a MaxiPlayerFragment
                // here.
                val destination = value as Destination
                NavigationHelper.navigate(o0_2.k(target as MaxiPlayerFragment), destination)
            }
        }
    }
}
