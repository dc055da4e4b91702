/*
 * Two-argument suspend block that starts two child tasks in the scope it receives. The first is an
 * ActionDispatchCoroutine, given all the stored view model, state, UI, callback and cast values.
 * The second is a ShowSheetCoroutine, given the view model, snackbar helper, view and context.
 * create copies every stored value into a new instance for the continuation and records the scope.
 * invoke makes that copy and runs invokeSuspend at once, which returns nf.z_2.a.
 */
package app.cast.ui2;

import android.content.Context;
import android.view.View;
import app.billing.mapping.ExtendedMetadataState;
import app.cast2.CastController;
import app.event.SnackbarHelper;
import com.google.android.gms.internal.measurement.A1_2;

public final class PlayerStartCoroutine extends tf.i_2 implements Af.e_2 {
    public final MaxiPlayerViewModel viewModel;
    public final T.V_2 state;
    public final SnackbarHelper session;
    public final View view;
    public final Context context;
    public final Af.a_2 onMoreClick;
    public final T.V_2 moreState;
    public final Af.c_2 onSelect;
    public final T.V_2 connectionStatus;
    public final ExtendedMetadataState info;
    public final CastController castSession;
    public final a2.U_2 castSessionHandle;
    public final T.V_2 shareState;
    public Object scope;

    /**
     * connectionStatus is the last parameter here but not the last field. create depends on this
     * order, so any change to the signature must be made there too.
     */
    public PlayerStartCoroutine(MaxiPlayerViewModel viewModel, T.V_2 state,
                                SnackbarHelper session, View view, Context context, Af.a_2 onMoreClick,
                                T.V_2 moreState, Af.c_2 onSelect, ExtendedMetadataState info,
                                CastController castSession, a2.U_2 castSessionHandle, T.V_2 shareState,
                                T.V_2 connectionStatus, rf.c_2 $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
        this.state = state;
        this.session = session;
        this.view = view;
        this.context = context;
        this.onMoreClick = onMoreClick;
        this.moreState = moreState;
        this.onSelect = onSelect;
        this.info = info;
        this.castSession = castSession;
        this.castSessionHandle = castSessionHandle;
        this.shareState = shareState;
        this.connectionStatus = connectionStatus;
    }

    @Override
    public final rf.c_2 create(Object object, rf.c_2 continuation) {
        // Values must go back in the constructor's order. Swapping two T.V_2 arguments, such as
        // state and moreState, still compiles but passes the wrong state.
        PlayerStartCoroutine coroutine = new PlayerStartCoroutine(this.viewModel, this.state,
                                                                  this.session, this.view, this.context, this.onMoreClick, this.moreState,
                this.onSelect, this.info, this.castSession, this.castSessionHandle, this.shareState, this.connectionStatus, continuation);
        // The scope is set after construction because the constructor has no parameter for it.
        coroutine.scope = object;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        PlayerStartCoroutine coroutine = (PlayerStartCoroutine) create((Lf.B) object, (rf.c_2) object2);
        nf.z_2 unit = nf.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        sf.a_2 result = sf.a_2.COROUTINE_SUSPENDED;
        A1_2.V($result);

        // This is null unless the instance came from create.
        Lf.B scope = (Lf.B) this.scope;
        ExtendedMetadataState info = this.info;
        CastController castSession = this.castSession;
        a2.U_2 castSessionHandle = this.castSessionHandle;

        T.V_2 shareState = this.shareState;
        MaxiPlayerViewModel viewModel = this.viewModel;


        T.V_2 state = this.state;
        SnackbarHelper session = this.session;
        View view = this.view;
        Context context = this.context;
        Af.a_2 onMoreClick = this.onMoreClick;
        T.V_2 moreState = this.moreState;
        Af.c_2 onSelect = this.onSelect;

        // Both launches below use the same value 3.
        int launchMode = 3;
        T.V_2 connectionStatus = this.connectionStatus;

        // The action dispatcher is started before the sheet task, and both use the scope set in
        // create.
        Lf.E_2.v(scope, null,
                new ActionDispatchCoroutine(
                        viewModel,
                        state,
                        session,
                        view,
                        context,
                        onMoreClick,
                        moreState,
                        onSelect,
                        info,
                        castSession,
                        castSessionHandle,
                        shareState,
                        connectionStatus,
                        null
                ), launchMode
        );

        // This call reads the fields directly and needs only four of the stored values.
        Lf.E_2.v(scope, null, new ShowSheetCoroutine(this.viewModel, this.session, this.view, context, null), 3);
        return nf.z_2.a;
    }
}
