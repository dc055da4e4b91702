/*
 * Immutable value holding a leading and a sub PlayerController, passed on to BaseStep too,
 * compared by both controllers and printed with an "Error" label.
 */
package app.rx.combine;

import app.core.step.BaseStep;

import app.ui.format.BrushStyleFormatter;

import app.list.ViewUtilsBase;

import app.player.PlayerController;

public final class ErrorStep extends BaseStep {
    public final PlayerController leading;
    public final PlayerController sub;

    public ErrorStep(PlayerController leading, PlayerController sub) {
        super(6, leading, sub);
        this.leading = leading;
        this.sub = sub;
    }

    /**
     * Matches only another ErrorStep with equal leading and sub controllers; a CrossStep built
     * from the same pair is still unequal since the type test fails first.
     */
    @Override public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ErrorStep) {
                ErrorStep other = (ErrorStep) o;
                PlayerController otherLeading = other.leading;
                if (this.leading.equals(otherLeading) && sub.equals(other.sub)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        // Leading contributes times 31 and sub is added, so leading hash 1 and sub hash 4 give 35;
        // overflow wraps silently.
        int hash = leading.hashCode() * 31;
        return sub.hashCode() + hash;
    }

    @Override public final String toString() {
        return BrushStyleFormatter.concatStrings(
            "Error | leading: ", ViewUtilsBase.toDebugString(leading),
            " - sub: ", ViewUtilsBase.toDebugString(sub)
        );
    }
}
