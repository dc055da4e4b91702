/*
 * Declares an empty marker interface with no methods.
 */
package app.media.browse;

public interface Marker {}
