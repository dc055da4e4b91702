package app.player3;

import A.v_2;

import android.content.Context;

import app.callbacks.PlayerCallback;

import http.D_2;
import http.E_2;

import java.util.HashMap;

import p2.W_2;

import z2.m_2;
import z2.z_2;

/**
 * Builds exactly one player in the constructor; player and playerRef always refer to that same
 * instance.
 */
public final class PlayerHolder implements PlayerProvider {
    public final E_2 trackSelector;
    public final z_2 player;
    public final z_2 playerRef;

    public PlayerHolder(final Context context) {
        p2.e_2 attributes = new p2.e_2(2, 0, 1, 1, 0);
        D_2 httpFactory = new D_2();
        this.trackSelector = new E_2(httpFactory);
        m_2 builder = new m_2(context);
        s2.b_2.k(!builder.u);
        builder.h = attributes;
        builder.i = true;
        s2.b_2.k(!builder.u);
        builder.k = true;
        s2.b_2.k(!builder.u);
        builder.j = 2;
        J2.m_2 mediaSourceFactory = new J2.m_2(context);

        // The callback gets this holder before player is assigned, so player is still null at this
        // point.
        PlayerCallback playerCallback = new PlayerCallback(this, 5);
        mediaSourceFactory.b = playerCallback;
        v_2 delegateLoader = mediaSourceFactory.a;
        // A new data source factory invalidates the cached delegate factories.
        if (playerCallback != (v2.e_2) delegateLoader.e) {
            delegateLoader.e = playerCallback;

            ((HashMap) delegateLoader.b).clear();
            ((HashMap) delegateLoader.d).clear();
        }
        builder.b(mediaSourceFactory);

        // Both fields take the same built object, and getPlayer returns it on every call.
        z_2 build = builder.a();
        this.player = build;
        this.playerRef = build;
    }

    @Override
    public final W_2 getPlayer() {
        return this.playerRef;
    }
}
