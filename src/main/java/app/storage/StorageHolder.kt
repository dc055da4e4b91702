/*
 * Holds one KeyValueStorage, exposed as a read-only property.
 */
package app.storage

import app.context.KeyValueStorage

class StorageHolder(val keyValueStorage: KeyValueStorage)
