package app.context

/**
 * A key-value store of the consent SDK's settings, held by StorageHolder and DispatchHolder
 * (kind 5); no member of it is called in the app.
 */
interface KeyValueStorage
