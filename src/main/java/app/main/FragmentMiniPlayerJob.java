/*
 * Coroutine body that, given a CoroutineScope, passes five new mini player child jobs to Lf.E_2.v.
 * All five get the same fragment, and four of them also get the player view. create copies the
 * fragment and view into a new job and stores the scope in data. invoke builds that copy and runs
 * its invokeSuspend once. invokeSuspend reads the scope back from data, makes the five calls in
 * order and returns Unit.
 */
package app.main;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.app.MainFragment;
import de.bellarex.player.view.mini.MiniPlayerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FragmentMiniPlayerJob extends SuspendLambda implements Function2 {
    public Object data;
    public final MainFragment fragment;
    public final MiniPlayerView playerView;

    public FragmentMiniPlayerJob(MainFragment fragment, MiniPlayerView playerView, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.playerView = playerView;
    }

    @Override
    public final Continuation create(Object data, Continuation completion) {
        FragmentMiniPlayerJob job = new FragmentMiniPlayerJob(this.fragment, this.playerView, completion);
        // data must hold the CoroutineScope before invokeSuspend runs, since invokeSuspend casts
        // it back. A value that is not a scope fails there with a ClassCastException.
        job.data = data;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FragmentMiniPlayerJob job = (FragmentMiniPlayerJob) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped and Unit is returned, so a caller of invoke
        // only ever gets Unit from this job.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        CoroutineScope scope = (CoroutineScope) this.data;
        MainFragment fragment = this.fragment;
        MiniPlayerView playerView = this.playerView;
        // Each child is built with a null continuation and passed with the scope, null and 3.
        // MainFragmentPlayerJob is the only child that does not take the player view.
        Lf.E_2.v(scope, null, new MiniPlayerStateJob(fragment, playerView, null), 3);
        Lf.E_2.v(scope, null, new MainFragmentPlayerJob(fragment, null), 3);
        Lf.E_2.v(scope, null, new MiniPlayerBindJob(fragment, playerView, null), 3);
        Lf.E_2.v(scope, null, new MiniPlayerSyncJob(fragment, playerView, null), 3);
        Lf.E_2.v(scope, null, new MiniPlayerWatchJob(fragment, playerView, null), 3);
        return Unit.INSTANCE;
    }
}
