/*
 * Event named "news_activated", exposed as a static instance. Two NewsActivated objects are always
 * equal by class, whatever name was passed, and share one constant hash code.
 */
package app.event;

public final class NewsActivated extends NamedEvent {
    public static final NewsActivated instance;

    static {
        instance = new NewsActivated("news_activated");
    }

    public NewsActivated(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof NewsActivated;
    }

    @Override
    public int hashCode() {
        return 265216420;
    }

    @Override
    public String toString() {
        return "NewsActivated";
    }
}
