/*
 * Event named "generic_error" with one shared instance. Equality ignores the stored name and
 * compares class only, so one constant hash code serves every instance consistently.
 */
package app.event;

public final class GenericError extends NamedEvent {
    public static final GenericError instance;

    static {
        instance = new GenericError("generic_error");
    }

    public GenericError(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof GenericError;
    }

    @Override
    public int hashCode() {
        return -830399413;
    }

    @Override
    public String toString() {
        return "GenericError";
    }
}
