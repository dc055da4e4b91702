/*
 * Two-argument lambda bound to a NewsSettingsFragment: invoke copies it through create with the
 * given scope, runs the body once and returns unit. The body passes that scope, null, a new
 * NewsSettingsViewModelCollector for the fragment, and 3 to Lf.E_2.v, then finishes without
 * waiting.
 */
package app.settings.news;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.settings.ui.news.NewsSettingsFragment;

public final class NewsSettingsLaunchLambda extends tf.i_2 implements Af.e_2 {
    public Object scope;
    public final NewsSettingsFragment fragment;

    public NewsSettingsLaunchLambda(NewsSettingsFragment fragment,
            rf.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final rf.c_2 create(Object value,
            rf.c_2 continuation) {
        NewsSettingsLaunchLambda newsSettingsLaunchLambda = new NewsSettingsLaunchLambda(this.fragment, continuation);
        newsSettingsLaunchLambda.scope = value;
        return newsSettingsLaunchLambda;
    }

    @Override
    public final Object invoke(
            Object scopeValue, Object continuationValue) {
        // The first argument must be an Lf.B; each call works on a fresh object, so the scope of
        // this one is never changed.
        NewsSettingsLaunchLambda lambda = (NewsSettingsLaunchLambda) this.create((Lf.B) scopeValue, (rf.c_2) continuationValue);
        nf.z_2 unit = nf.z_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        sf.a_2 coroutineSingletons = sf.a_2.COROUTINE_SUSPENDED;
        A1_2.V(object);
        Lf.E_2.v((Lf.B) this.scope, null, new NewsSettingsViewModelCollector(this.fragment, null), 3);
        return nf.z_2.a;
    }
}
