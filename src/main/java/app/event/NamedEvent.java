/*
 * Base for the events: keeps the name string each subclass passes to its constructor.
 */
package app.event;

public abstract class NamedEvent {
    public final String value;

    public NamedEvent(String s) {
        this.value = s;
    }
}
