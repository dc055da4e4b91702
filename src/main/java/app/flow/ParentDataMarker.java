package app.flow;

import C0.M_2;

import app.callbacks.Callback;

/**
 * Parent data that marks a child so that measure policies can tell it apart from the other children.
 */
public final class ParentDataMarker implements M_2 {
    public final Callback source;

    public ParentDataMarker(Callback drawCallback) {
        this.source = drawCallback;
    }

    /**
     * Returns this instance for any density, so instanceof checks on the child's parent data find
     * the marker.
     */
    @Override
    public final Object l(X0.b_2 density) {
        return this;
    }
}
