/*
 * Fetches all categories and publishes their titles and slugs as a JSON WearSection list under
 * "/sections".
 */
package app.ui2

import app.logging.Log2
import app.ui.putDataRequest
import app.wear.WearSection
import de.bellarex.app.wear.WearPlayerService
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

suspend fun WearSectionsCoroutine(service: WearPlayerService) {
    val sections = service.mediaHelper!!.categories.fetchAllCategories().getOrElse { e ->
        Log2.logger.error(e)
        // On fetch failure the error is logged and nothing is sent.
        return
    }

    val client = service.lazyHelper.value
    val output = Json.encodeToString<List<WearSection>>(
        sections.map { WearSection(it.title, it.slug) }
    )
    putDataRequest(client, "/sections", "section", output)
}
