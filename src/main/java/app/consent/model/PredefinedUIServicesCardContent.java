/*
 * Card content that carries a list of services. Two instances are equal exactly when their lists
 * hold equal elements in the same order, and hashing and printing use that list alone.
 */
package app.consent.model;

import app.consent.cards.ConsentCardContent;

import java.util.ArrayList;

public final class PredefinedUIServicesCardContent extends ConsentCardContent
{

    public final ArrayList services;

    public PredefinedUIServicesCardContent(ArrayList services)
    {
        this.services = services;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PredefinedUIServicesCardContent)) return false;
        PredefinedUIServicesCardContent that = (PredefinedUIServicesCardContent) obj;
        return this.services.equals(that.services);
    }

    @Override
    public final int hashCode() {
        // Matches equals, so any two equal contents have the same hash.
        return services.hashCode();
    }

    @Override
    public final String toString() {
        return "PredefinedUIServicesCardContent(services=" + services + ')';
    }
}
