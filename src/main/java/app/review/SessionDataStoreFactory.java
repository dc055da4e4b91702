/*
 * Deferred factory whose invoke result depends on kind. Kind 0 builds a T6.e_2 around a T6.h_2
 * that holds the application context. Kind 1, and every other kind, returns the File that I1_2.w
 * gives for a fixed session data path. That File is handed to q_2.c before it is returned.
 */
package app.review;

import android.content.Context;

import app.process.q_2;

import com.google.android.gms.internal.measurement.I1_2;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class SessionDataStoreFactory implements Function0 {
    public final int kind;
    public final Context context;

    public SessionDataStoreFactory(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context baseContext = this.context;
                Context appContext = baseContext.getApplicationContext();
                // getApplicationContext can return null, for instance on some test or
                // not-yet-attached contexts, so the given context is used instead.
                if (appContext == null) {
                    appContext = baseContext;
                }
                return new T6.e_2(new T6.h_2(appContext));
            case 1:
                File fileW = I1_2.w(this.context, "firebaseSessions/sessionConfigsDataStore.data");
                q_2.c(fileW);
                return fileW;
            // Any kind other than 0 or 1, for example 2, selects the session data store file.
            default:
                File fileW2 = I1_2.w(this.context, "firebaseSessions/sessionDataStore.data");
                q_2.c(fileW2);
                return fileW2;
        }
    }
}
