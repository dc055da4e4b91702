package loader

import loading.Loader

/**
 * Makes loaders: from a configuration and options, or an empty one with the default configuration.
 */
interface Metadata {
    fun createLoader(config: LoadConfig?, options: LoadOptions?): Loader

    fun createEmptyLoader(): Loader
}
