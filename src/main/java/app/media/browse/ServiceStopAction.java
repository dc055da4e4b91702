/*
 * Resets the tree obtained from the owner's getTree() each time it is invoked, for either mode
 * value, and returns Unit.
 */
package app.media.browse;

import functions.ClickCallback;
import core.Unit;

public final class ServiceStopAction implements ClickCallback {
    public final int mode;
    public final LibraryCallback owner;

    public ServiceStopAction(LibraryCallback libraryCallback, int i) {
        this.mode = i;
        this.owner = libraryCallback;
    }

    @Override // functions.ClickCallback
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // getTree() is called on every invocation, so the reset applies to whatever tree
                // the owner returns at that moment.
                this.owner.getTree().reset();
                return Unit.INSTANCE;
            default:
                this.owner.getTree().reset();
                return Unit.INSTANCE;
        }
    }
}
