/*
 * Pairs a class locator with a key-value storage, both set at construction.
 */
package consent.ui

class ServiceHolder
(
    val classLocator: q8.a_2,
    val keyValueStorage: V8.c_2
)
