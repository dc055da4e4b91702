package analytics;

import java.util.Map;

import tracking.Identity;

/**
 * Holds no state, so any two instances are equal and share one fixed hash. It is sent as
 * newsletter_signup with an empty map as data.
 */
public final class NewsletterSignUpEvent implements Identity {

    public static final NewsletterSignUpEvent instance = new NewsletterSignUpEvent();

    public NewsletterSignUpEvent() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NewsletterSignUpEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public Map getData() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    @Override
    public String getName() {
        return "newsletter_signup";
    }

    @Override
    public int hashCode() {
        return 289789372;
    }

    @Override
    public String toString() {
        return "NewsletterSignUpEvent";
    }
}
