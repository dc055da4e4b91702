/*
 * Empty marker interface, implemented here by Single.
 */
package app.reactive;

public interface SingleSource {
}
