/*
 * Fetches catalogue sections from the public or private endpoint, depending on login state. Each
 * transferred section is then mapped to an EmptySection that carries its id, title, slug and
 * display format. Nothing is cached, so each load call makes one request.
 */
package app.category

import io.ktor.client.call.body
import io.ktor.client.request.get
import media.EmptySection
import media.SectionFormat
import section.Format
import section.SectionDTO

internal class SectionsLoader(private val repository: CategoryRepository) {
    suspend fun load(): List<EmptySection> {
        // Logged-in users get the private catalogue, everyone else the public one
        val list = if (!repository.authState.isLoggedIn()) {
            repository.publicApi.httpClient
                .get(repository.config.baseUrl() + "/api/public/catalogue")
                .body<List<SectionDTO>>()
        } else {
            repository.privateApi.httpClient
                .get(repository.config.baseUrl() + "/api/private/catalogue")
                .body<List<SectionDTO>>()
        }
        return list.map { section ->
            val format: SectionFormat
            // The when covers every Format value, so format is assigned exactly once per section;
            // a new Format constant needs a branch here or this will not compile.
            when (section.format) {
                Format.STATIONS -> {
                    format = SectionFormat.STATIONS

                }
                Format.LIVE -> {
                    format = SectionFormat.LIVE

                }
                Format.SMALL -> {
                    format = SectionFormat.SMALL

                }
                Format.MEDIUM -> {
                    format = SectionFormat.MEDIUM

                }
                Format.LARGE -> {
                    format = SectionFormat.LARGE

                }
                Format.CATEGORY_GROUP -> {
                    format = SectionFormat.CATEGORY_GROUP

                }
            }
            // The returned list keeps the order the server sent.
            EmptySection(section.id, section.title, section.slug, format)
        }
    }
}
