package app.dialog;

/**
 * Dialog destination with the fixed path ".login" and no options; every instance is equal to every
 * other.
 */
public final class LoginDestination extends Destination {
    public LoginDestination() {
        super(".login", null);
    }

    public String toString() {
        return "Login(options=null)";
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Every LoginDestination equals every other, which matches the constant zero hash code.
     */
    public boolean equals(Object other) {
        return this == other || other instanceof LoginDestination;
    }
}
