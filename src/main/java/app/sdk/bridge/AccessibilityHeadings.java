/*
 * Marks a ConstraintLayout as an accessibility heading through View.setAccessibilityHeading, which
 * needs API 28.
 */
package app.sdk.bridge;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AccessibilityHeadings {
    public static void markAsHeading(ConstraintLayout layout) {
        layout.setAccessibilityHeading(true);
    }
}
