/*
 * Holds an int index fixed at construction, and one shared static OrderCompanion instance.
 */
package app.consent.model;

public final class ConsentOrder
{

    public static final OrderCompanion Companion = new OrderCompanion();
    public final int index;

    public ConsentOrder(String id, int index)
    {
        this.index = index;
    }
}
