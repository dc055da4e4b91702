/*
 * Immutable pairing of a leading and a sub PlayerController, also handed to BaseStep, with value
 * equality over both controllers and a labelled debug string.
 */
package app.rx.combine;

import app.core.step.BaseStep;

import app.ui.format.BrushStyleFormatter;

import app.list.ViewUtilsBase;

import app.player.PlayerController;

public final class CrossStep extends BaseStep {
    public final PlayerController leading;
    public final PlayerController sub;

    public CrossStep(PlayerController leading, PlayerController sub) {
        super(6, leading, sub);
        this.leading = leading;
        this.sub = sub;
    }

    /**
     * Equal only to another CrossStep whose two controllers are equal by equals; an ErrorStep or
     * SingleStep holding the same controllers never matches because of the instanceof check.
     */
    @Override public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CrossStep) {
                CrossStep other = (CrossStep) o;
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
        // Standard 31-multiplier combine that wraps on int overflow: leading hash 2 and sub hash 5
        // give 2 * 31 + 5 = 67.
        int hash = leading.hashCode() * 31;
        return sub.hashCode() + hash;
    }

    @Override public final String toString() {
        return BrushStyleFormatter.concatStrings(
            "Cross | leading: ", ViewUtilsBase.toDebugString(leading),
            " - sub: ", ViewUtilsBase.toDebugString(sub)
        );
    }
}
