/*
 * Event named "content_error" with one shared instance. Any two ContentError objects compare equal
 * regardless of their name, matching the single fixed hash code they all return.
 */
package app.event;

public final class ContentError extends NamedEvent {
    public static final ContentError instance;

    static {
        instance = new ContentError("content_error");
    }

    public ContentError(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof ContentError;
    }

    @Override
    public int hashCode() {
        return 264128233;
    }

    @Override
    public String toString() {
        return "ContentError";
    }
}
