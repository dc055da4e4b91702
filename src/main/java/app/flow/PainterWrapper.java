/*
 * Wraps a Compose Painter in a holder with a single final field.
 */
package app.flow;

public final class PainterWrapper {
    public final androidx.compose.ui.graphics.painter.Painter painter;

    public PainterWrapper(androidx.compose.ui.graphics.painter.Painter painter) {
        this.painter = painter;
    }
}
