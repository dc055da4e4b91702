package app.di2;

import app.di.Provider2;
import app.dialog.LoginDestination;
import app.dialog.NavEntry;
import app.dialog.PaymentDestination;
import app.labels.Labels;

import Lf.M_2;
import Lf.x_2;

import Tf.e_2;

import com.google.android.gms.internal.measurement.e2_2;

public abstract class ServiceModule implements Provider2 {

    /**
     * Static factories; every call returns a new NavEntry with its own destination instance, so
     * entries share no state.
     */
    public static NavEntry buildPrimaryAdapter() {
        return new NavEntry(new LoginDestination(), Labels.PRIMARY, 2131427982);
    }

    public static NavEntry buildSecondaryAdapter() {
        return new NavEntry(new PaymentDestination(2, false), Labels.SECONDARY, 2131427972);
    }

    /**
     * Each call returns the same Tf.d_2.m value, after passing it to e2_2.k.
     */
    public static x_2 provideDispatcher() {
        e_2 defaultScheduler = M_2.a;
        Tf.d_2 io = Tf.d_2.m;
        e2_2.k(io);
        return io;
    }
}
