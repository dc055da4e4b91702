/*
 * Event named "connection_error", shared through the static instance. Equality is by class alone,
 * whatever name a constructor call passes, and the constant hash code keeps hashing consistent
 * with that.
 */
package app.event;

public final class ConnectionError extends NamedEvent {
    public static final ConnectionError instance;

    static {
        instance = new ConnectionError("connection_error");
    }

    public ConnectionError(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof ConnectionError;
    }

    @Override
    public int hashCode() {
        return 1447182768;
    }

    @Override
    public String toString() {
        return "ConnectionError";
    }
}
