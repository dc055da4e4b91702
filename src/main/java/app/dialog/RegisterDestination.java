package app.dialog;

/**
 * Dialog destination with the fixed path ".register" and no options; all instances are equal.
 */
public final class RegisterDestination extends Destination {
    public RegisterDestination() {
        super(".register", null);
    }

    public String toString() {
        return "Register(options=null)";
    }

    public int hashCode() {
        return 0;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof RegisterDestination;
    }
}
