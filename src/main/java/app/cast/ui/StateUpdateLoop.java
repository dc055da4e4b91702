/*
 * Suspend lambda that writes one Boolean into the FunctionViewModel's stateFlow, derived from the
 * captured H_2 through MediaControllerUtils.getAudioSourceType. It runs the update once per
 * invocation and builds the new value with ExtendedFunctionUiState.copy$default, so the other
 * fields come from the value just read. It returns Unit.INSTANCE without suspending.
 */
package app.cast.ui;

import Lf.B;

import Of.i0_2;

import app.audio.AudioSourceType;

import app.media.MediaControllerUtils;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import p2.H_2;

public final class StateUpdateLoop extends SuspendLambda implements Function2 {
    public final FunctionViewModel this$0;
    public final H_2 mediaController;

    public StateUpdateLoop(FunctionViewModel functionViewModel, H_2 mediaController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = functionViewModel;
        this.mediaController = mediaController;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateUpdateLoop(this.this$0, this.mediaController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateUpdateLoop) create((B) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object value;
        boolean z;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(obj);
        i0_2 mutableStateFlow = this.this$0.stateFlow;
        // Each pass re-reads the current value and rebuilds the copy from it. The loop repeats
        // only while g returns false for that pair, so the copy always starts from the value that
        // g is given as the expected one.
        do {
            value = mutableStateFlow.getValue();
            // Reset on every pass, so false is what gets written when the test below fails.
            z = false;
            H_2 controller = this.mediaController;
            // set only when a controller exists and its source is not the default one
            if (controller != null && !MediaControllerUtils.getAudioSourceType(controller).equals(AudioSourceType.DEFAULT)) {
                z = true;
            }
        } while (!mutableStateFlow.g(value, ExtendedFunctionUiState.copy$default((ExtendedFunctionUiState) value, z, false, null, 6)));
        return Unit.INSTANCE;
    }
}
