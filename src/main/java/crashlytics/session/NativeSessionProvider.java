/*
 * Forwards native crash-session queries to the instance held in sessionRef, returning a no-op
 * SleepTimer or false while that reference is empty. The constructor registers a SessionCallback
 * built with this provider on the registry. deferOpenSession logs at verbose level and passes a
 * DeferredOpenSession to the same registry.
 */
package crashlytics.session;

import android.util.Log;

import callbacks.SessionCallback;

import com.google.android.gms.internal.play_billing.b1_2;

import java.util.concurrent.atomic.AtomicReference;

import registry.SessionRegistry;

import sessions.DeferredOpenSession;

import shared.OpenSessionParams;

public final class NativeSessionProvider {

  /**
   * Shared result of getSession for every call made while no provider is set.
   */
  public static final SleepTimer NO_OP_SESSION = new SleepTimer();

  public final SessionRegistry registry;
  public final AtomicReference<NativeSessionProvider> sessionRef = new AtomicReference<>(null);

  public NativeSessionProvider(SessionRegistry registry) {
    this.registry = registry;

    registry.addListener(
        new SessionCallback(this, 10));
  }

  public SleepTimer getSession(String sessionId) {
    // Read once into a local so a concurrent change cannot slip in between the null check and the
    // call.
    NativeSessionProvider session = sessionRef.get();
    if (session == null) {
      return NO_OP_SESSION;
    } else {
      return session.getSession(sessionId);
    }
  }

  public boolean isInitialized() {
    NativeSessionProvider ref = sessionRef.get();
    return ref != null && ref.isInitialized();
  }

  public boolean hasSession(String sessionId) {
    NativeSessionProvider ref = sessionRef.get();
    return ref != null && ref.hasSession(sessionId);
  }

  public void deferOpenSession(String sessionId, long timestampMillis, OpenSessionParams data) {
    final String message = b1_2.n("Deferring native open session: ", sessionId);

    // Level 2 is Log.VERBOSE, so this line prints only when verbose logging is enabled for the
    // tag.
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null);
    }

    final DeferredOpenSession event =
        new DeferredOpenSession(sessionId, timestampMillis, data);

    // The deferred open session is handed to the registry as a listener.
    registry.addListener(event);
  }
}
