/*
 * Abstract collection type that adds nothing to CollectionBase and inherits its behavior
 * unchanged.
 */
package app.collections;

public abstract class AbstractCollectionBase extends CollectionBase {
}
