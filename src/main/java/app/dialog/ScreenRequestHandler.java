/*
 * Coroutine body that pushes one DialogHeaderState into a ContainerViewModel's contentState flow
 * by calling updateState with null and that state. create ignores the scope, since the body never
 * uses it, and returns a fresh handler over the same view model and state; invoke runs that copy
 * once with Unit.
 */
package app.dialog;

import dialog.DialogHeaderState;
import flow.ContentStateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenRequestHandler extends SuspendLambda implements Function2 {
    public final ContainerViewModel request;
    public final DialogHeaderState session;

    public ScreenRequestHandler(ContainerViewModel request, DialogHeaderState session, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.session = session;
    }

    public final Continuation create(Object scope, Continuation completion) {
        return new ScreenRequestHandler(request, session, completion);
    }

    public final Object invoke(final Object scope, final Object continuation) {
        return ((ScreenRequestHandler) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume value is rethrown before the state is touched.
        ResultKt.throwOnFailure(result);
        ContainerViewModel viewModel = request;
        DialogHeaderState content = session;

        ContentStateFlow flow = viewModel.contentState;
        flow.updateState(null, content);
        return Unit.INSTANCE;
    }
}
