/*
 * Builds the second-layer screen model from the settings and routes the screen's button events to
 * the UI action handlers. loadLayers turns each layer in settings.s into a c_2 holding category
 * groups of cards (mapLayers, mapCirclesList, mapCard). It then passes that model, along with
 * style and UI bundles, to the caller's callback. The toggle mediator is shared across these
 * steps: it supplies each card's toggle UI while mapping, it is notified once the callback
 * returns, and its state feeds one of the actions in handleAction.
 */
package app.secondlayer

import A.v_2
import B2.K_2
import B2.M_2
import Bg.d_2
import F0.o_2
import M8.D_2
import M8.O
import M8.S_2
import M8.T_2
import M8.U_2
import M8.W_2
import M8.Y_2
import M8.Z_2
import M8.k_2
import M8.x_2
import Q.c0_2
import U7.s_2
import android.content.Context
import com.google.android.gms.internal.pal.V2_2
import app.media.dispatch.Q_2
import g9.w_2
import kotlin.NoWhenBranchMatchedException
import app.collections.u_2
import app.ui.style.l_2

internal class SecondLayerController(
    private val context: Context,
    private val toggleMediator: Q_2,
    private val umUIActions: O4.a_2,
    private val umLinksMapper: V.a_2,
    private var settings: M_2,
    private val controllerId: String,
    private val consent: e9.c_2,
    private var uiConfig: s_2,
    private val themeConfig: l_2,
    private val isCompact: Boolean,
    private val layerView: l2.a_2,
    private val linksSettings: l8.f_2,
) {

    /**
     * Binds openUrl and showCookiesDialog (on this controller) into the link actions; mapCard
     * reads their h property as the link mapper for its link sections.
     */
    private val linkActions: V.a_2 = V.a_2(
        o_2(1, context, k9.a_2::class.java, "openUrl", "openUrl(Landroid/content/Context;Ljava/lang/String;)V", 1, 13),
        o_2(1, this, SecondLayerController::class.java, "showCookiesDialog", "showCookiesDialog(Lcom/usercentrics/sdk/models/settings/PredefinedUIStorageInformationButtonInfo;)V", 0, 14),
    )

    /**
     * A value stored in consent takes precedence; only when consent.a is null does the value fall
     * back to the a flag of settings.m.
     */
    private var areAllEnabled: Boolean = consent.a ?: (settings.m as K_2).a

    private var layersCallback: c0_2? = null

    fun loadLayers(callback: c0_2) {
        val layers = mapLayers()

        // When consent.b is null, the initial tab index falls back to 0, the first layer.
        val initialTabIndex = consent.b ?: 0

        val secondLayer = b_2(initialTabIndex, layers)
        val css = t9.c_2(settings.h as v_2, linksSettings, this)
        val uiBundle = s9.c_2(settings.m as K_2, isCompact, uiConfig.m as M7.f_2, themeConfig, this)
        // The callback receives the mapped layers, the style object and the UI bundle together,
        // and toggleMediator.j() runs only after the callback has returned.
        callback.invoke(secondLayer, css, uiBundle)
        toggleMediator.j()
    }

    // Actions are picked by the event's ordinal; ordinal 3 triggers nothing.
    fun handleAction(event: g9.e_2) {
        // Ordinals 0, 1 and 2 map to actions.a, actions.g and actions.x, each scoped to
        // SECOND_LAYER, and every result goes through k9.a_2.u to layerView.A; ordinals above 4
        // also do nothing.
        val messageHandler = layerView
        val actions = umUIActions
        when (event.ordinal) {
            0 -> messageHandler.A(k9.a_2.u(actions.a(a9.i_2.SECOND_LAYER)))
            1 -> messageHandler.A(k9.a_2.u(actions.g(a9.i_2.SECOND_LAYER)))
            // Unlike the other actions, x also receives the mediator's current C() value, so it
            // reflects the toggles as they stand at the moment of the event.
            2 -> messageHandler.A(k9.a_2.u(actions.x(
                a9.i_2.SECOND_LAYER,
                toggleMediator.C()
            )))
            4 -> {
                // For example, when areAllEnabled is true, ordinal 4 behaves like ordinal 1
                // (actions.g); otherwise it behaves like ordinal 0 (actions.a).
                val action = if (areAllEnabled) actions.g(a9.i_2.SECOND_LAYER) else actions.a(
                    a9.i_2.SECOND_LAYER)
                messageHandler.A(k9.a_2.u(action))
            }
        }
    }

    private fun mapControllerId(category: k_2): h9.p_2? {
        // When a category has no c entry, it gets no info button, and its a_2 receives a null
        // third argument.
        val detailsConfigurationId = category.c ?: return null
        // If uiConfig supplies no copy label, an empty label is used in its place.
        val copyButtonLabel = (uiConfig.s as M8.h_2).c ?: ""

        return h9.p_2(
            detailsConfigurationId.a,
            detailsConfigurationId.b,
            copyButtonLabel,
            Cd.u_2(0, this, SecondLayerController::class.java, "onCopyControllerId", "onCopyControllerId()V", 0, 28),
        )
    }

    private fun mapLayers(): List<c_2> {
        val messageToggle = toggleMediator
        // Layers keep their settings order, and each layer keeps its a value, with its b circles
        // mapped into categories.
        return (settings.s as List<Z_2>).map { layer ->
            val categories = mapCirclesList(messageToggle, layer.b)

            c_2(layer.a, categories)
        }
    }

    private fun mapCirclesList(
        messageToggle: Q_2,
        circles: Y_2
    ): List<a_2> {
        // Q_2 groups build each card through mapCard, whereas l_2 groups pair each card's toggle
        // UI from messageToggle.y with f7.i_2.F; both kinds attach the same optional info button.
        return when (circles) {
            is M8.Q_2 -> circles.a.map { category ->
                val cards = category.b.map { card ->
                    mapCard(messageToggle, card)
                }
                val policyInfoButton = mapControllerId(category)
                a_2(category.a, cards, policyInfoButton)
            }
            is M8.l_2 -> circles.a.map { category ->
                val cards = category.b.map { card ->
                    val cardUi = messageToggle.y(card)
                    f7.i_2.F(card, cardUi, messageToggle)
                }
                val policyInfoButton = mapControllerId(category)
                a_2(category.a, cards, policyInfoButton)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun mapCard(messageToggle: Q_2, card: M8.j): h9.k_2 {
        // The card's toggle UI is fetched once here and used only for the main toggle; dependent
        // toggles fetch their own UI further down.
        val cardUi = messageToggle.y(card)
        val labels = uiConfig
        val actions = linkActions
        val content = card.e
        return when (content) {
            is U_2 -> {
                val details: O = content.e
                val storage = details.c
                val linkMapper = actions.h as V2_2
                // Storage entries, when present, replace the standard detail sections.
                val sections = if (storage != null) {
                    // Each storage entry yields one section: T_2 becomes a text section, D_2
                    // becomes a link section built from its URL, and W_2 is delegated to the link
                    // mapper's u.
                    storage.map { entry ->
                        when (val value = entry.b) {
                            is T_2 -> h9.o_2(entry.a, value.d, null, null)
                            is D_2 -> {
                                val url = value.d
                                val link = V2_2(url, linkMapper.c(url))
                                h9.o_2(entry.a, null, link, null)
                            }
                            is W_2 -> linkMapper.u(entry)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                } else {
                    // The p entry is mapped in both the short and the long form, but only the long
                    // form places it in the list, second to last.
                    val entrySection = details.p?.let { linkMapper.u(it) }
                    if (details.q == da.d_2.SHORT) {
                        // The short form keeps only the six sections that come from V2_2 helpers,
                        // in this order, and omits the lists, values, text and URLs.
                        of.k_2.t0(arrayOf<h9.n_2?>(
                            V2_2.n(details, labels), V2_2.l(details, labels), V2_2.h(details, labels),
                            V2_2.g(details, labels), V2_2.i(details, labels), V2_2.k(details, labels),
                        ))
                    } else {
                        val firstSection = V2_2.n(details, labels)
                        val secondSection = V2_2.l(details, labels)
                        val thirdSection = V2_2.h(details, labels)
                        val listItems = rf.f_2.w(details.l)
                        val serviceLabels = labels.h as Cc.o_2
                        // Each optional section below is built only when its source has content
                        // and is otherwise left null; the array at the end fixes the order of the
                        // slots handed to of.k_2.t0.
                        val listSection = if (listItems.isNotEmpty()) {
                            val title = serviceLabels.j as x_2
                            h9.o_2(title.b, title.a, null, listItems)
                        } else {
                            null
                        }
                        val fourthSection = V2_2.g(details, labels)
                        // When details.s is true, the u_2.d value replaces details.r as the source
                        // of the optional list.
                        val optionalItems = rf.f_2.w(if (details.s) u_2.d else details.r)
                        val optionalListSection = if (optionalItems.isNotEmpty()) {
                            val title = serviceLabels.g as x_2
                            h9.o_2(title.b, title.a, null, optionalItems)
                        } else {
                            null
                        }
                        val valueInfo = details.f
                        val firstValue = valueInfo?.a
                        val valueLabels = serviceLabels.b as M_2
                        // A section is created only when the value is non-null and If.k_2.y0
                        // returns false for it; the same test guards the text and URL sections
                        // below.
                        val firstValueSection = if (firstValue != null && !If.k_2.y0(firstValue)) {
                            h9.o_2(valueLabels.h as String, firstValue, null, null)
                        } else {
                            null
                        }
                        val textSection = if (!If.k_2.y0(details.k)) {
                            h9.o_2(serviceLabels.i as String, details.k, null, null)
                        } else {
                            null
                        }
                        val secondValue = valueInfo?.b
                        val secondValueSection = if (secondValue != null && !If.k_2.y0(secondValue)) {
                            // The second value becomes a single list item, and both the title and
                            // the text of this section come from valueLabels.
                            val items = d_2.u(secondValue)
                            h9.o_2(valueLabels.m as String, valueLabels.s as String, null, items)
                        } else {
                            null
                        }
                        val fifthSection = V2_2.i(details, labels)
                        // The URL fields d, a, c and b map, in that order, to the link labels s,
                        // d, m and h, and each becomes a link section with no text.
                        val urls = details.m
                        val firstUrl = urls?.d
                        val linkLabels = serviceLabels.k as s_2
                        val firstLinkSection = if (firstUrl != null && !If.k_2.y0(firstUrl)) {
                            val link = V2_2(firstUrl, linkMapper.c(firstUrl))
                            h9.o_2(linkLabels.s as String, null, link, null)
                        } else {
                            null
                        }
                        val secondUrl = urls?.a
                        val secondLinkSection = if (secondUrl != null && !If.k_2.y0(secondUrl)) {
                            val link = V2_2(secondUrl, linkMapper.c(secondUrl))
                            h9.o_2(linkLabels.d as String, null, link, null)
                        } else {
                            null
                        }
                        val thirdUrl = urls?.c
                        val thirdLinkSection = if (thirdUrl != null && !If.k_2.y0(thirdUrl)) {
                            val link = V2_2(thirdUrl, linkMapper.c(thirdUrl))
                            h9.o_2(linkLabels.m as String, null, link, null)
                        } else {
                            null
                        }
                        val fourthUrl = urls?.b
                        val fourthLinkSection = if (fourthUrl != null && !If.k_2.y0(fourthUrl)) {
                            val link = V2_2(fourthUrl, linkMapper.c(fourthUrl))
                            h9.o_2(linkLabels.h as String, null, link, null)
                        } else {
                            null
                        }
                        of.k_2.t0(arrayOf<h9.n_2?>(
                            firstSection, secondSection, thirdSection, listSection, fourthSection,
                            optionalListSection, firstValueSection, textSection, secondValueSection, fifthSection,
                            firstLinkSection, secondLinkSection, thirdLinkSection, fourthLinkSection, entrySection,
                            V2_2.k(details, labels),
                        ))
                    }
                }
                // A main toggle exists only when card.d is set. Each dependent toggle gets its UI
                // from messageToggle.z keyed by card.a, so a missing card.f leaves the dependent
                // toggle list null.
                val mainToggle = card.d?.let { w_2(it, cardUi) }
                val dependentToggles = card.f?.map { toggle ->
                    val toggleUi = messageToggle.z(card.a, toggle)
                    w_2(toggle, toggleUi)
                }
                h9.k_2(card.a, card.b, card.c, mainToggle, sections, dependentToggles)
            }
            is S_2 -> {
                // S_2 cards show only a single text section made from content.f, and they have no
                // toggles of either kind.
                val sections = d_2.u(h9.o_2(null, content.f, null, null))
                h9.k_2(card.a, card.b, card.c, null, sections, null)
            }
            else -> throw nf.i_2("Not supported card content")
        }
    }

}
