/*
 * Static providers: two navigation entries, each a new NavEntry pairing a destination with a
 * Labels constant and a fixed id, and the IO dispatcher.
 */
package app.di2;

import app.dialog.LoginDestination;
import app.dialog.NavEntry;
import app.dialog.PaymentDestination;
import app.labels.Labels;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class ServiceModule implements Provider {

    public static NavEntry buildPrimaryAdapter() {
        return new NavEntry(new LoginDestination(), Labels.PRIMARY, 2131427982);
    }

    public static NavEntry buildSecondaryAdapter() {
        // Unlike the primary entry, this destination takes arguments, here 2 and false; each call
        // builds a fresh entry.
        return new NavEntry(new PaymentDestination(2, false), Labels.SECONDARY, 2131427972);
    }

    /**
     * Each call returns the same Dispatchers.IO, after a null check.
     */
    public static CoroutineDispatcher provideDispatcher() {
        return Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
    }
}
