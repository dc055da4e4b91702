/*
 * Pairs a service id with its ServiceConfig. Both final fields are set once in the constructor.
 */
package app.consent.model;

import app.ui.helpers.AppHelpersKt;

public final class ConsentServiceLink extends AppHelpersKt
{
    public final String id;
    public final ServiceConfig config;

    public ConsentServiceLink(String id, ServiceConfig config)
    {
        this.id = id;
        this.config = config;
    }
}
