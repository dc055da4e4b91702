/*
 * Routes each value emitted by a flow to one screen, view model, service or controller, with the
 * integer kind picking both the branch and the types that target and value are cast to. The
 * branches do different work: they forward values to other state holders, bind the settings
 * screen, add extras to player metadata, show or hide loading and error views, show the update
 * dialog and navigate. The collector keeps no state of its own beyond the pair it is built with,
 * so all effects land on the target. A kind and target that do not match fail with a cast
 * exception on the first emission rather than at construction.
 */
package app.ui.handlers

import analytics.ChromeCastConnectedEvent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaMetadata
import app.albumdetail.AlbumDetailData
import app.albumdetail.EpisodeAdapter
import app.analytics.forceupdate.ForcedUpdateDialogShown
import app.analytics2.PlaybackDetails as TrackingInfo
import auth.Quality
import auth.DialogType
import auth.SubscriptionType
import app.cast2.CastController
import app.cast2.CastingState
import app.playback.StationMetadataState as StationShareArgs
import app.datastore.CachedStore
import app.datastore.FinalState
import app.dialog.Destination
import app.dialog.NavEntry
import app.dialog.PaymentDestination
import app.dialog.Route
import app.event.ToastPlacement
import app.event.ToastType
import app.listener.MediaSessionController as MediaBrowserController
import app.media.browse.LibraryInitializer
import app.model2.AudioBitrate
import app.network.NetworkAvailable
import app.network.NetworkState
import app.network.NetworkUnavailable
import app.player2.MiniPlayerState as PlayerState
import player.PlayerViewModel
import analytics.ContentCategory
import app.process.ContentState
import app.process.ContentViewModel
import settings.account.AccountViewModel
import app.settings3.SettingsNavigationAction as SettingsFragmentAction
import app.settings3.SettingsCallbackAction as SettingsToggleAction
import app.settings3.SettingsUiState
import app.startup.Metadata
import app.startup.UpdateNeeded
import app.media.source.AudioSourceType
import app.tasks.TrackingExtras
import app.ui.binding2.CheckSettingsBinding
import app.ui.binding2.SettingsSwitchBinding
import app.ui.binding2.RegionSettingsBinding
import app.ui.binding2.SettingsScreenBinding
import app.ui.click.TextViewClickListener
import app.ui.navigateToDeepLink
import app.ui.sections.ScrollableListBinding
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import update.UpdateType
import coil.load
import com.google.android.gms.internal.measurement.I1_2
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import compose.Deeplink
import media.Playable
import androidx.compose.runtime.MutableState
import de.bellarex.app.audio.BellaRexMediaSessionService
import de.bellarex.app.start.EntryActivity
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
 * Pairs one target with one kind for the whole life of the collector; target is typed Any, so only
 * the branch chosen by kind fixes what it must be, and nothing checks the pairing until emit runs.
 */
class UiEventCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Called once per emitted value; every branch casts both target and value, so the flow feeding
     * a given kind must emit exactly the type that branch expects, and a null value fails any cast
     * to a non-null type.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Any Number is accepted and narrowed to Float, so an Int 1 becomes 1.0f and a Double
            // 0.25 becomes 0.25f before the update.
            0 -> (target as ProgressHolder).progress.update((value as Number).toFloat())
            1 -> {
                // The mini player state is passed on unchanged to the view model's player state
                // holder.
                val state = value as PlayerState
                (target as PlayerViewModel).playerState.publish(state)
            }
            2 -> {
                // Binds every row of the settings screen from one state snapshot, so each emission
                // rebinds all rows and visibilities rather than patching only the changed ones.
                val item = value as SettingsUiState
                val pushSettingsState = item.pushState
                val subState = item.userSubscription
                val isPremium = subState.isPremium
                // The subscription row and its divider show only when the type is LIVE or PREMIUM
                // and the source is ANDROID; either condition alone hides both.
                val isPlayStore = subState.type == SubscriptionType.LIVE || subState.type == SubscriptionType.PREMIUM
                // Example: type PREMIUM with source ANDROID gives true and true, so the row shows;
                // type LIVE with another source gives false for this check and hides the row.
                val isExternal = subState.source == DialogType.ANDROID
                val showSubscription = isPlayStore && isExternal

                val fragment2 = target as SettingsFragment
                val binding = fragment2.binding as SettingsScreenBinding
                // When the check on the activity returns true, the screen root gets a fixed width
                // of 390 dp converted to pixels and a height of -2, which is WRAP_CONTENT;
                // otherwise the layout params are left as inflated.
                if (I1_2.a0(I1_2.k(fragment2.requireActivity()))) {
                    val root = binding.root
                    val params = root.layoutParams
                    // The dp value is scaled by density and truncated, e.g. a density of 2.75
                    // gives 1072.5 and so 1072 pixels.
                    val width = (390 * fragment2.requireContext().resources.displayMetrics.density).toInt()
                    params.width = width
                    params.height = -2
                }

                // The switch starts checked only when push is both enabled and permitted, so
                // enabled true with permitted false shows it off; each change of the switch builds
                // a new SettingsToggleAction with code 0 and invokes it with the new checked
                // value.
                binding.pushToggle.bind(
                    fragment2.resources.getString(2132083370),
                    pushSettingsState.enabled && pushSettingsState.permitted,
                    { checked -> SettingsToggleAction(0, fragment2, binding)(checked) }
                )

                // Row click handlers are view model method references, so clicks go straight to
                // the view model of the fragment bound here.
                binding.regionItem.bind(
                    fragment2.resources.getString(2132083371),
                    fragment2.viewModel::onRegionSelectionClicked,
                    false,
                    DefaultItemAction(7)
                )

                // The boolean passed for the news and audio rows is true only for users who are
                // not premium; every other row passes false.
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
                // The subscription row and its divider read the same flag, so they always appear
                // or disappear together.
                binding.subscriptionItem.visibility = if (showSubscription) View.VISIBLE else View.GONE
                binding.subscriptionItem.bind(
                    fragment2.resources.getString(2132083372),
                    fragment2.viewModel::onSubscriptionClicked,
                    false,
                    DefaultItemAction(7)
                )

                // The link row and its divider follow whether a link is present; the click action
                // is still built below with the link even when it is null and the row is hidden.
                val alexaLink = item.alexaLink
                binding.alexaItem.visibility = if (alexaLink != null) View.VISIBLE else View.GONE
                (binding.alexaDivider.container as FrameLayout).visibility = if (alexaLink != null) View.VISIBLE else View.GONE

                binding.alexaItem.bind(
                    fragment2.resources.getString(2132083357),
                    LinkClickAction(2, fragment2, alexaLink),
                    false,
                    DefaultItemAction(7)
                )

                // Each of the following rows passes its own SettingsFragmentAction code to the
                // fragment, so changing a code changes which handler a row triggers.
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

                // The privacy subline uses named arguments and takes a title, subtitle, icon and
                // click action, with no extras text.
                binding.privacySubline.bind(
                    title = fragment2.getString(2132083367),
                    subtitle = fragment2.getString(2132083414),
                    icon = 2131231082,
                    onClickEvent = SettingsFragmentAction(fragment2, 17)
                )

                // Unlike the privacy subline, this one also passes an extras string alongside
                // title and subtitle.
                binding.openDataSubline.bind(
                    title = fragment2.getString(2132083363),
                    subtitle = fragment2.getString(2132083412),
                    extras = fragment2.getString(2132083413),
                    icon = 2131231322,
                    onClickEvent = SettingsFragmentAction(fragment2, 18)
                )

                // The version label is set from a string literal in this method, not read from the
                // installed package.
                binding.versionText.text = "5.7.3.2783"

                // Loading is hidden and content shown only after every row above is bound, so the
                // screen appears filled rather than row by row.
                val binding3 = fragment2.binding as SettingsScreenBinding
                binding3.loadingIndicator.visibility = View.GONE
                binding3.contentContainer.visibility = View.VISIBLE
            }
            // The deep link, possibly null, replaces the held value, so a null emission clears any
            // pending deep link.
            3 -> (target as MutableState<Deeplink?>).value = value as Deeplink?
            4 -> {
                // Emits into the account view model's state holder; since emit is suspending, this
                // branch can wait until that holder accepts the value.
                val state = value as Success
                (target as AccountViewModel).uiState.emit(state)
            }
            5 -> {
                when (value as NetworkState) {
                    // Only a regained network triggers a reconnect; losing it does nothing here,
                    // and repeated available states reconnect each time.
                    NetworkAvailable -> (target as MediaBrowserController).reconnect()
                    NetworkUnavailable -> Unit
                }
            }
            6 -> {
                // Each emission starts a refresh of the library on its own scope, which also
                // builds the browse tree again (LibraryInitializer); the emitted value is not used.
                val library = (target as BellaRexMediaSessionService).mediaLibrary
                library.scope.launch { LibraryInitializer(library).run() }
            }
            7 -> {
                val store = target as CachedStore
                // The emitted value is not read; the store is read and updated only while its
                // cache has not reached FinalState, so once it has, later emissions do nothing.
                if (store.cache.currentState !is FinalState) {
                    store.readAndUpdate(true)
                }
            }
            8 -> {
                val playerItem = value as MediaMetadata
                // Builds new player metadata from the station state in four rebuild steps, each
                // reading the extras of the previous result and adding keys before handing the
                // final item to the callback.
                val element = target as StationShareArgs
                val data = element.callback as MetadataCallback
                val sourceType = element.sourceType as AudioSourceType

                val typeBuilder = playerItem.buildUpon()
                // A new Bundle starts the extras here, so any extras on the incoming metadata are
                // not kept; the steps that follow add to the bundle set here.
                val typeExtras = Bundle()
                typeExtras.putString("key:type", sourceType.key)
                typeBuilder.setExtras(typeExtras)
                val updatedPlayerItem = typeBuilder.build()

                val image = element.stationImage as String?
                val builder = updatedPlayerItem.buildUpon()
                // The null check falls back to an empty Bundle so the chain keeps working if the
                // built item returns no extras.
                val bundle = updatedPlayerItem.extras ?: Bundle()
                bundle.putString("key:stationImage", image)
                builder.setExtras(bundle)
                val updatedPlayerItem2 = builder.build()

                val streamingInfo = element.trackingInfo as TrackingInfo
                val builder2 = updatedPlayerItem2.buildUpon()
                val bundle2 = updatedPlayerItem2.extras ?: Bundle()
                // Tracking fields are written into the same bundle by TrackingExtras.write instead
                // of under a single key here.
                TrackingExtras.write(bundle2, streamingInfo)
                builder2.setExtras(bundle2)
                val updatedPlayerItem3 = builder2.build()

                val stationName = element.stationName as String?
                val builder3 = updatedPlayerItem3.buildUpon()
                val bundle3 = updatedPlayerItem3.extras ?: Bundle()
                // The station name key is only written when a name exists, whereas the image and
                // share URL keys are written even when their values are null.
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

                // The callback receives only the item from the last step, which carries the type,
                // image, tracking, name and share URL extras together.
                data.invoke(builder4.build())
            }
            9 -> {
                // A null state counts as not subscribing and leads to the back step. The success
                // toast is shown on both paths.
                val state = value as NavEntry?
                val isSubscribing = state?.destination is PaymentDestination
                val fragment = target as SettingsRegisterFragment

                // When the pending entry points at a payment destination the view model navigates
                // to a new PaymentDestination; otherwise it performs the same step as a back
                // click.
                if (isSubscribing) {
                    fragment.settingsViewModel.navigate(PaymentDestination(3, false))
                } else {
                    fragment.settingsViewModel.dispatchBackClick()
                }
                // The toast is shown over the activity's root decor view, so it is not tied to the
                // fragment's own view hierarchy.
                val text = fragment.getString(2132083330)
                val helper = fragment.dialogHandler
                val rootView = fragment.requireActivity().window.decorView.rootView
                helper.show(ToastType.Success, ToastPlacement.DEFAULT, rootView, text)
            }
            10 -> {
                // Only the option for the emitted bitrate is set highlighted here; this branch
                // does not clear the other options.
                val settingsState = value as AudioBitrate
                val fragment = target as AudioSettingsFragment
                // The options show the bitrates from high to low, as AudioSettingsFragment binds
                // them: 320 first, 256 second, 128 third.
                when (settingsState) {
                    AudioBitrate.BITRATE_320 -> (fragment.binding as CheckSettingsBinding).checkFirst.setHighlighted(true)
                    AudioBitrate.BITRATE_256 -> (fragment.binding as CheckSettingsBinding).checkSecond.setHighlighted(true)
                    AudioBitrate.BITRATE_128 -> (fragment.binding as CheckSettingsBinding).checkThird.setHighlighted(true)
                }
            }
            11 -> {
                // The switch follows the emitted boolean directly, so each emission sets the
                // toggle to that value.
                val isEnabled = value as Boolean
                val fragment = target as NewsSettingsFragment
                (fragment.binding as SettingsSwitchBinding).switchItem.setToggle(isEnabled)
            }
            12 -> {
                // The region is nullable; a null value, or any value outside the four listed,
                // reaches the branch that clears the selections.
                val region = value as Quality?
                val fragment = target as RegionSettingsFragment
                val binding = fragment.binding as RegionSettingsBinding
                // Checks the option that RegionSelectCallback gives the stored region (first
                // GERMANY, second AUSTRIA, third SWISS, fourth INTERNATIONAL). No region clears
                // the selection.
                when (region) {
                    Quality.GERMANY -> binding.firstRegionOption.setHighlighted(true)
                    Quality.AUSTRIA -> binding.secondRegionOption.setHighlighted(true)
                    Quality.SWISS -> binding.thirdRegionOption.setHighlighted(true)
                    Quality.INTERNATIONAL -> binding.fourthRegionOption.setHighlighted(true)
                    else -> fragment.clearSelections(fragment)
                }
            }
            13 -> {
                val state = value as StationResult
                // Drives the entry screen from the startup result: failure shows the text layout
                // and hides the progress indicator, empty shows loading, and success either
                // continues or asks for an update.
                val activity = target as EntryActivity
                when (state) {
                    is StationFailure -> {
                        (activity.binding.container as CircularProgressIndicator).visibility = View.GONE
                        (activity.binding.textLayout as TextView).visibility = View.VISIBLE
                    }
                    // StationEmpty is matched as a single object, so it shows loading each time it
                    // is emitted.
                    StationEmpty -> activity.showLoading()
                    is Success -> {
                        // StartupViewModel emits Metadata when startup is done and UpdateNeeded
                        // when the server announces an update; the start itself is run by
                        // EntryActivity.onCreate (StartupViewModel.start).
                        when (val mainAction = state.data) {
                            Metadata -> {
                                // The continue call runs in the activity's lifecycle scope, so it
                                // is cancelled if the activity is destroyed first.
                                activity.lifecycleScope.launch { activity.continueToApp() }
                            }
                            is UpdateNeeded -> {
                                // Clearing startAllowed before the dialog keeps the activity from
                                // starting the app while an update is pending.
                                activity.startAllowed = false
                                val updateInfo = mainAction.info
                                activity.trackingHelper.analytics.track(ForcedUpdateDialogShown(updateInfo.type, updateInfo.version))
                                val newBuilder = MaterialAlertDialogBuilder(activity)
                                // Only a RECOMMENDED update makes the dialog cancelable and adds a
                                // second button; any other type leaves one button and a dialog
                                // that back presses or outside touches cannot dismiss.
                                val isDialogCancelable = updateInfo.type == UpdateType.RECOMMENDED
                                newBuilder.setCancelable(isDialogCancelable)
                                newBuilder.setTitle(updateInfo.title)
                                newBuilder.setMessage(updateInfo.message)
                                // Both buttons use UpdateDialogClickListener, told apart only by
                                // the code 0 or 1 passed with the activity.
                                val updateHandler = UpdateDialogClickListener(activity, 0)
                                newBuilder.setPositiveButton(2132082966, updateHandler)

                                if (updateInfo.type == UpdateType.RECOMMENDED) {
                                    val exitHandler = UpdateDialogClickListener(activity, 1)
                                    newBuilder.setNegativeButton(2132082965, exitHandler)
                                }
                                // The dialog is built and shown here without being stored, so
                                // nothing in this method can dismiss it later.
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
                // The state is stored on the view model before loading starts for the emitted
                // section's id with the GENERAL category.
                viewModel.currentState = state
                viewModel.loadContent(state.section.id, ContentCategory.GENERAL)
            }
            15 -> {
                val state = value as StationResult
                val fragment = target as AlbumDetailFragment
                when (state) {
                    is Success -> {
                        // Success data is cast to album detail data; a result of another type here
                        // fails the cast.
                        val albumData = state.data as AlbumDetailData
                        fragment.setLoading(false)
                        // The adapter is built with the album image and the fragment's click
                        // listener, filled with the songs, attached to the list and kept on the
                        // fragment as trackAdapter.
                        val adapter = EpisodeAdapter(albumData.album.image, fragment.trackClickListener)
                        // The cast of the song list is not checked per element, so an element of
                        // another type fails only when it is read as a Playable.
                        @Suppress("UNCHECKED_CAST")
                        adapter.submitList(albumData.songs as List<Playable>)
                        (fragment.binding as ScrollableListBinding).recyclerView.adapter = adapter
                        fragment.trackAdapter = adapter

                        val imageView = (fragment.binding as ScrollableListBinding).card.container as ImageView
                        val album = albumData.album
                        // The album cover is loaded into the card image with the coil load
                        // extension.
                        imageView.load(album.image)

                        ((fragment.binding as ScrollableListBinding).containerPair.firstHolder as TextView).text = album.title
                        val descriptionView = (fragment.binding as ScrollableListBinding).containerPair.secondHolder as TextView
                        descriptionView.text = album.description
                        // The description gets its own click listener with code 13 on the
                        // description view itself.
                        descriptionView.setOnClickListener(TextViewClickListener(descriptionView, 13))
                    }
                    is StationFailure -> {
                        val handler = fragment.dialogHandler
                        val context = (fragment.binding as ScrollableListBinding).root.context
                        // A failed load shows the generic error dialog with a retry action built
                        // from the fragment and code 14, using the context of the binding root.
                        handler.showGenericError(context, FragmentRetryAction(fragment, 14))
                    }
                    // An empty result means the album is still loading, so loading is turned on
                    // instead of showing content.
                    StationEmpty -> fragment.setLoading(true)
                }
            }
            16 -> {
                // The destination is handed to the payment view model rather than navigated here
                // directly.
                val destination = value as Destination
                (target as PaymentFragment).viewModel.navigate(destination)
            }
            17 -> {
                val destination = value as Destination
                // The mood detail, mood overview and maxi player branches cast the value to
                // Destination, while the section detail branch takes a Route; all four resolve the
                // nav controller from the fragment and navigate through navigateToDeepLink.
                navigateToDeepLink(NavHostFragment.findNavController(target as MoodDetailFragment), destination)
            }
            18 -> {
                val destination = value as Destination
                navigateToDeepLink(NavHostFragment.findNavController(target as MoodOverviewFragment), destination)
            }
            19 -> {
                val item = value as Route
                navigateToDeepLink(NavHostFragment.findNavController(target as SectionDetailFragment), item)
            }
            20 -> {
                // Only a CONNECTED state is tracked; every other casting state is ignored, and
                // each repeated CONNECTED emission tracks again.
                if (value as CastingState == CastingState.CONNECTED) {
                    (target as CastController).tracker.track(ChromeCastConnectedEvent.instance)
                }
            }
            else -> {
                // Any kind without its own branch, including 21 and above or a negative number,
                // lands here and must come with a MaxiPlayerFragment target and a Destination
                // value.
                val destination = value as Destination
                navigateToDeepLink(NavHostFragment.findNavController(target as MaxiPlayerFragment), destination)
            }
        }
    }
}
