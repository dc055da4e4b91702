package loader

/**
 * The options a loader is made with.
 */
class LoadOptions
