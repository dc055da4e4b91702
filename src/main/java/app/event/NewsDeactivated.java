/*
 * Event named "news_deactivated" with a shared static instance. Equality depends on class alone,
 * not the stored name, and the fixed hash code keeps hashing consistent with that rule.
 */
package app.event;

public final class NewsDeactivated extends NamedEvent {
    public static final NewsDeactivated instance;

    static {
        instance = new NewsDeactivated("news_deactivated");
    }

    public NewsDeactivated(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof NewsDeactivated;
    }

    @Override
    public int hashCode() {
        return 846704003;
    }

    @Override
    public String toString() {
        return "NewsDeactivated";
    }
}
