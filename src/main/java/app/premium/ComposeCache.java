/*
 * Class initialisation builds one a_2 around CachedContentLambda.INSTANCE and a fixed integer.
 */
package app.premium;

import b0.a_2;

public abstract class ComposeCache {
    /**
     * Composable lambda created once and shared.
     */
    public static final a_2 composableLambda;

    static {
        CachedContentLambda body = CachedContentLambda.INSTANCE;
        composableLambda = new a_2(284587854, body, false);
    }
}
