/*
 * Action event carrying a VisibleType and compared by that type alone. Two instances with the same
 * type are equal and hash alike, and a null type makes hashCode throw. toString wraps the type's
 * own string as Visible(type=...).
 */
package app.player2;

public final class VisibleState implements ActionEvent {
    public final VisibleType type;

    public VisibleState(VisibleType type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VisibleState)) {
            return false;
        }
        VisibleState that = (VisibleState) other;
        return type == that.type;
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return "Visible(type=" + type + ")";
    }
}
