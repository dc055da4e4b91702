package text

/**
 * The base of ui/fonts/FontStateHolder, which hands it its kind (0) and adds its value; nothing
 * else is called on it.
 */
open class TextLayoutUtil(val kind: Int)
