/*
 * Immutable value pairing a leading PlayerController with a preparing one, also given to BaseStep,
 * with equality over both and an "Single"-labelled debug string.
 */
package app.rx.combine;

import app.core.step.BaseStep;

import app.ui.format.BrushStyleFormatter;

import app.list.ViewUtilsBase;

import app.player.PlayerController;

public final class SingleStep extends BaseStep {
    public final PlayerController leading;
    public final PlayerController preparing;

    public SingleStep(PlayerController leading, PlayerController preparing) {
        super(6, leading, preparing);
        this.leading = leading;
        this.preparing = preparing;
    }

    /**
     * True only for another SingleStep whose leading and preparing controllers are each equal by
     * equals; identical controllers inside a CrossStep or ErrorStep never compare equal to this.
     */
    @Override public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SingleStep) {
                SingleStep other = (SingleStep) o;
                PlayerController otherLeading = other.leading;
                if (this.leading.equals(otherLeading) && preparing.equals(other.preparing)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        // Same 31-based combine as equals' fields: leading hash 3 and preparing hash 10 give 3 *
        // 31 + 10 = 103, wrapping on int overflow.
        int hash = leading.hashCode() * 31;
        return preparing.hashCode() + hash;
    }

    @Override public final String toString() {
        return BrushStyleFormatter.concatStrings(
            "Single | leading: ", ViewUtilsBase.toDebugString(leading),
            " - preparing: ", ViewUtilsBase.toDebugString(preparing)
        );
    }
}
