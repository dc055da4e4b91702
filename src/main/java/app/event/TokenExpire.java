/*
 * Event named "token_expired", shared through the static instance. Equality is by class only,
 * ignoring the name, and every instance returns the same constant hash code.
 */
package app.event;

public final class TokenExpire extends NamedEvent {
    public static final TokenExpire instance;

    static {
        instance = new TokenExpire("token_expired");
    }

    public TokenExpire(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof TokenExpire;
    }

    @Override
    public int hashCode() {
        return 1834068830;
    }

    @Override
    public String toString() {
        return "TokenExpire";
    }
}
