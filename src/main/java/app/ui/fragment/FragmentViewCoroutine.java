/*
 * Coroutine body that starts with a CoroutineScope as its receiver. create copies the fragment and
 * view into a new instance and stores the scope there. invoke runs that copy straight away.
 * invokeSuspend hands the scope and a new RegisterStateObserver for the same fragment and view to
 * Lf.E_2.v, then returns Unit.
 */
package app.ui.fragment;

import android.view.View;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.settings.ui.account.register.SettingsRegisterFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FragmentViewCoroutine extends SuspendLambda implements Function2 {
    public final SettingsRegisterFragment fragment;
    public final View view;
    public Object scope;

    public FragmentViewCoroutine(SettingsRegisterFragment settingsRegisterFragment, View view, Continuation continuation) {
        super(2, continuation);
        this.fragment = settingsRegisterFragment;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FragmentViewCoroutine pageRolledChangedCallback = new FragmentViewCoroutine(this.fragment, this.view, continuation);
        // The scope is kept per instance; invokeSuspend casts it back to CoroutineScope, so any
        // other type fails there.
        pageRolledChangedCallback.scope = obj;
        return pageRolledChangedCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((FragmentViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A1_2.V(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Lf.E_2.v(coroutineScope, null, new RegisterStateObserver(this.fragment, this.view, null), 3);
        return Unit.INSTANCE;
    }
}
