/*
 * Exposes one static ServicesIdStrategy$Companion, created with a null argument when the class
 * loads.
 */
package app.consent.model;

import com.usercentrics.sdk.models.settings.ServicesIdStrategy$Companion;

public abstract class ServicesIdStrategyHolder
{
    public static final ServicesIdStrategy$Companion Companion = new ServicesIdStrategy$Companion(null);
}
