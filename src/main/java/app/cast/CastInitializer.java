/*
 * Provides one shared instance of this BaseSingleton subclass.
 */
package app.cast;

import core.BaseSingleton;

public final class CastInitializer extends BaseSingleton {
    public static final CastInitializer INSTANCE = new CastInitializer();
}
