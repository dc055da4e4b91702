/*
 * Wraps a Function0 and, when invoked, calls it once and returns Unit.INSTANCE. The stored
 * $r8$classId picks a switch branch, but every branch, including the default, makes the same call,
 * so any int given to the constructor behaves alike.
 */
package app.cast.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RepeatAction implements Function0 {
    public final int $r8$classId;
    public final Function0 action;

    public RepeatAction(Function0 clickCallback, int i) {
        this.$r8$classId = i;
        this.action = clickCallback;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
