package loading

/**
 * A loader made by [loader.Metadata.createLoader].
 */
interface Loader
