/*
 * Lazily builds the second layer's list of link events and its navigation link from a consent
 * source and a links setting.
 */
package app.ui.secondlayer

import app.consent.ConsentSource
import app.secondlayer.SecondLayerController
import consent2.LinksSetting
import consent2.UrlLink

class LinksHolder(
    val consent: ConsentSource,
    val linksSettings: LinksSetting,
    val config: SecondLayerController,
) {
    /**
     * Under FIRST_LAYER_ONLY or HIDDEN, URL events are dropped and all others kept. An empty
     * result gives null rather than an empty list, and the value is computed once, on first read.
     */
    val links: List<ConsentEventState>? by lazy {
        val hideUrls = (this.linksSettings == LinksSetting.FIRST_LAYER_ONLY)
                || (this.linksSettings == LinksSetting.HIDDEN)
        val sourceLinks = ArrayList<ConsentEventState>()
        for (eventState in this.consent.events()) {

            if (hideUrls && eventState.type == ConsentEventType.URL) {
                continue
            }

            sourceLinks.add(eventState)
        }
        if (sourceLinks.isEmpty()) null else sourceLinks
    }
    /**
     * A null or blank linkUrl gives null. The cast to String? throws if linkUrl holds any other
     * type.
     */
    val linkUrl: UrlLink? by lazy {
        val navigationUrl: String? = this.consent.linkUrl as String?
        val validUrl = navigationUrl != null && !navigationUrl.isBlank()
        if (validUrl) UrlLink(navigationUrl) else null
    }
}
