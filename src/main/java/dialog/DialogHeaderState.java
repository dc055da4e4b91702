/*
 * Immutable description of a dialog header: a title plus four flags for back navigation, close,
 * skip and centering. Two presets with empty titles cover the centered and navigable cases. copy
 * derives variants that change only the title or the back flag. equals and hashCode compare all
 * five fields.
 */
package dialog;

public final class DialogHeaderState {
    /**
     * Centered preset: only isHeaderCentered is true.
     */
    public static final DialogHeaderState CENTERED = new DialogHeaderState("", false, false, false, true);
    /**
     * Navigable preset: back navigation and close are shown, skip is hidden, and the header is not
     * centered.
     */
    public static final DialogHeaderState NAVIGABLE = new DialogHeaderState("", true, true, false, false);
    public final boolean isBackNavigationVisible;
    public final boolean isCloseVisible;
    public final boolean isHeaderCentered;
    public final boolean isSkipVisible;
    public final String title;

    /**
     * Arguments are title, back navigation, close, skip and centered, in that order; the presets
     * above depend on this order.
     */
    public DialogHeaderState(String str, boolean z, boolean z2, boolean z3, boolean z4) {
        this.title = str;
        this.isBackNavigationVisible = z;
        this.isCloseVisible = z2;
        this.isSkipVisible = z3;
        this.isHeaderCentered = z4;
    }

    // Bit 1 of the mask keeps the current title, bit 2 keeps the current back navigation flag.
    public static DialogHeaderState copy(DialogHeaderState dialogHeaderState, String str, boolean z, int i) {
        // Example: copy(NAVIGABLE, "Settings", false, 2) takes the new title because bit 1 is
        // clear, and keeps back navigation true because bit 2 is set. A mask of 3 yields an equal
        // copy, and 0 takes both arguments. Close, skip and centered always come from the source
        // state.
        return new DialogHeaderState(
                (i & 1) != 0 ? dialogHeaderState.title : str,
                (i & 2) != 0 ? dialogHeaderState.isBackNavigationVisible : z,
                dialogHeaderState.isCloseVisible,
                dialogHeaderState.isSkipVisible,
                dialogHeaderState.isHeaderCentered);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogHeaderState)) {
            return false;
        }
        DialogHeaderState dialogHeaderState = (DialogHeaderState) obj;
        return this.title.equals(dialogHeaderState.title) && this.isBackNavigationVisible == dialogHeaderState.isBackNavigationVisible && this.isCloseVisible == dialogHeaderState.isCloseVisible && this.isSkipVisible == dialogHeaderState.isSkipVisible && this.isHeaderCentered == dialogHeaderState.isHeaderCentered;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals checks them, each multiplied by 31, so equal
        // states always hash equally.
        int result = this.title.hashCode();
        result = result * 31 + Boolean.hashCode(this.isBackNavigationVisible);
        result = result * 31 + Boolean.hashCode(this.isCloseVisible);
        result = result * 31 + Boolean.hashCode(this.isSkipVisible);
        return result * 31 + Boolean.hashCode(this.isHeaderCentered);
    }

    @Override
    public final String toString() {
        return new StringBuilder("DialogHeaderState(title=").append(this.title).append(", isBackNavigationVisible=")
                .append(this.isBackNavigationVisible).append(", isCloseVisible=").append(this.isCloseVisible).append(", isSkipVisible=").append(this.isSkipVisible)
                .append(", isHeaderCentered=").append(this.isHeaderCentered).append(")").toString();
    }
}
