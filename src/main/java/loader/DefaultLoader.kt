package loader

import loading.Loader

/**
 * The loader made from [config] and [options].
 */
class DefaultLoader(val config: LoadConfig?, val options: LoadOptions?) : Loader
