/*
 * Event named "register_success" with a shared static instance. Any RegisterSuccess equals any
 * other regardless of its name field, and all return one constant hash, matching that equality.
 */
package app.event;

public final class RegisterSuccess extends NamedEvent {
    public static final RegisterSuccess instance;

    static {
        instance = new RegisterSuccess("register_success");
    }

    public RegisterSuccess(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof RegisterSuccess;
    }

    @Override
    public int hashCode() {
        return -1273774138;
    }

    @Override
    public String toString() {
        return "RegisterSuccess";
    }
}
