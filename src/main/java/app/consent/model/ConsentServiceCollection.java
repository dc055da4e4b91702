/*
 * Implements ConsentServiceElement by keeping the given List reference itself, not a copy.
 */
package app.consent.model;

import java.util.List;

public final class ConsentServiceCollection implements ConsentServiceElement
{
    public final List services;

    public ConsentServiceCollection(List services)
    {
        this.services = services;
    }
}
