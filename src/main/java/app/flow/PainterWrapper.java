package app.flow;

/**
 * Holds one painter, fixed at construction.
 */
public final class PainterWrapper {
    public final M0.c_2 painter;

    public PainterWrapper(M0.c_2 painter) {
        this.painter = painter;
    }
}
