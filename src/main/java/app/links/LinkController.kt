/*
 * Backs a first-layer links screen: it exposes lazily built display values, turns button presses
 * into navigation, and opens a details view inside the banner host. Each lazy property is filled
 * by a LinkSupplier whose kind number picks the branch that builds it. Some of those branches read
 * other lazies, so the first read of one property can compute several others. handleAction routes
 * buttons either to the navigator or to showLink, which swaps the host container's content for a
 * DetailsView and then records a tracking event.
 */
package app.links

import actions.ActionBuilder
import adapters.ContentCallback
import components.DetailsController
import components.DetailsView
import content.ButtonType
import content.LayerConfig
import content.LayerContent
import defaults.DefaultHandlers
import details.DetailsRequest
import environment.Tracking
import layers.Layer
import mapping.ActionMapper
import navigation.Navigator
import screens.ScreenVariant
import style.Palette
import theme.UiTheme
import toggles.ToggleMediator
import ui.BannerHost
import ui.LinksSettings
import ui.UserEvent

class LinkController(
    val scope: ScreenVariant,
    val content: LayerContent,
    val resources: ActionBuilder,
    val palette: Palette,
    val layout: UiTheme,
    val linksSettings: LinksSettings,
    val navigator: Navigator,
    val toggleMediator: ToggleMediator,
    val showAlternate: Boolean,
    val config: LayerConfig
) {
    /**
     * When true, getDisplayedItem returns titleText even if labelText has a value.
     */
    var useFallback = false
    /**
     * Seeded from content.state.enabled in init and later passed into the DetailsRequest by
     * showLink.
     */
    var cachedFlag: Boolean?
    val summary: Lazy<Any?>
    val linkText: Lazy<Any?>
    val linkWithLabel: Lazy<Any?>
    val entries: Lazy<Any?>
    val primaryUrl: Lazy<Any?>
    val isAlternate: Lazy<Any?>
    val labelText: Lazy<Any?>
    val titleText: Lazy<Any?>
    val filteredItems: Lazy<Any?>
    val pageData: Lazy<Any?>
    val groupedItems: Lazy<Any?>
    init {
        cachedFlag = content.state.enabled
        // Each property is computed on its first read by the LinkSupplier branch of the given
        // kind. The names need not match the branch: primaryUrl (11) yields a TitleLabel, and
        // isAlternate (12) falls to the else branch, which tests whether scope is an
        // AlternateScreen. Kinds 5 and 6 are not stored here; only kind 7 uses them.
        summary = lazy(LinkSupplier(this, 9))
        linkText = lazy(LinkSupplier(this, 7))
        linkWithLabel = lazy(LinkSupplier(this, 0))
        entries = lazy(LinkSupplier(this, 4))
        primaryUrl = lazy(LinkSupplier(this, 11))
        isAlternate = lazy(LinkSupplier(this, 12))
        labelText = lazy(LinkSupplier(this, 10))
        titleText = lazy(LinkSupplier(this, 3))
        filteredItems = lazy(LinkSupplier(this, 8))
        pageData = lazy(LinkSupplier(this, 1))
        groupedItems = lazy(LinkSupplier(this, 2))
    }

    /**
     * Example: if labelText is null, or it is "Read more" while useFallback is true, the titleText
     * label is returned. If it is "Read more" and useFallback is false, the labelText value itself
     * is returned. titleText must be non-null, or the cast throws.
     */
    fun getDisplayedItem(): LinkLabel {
        val value = labelText.value as LinkLabel?
        val fallback = titleText
        return if (value == null) {
            fallback.value as LinkLabel
        } else if (useFallback) {
            fallback.value as LinkLabel
        } else {
            val current = labelText.value as LinkLabel?
            current!!
        }
    }

    /**
     * Ordinal 0 dispatches the mapped first-layer primary action, 1 dispatches the secondary
     * action, and 2 opens the details view through showLink(null). Any other ordinal does nothing.
     */
    fun handleAction(type: ButtonType) {
        val idx = type.ordinal
        val nav = navigator
        val actions = resources
        if (idx != 0) {
            if (idx != 1) {
                if (idx != 2) {
                    return
                }
                showLink(null)
                return
            }
            val secondary = ActionMapper.map(actions.secondary(Layer.FIRST_LAYER))
            nav.dispatch(secondary)
            return
        }
        val primary = ActionMapper.map(actions.primary(Layer.FIRST_LAYER))
        nav.dispatch(primary)
    }

    fun showLink(integer: Int?) {
        val flag = cachedFlag
        val request = DetailsRequest(flag, integer)
        // The cast to ToggleMediator throws if the navigator's mediator is some other type. A null
        // host or context skips the view swap, but the tracking event below still fires.
        val host = (navigator.mediator as ToggleMediator).host as BannerHost?
        if (host != null) {
            val context = host.context()
            if (context != null) {
                val environment = host.environment
                val actions = environment.actionBuilder
                val settings = environment.settings
                val banner = settings.banner
                val appearance = banner.appearance
                // Throws if the host has no mediator. enabledState and linksSettings must hold
                // Boolean and LinksSettings values, or the casts fail.
                val mediator = host.mediator!!
                val enabled = host.enabledState.value as Boolean
                val currentLinksSettings = host.linksSettings.value as LinksSettings
                val localization = banner.localization
                val theme = host.theme
                val textResources = environment.textResources
                val hostNavigator = host.navigator
                val id = settings.id
                val details = DetailsController(
                    context,
                    mediator,
                    actions,
                    textResources,
                    appearance,
                    id,
                    request,
                    localization,
                    theme,
                    enabled,
                    hostNavigator,
                    currentLinksSettings
                )
                val container = host.container
                // Without a container, the DetailsController is built but never bound or shown.
                if (container != null) {
                    val containerTheme = container.theme
                    container.applyColor(containerTheme.colors.background)
                    val root = container.root
                    // The root is cleared first, so the new DetailsView ends up as its only child.
                    root.removeAllViews()
                    val themedContext = container.themedContext
                    val view = DetailsView(themedContext, containerTheme)
                    val callback = ContentCallback(view, 2)
                    // The same callback is bound and then stored on the controller before the view
                    // is attached.
                    details.bind(callback)
                    details.callback = callback
                    root.addView(view)
                }
            }
        }
        // Falls back to DefaultHandlers when no tracker is set, so the event is passed to one of
        // the two whether or not the view was swapped.
        val event = UserEvent.MORE_INFORMATION_LINK
        (Tracking.tracker ?: DefaultHandlers(25)).track(event)
    }
}
