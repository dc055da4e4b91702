/*
 * Holds one ComposableLambda, built once at class load around the stateless
 * TitleMetadataBody.INSTANCE.
 */
package app.billing.mapping;

import lambdas.ComposableLambda;

public abstract class TitleMetadataComposables {
    public static final ComposableLambda composable;

    static {
        TitleMetadataBody body = TitleMetadataBody.INSTANCE;
        composable = new ComposableLambda(316265000, body, false);
    }
}
