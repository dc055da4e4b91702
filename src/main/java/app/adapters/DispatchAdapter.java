/*
 * One class serves many callback interfaces: each instance stores a kind, a target and a payload,
 * and each interface method casts target and payload to the types it needs and forwards them. Kind
 * is fixed at construction and picks the branch in methods that switch on it; apply and
 * handle(Throwable) ignore it. Casts are checked only when a method runs, so a mismatched instance
 * fails then with ClassCastException.
 */
package app.adapters;

import app.callbacks.ResultHandler;
import app.settings2.RequestBuilder;

import Z6.O;

import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;

import app.tasks.y_2;

import com.telnotec.sdk.inappmessaging.InAppMessagingDisplayCallbacks;
import com.telnotec.sdk.inappmessaging.internal.DisplayCallbacksImpl;
import com.telnotec.sdk.inappmessaging.internal.ImpressionStorageClient;
import com.telnotec.sdk.inappmessaging.model.CampaignImpression;
import com.telnotec.sdk.inappmessaging.model.CampaignImpressionList;
import com.telnotec.sdk.remoteconfig.ErrorHandler;
import com.telnotec.sdk.remoteconfig.RemoteConfig;
import com.telnotec.sdk.remoteconfig.RemoteConfigHandler;
import com.telnotec.sdk.remoteconfig.RemoteConfigManager;
import com.telnotec.sdk.remoteconfig.RemoteConfigVersionHandler;

import java.util.Iterator;
import java.util.List;

import p2.H_2;
import p2.K_2;
import p2.P_2;
import p2.S_2;
import p2.e0_2;
import p2.f0_2;
import p2.g0_2;
import p2.h0_2;
import p2.k0_2;
import p2.l0_2;

import s2.i_2;
import s2.x_2;

import z3.G0;
import z3.H0_2;
import z3.J_2;
import z3.L_2;
import z3.Q0_2;
import z3.U_2;
import z3.W_2;
import z3.Z0;
import z3.a1_2;
import z3.b1_2;
import z3.d1_2;
import z3.e1_2;
import z3.g1_2;
import z3.k1_2;
import z3.l_2;
import z3.o1_2;
import z3.p1_2;
import z3.q0_2;
import z3.r1_2;
import z3.t_2;
import z3.w_2;

// This adaptor handles a lot of generic behavior interfaces
public final class DispatchAdapter implements Ve.a_2, Ve.c_2, J_2, i_2, U_2, G0, s2.d_2, a1_2, RemoteConfigVersionHandler, ErrorHandler {

  public final int kind;
  public final Object target;
  /**
   * Its type depends on kind: a Bundle for kind 13, an Integer for invoke, a Surface in the
   * default branch of a(...).
   */
  public final Object payload;

  /**
   * Fixes kind 6, whose a(...) branch sends the k() Bundle of the o1_2 payload together with
   * Bundle.EMPTY.
   */
  public DispatchAdapter(L_2 target, o1_2 placeholder) {
    this.kind = 6;
    final Bundle bundle = Bundle.EMPTY;
    this.target = target;
    this.payload = placeholder;
  }

  /**
   * Stores the Bundle, not the o1_2, as payload because b(...) reads the payload of kind 13 as a
   * Bundle.
   */
  public DispatchAdapter(H0_2 target, o1_2 placeholder, Bundle context) {
    this.kind = 13;
    this.target = target;
    this.payload = context;
  }

  public DispatchAdapter(int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Kind 15 sends a possibly rebuilt l0_2 to the k1_2 argument; other kinds forward the q0_2
   * payload to the object held in holder.c.
   */
  @Override
  public void accept(Object arg) {
    k1_2 argument = (k1_2) arg;
    switch (kind) {
      case 15:
      {
        b1_2 holder = (b1_2) target;
        l0_2 original = (l0_2) payload;
        O additions = original.U;
        l0_2 state = original;
        // An empty U skips the rebuild and sends the original l0_2 itself.
        if (!additions.isEmpty()) {
          k0_2 nodeBuilder = original.f().c();
          Iterator iterator = additions.e_3().i_3();
          while (iterator.hasNext()) {
            h0_2 entry = (h0_2) iterator.next();
            g0_2 lookup = (g0_2) holder.g.B.get(entry.d.h);
            // Replace the key with the looked-up one when it matches
            if (lookup != null && entry.d.d == lookup.d) {
              nodeBuilder.a(new h0_2(lookup, entry.h));
            } else {
              // Otherwise keep the original entry
              nodeBuilder.a(entry);
            }
          }
          state = nodeBuilder.b();
        }
        // Send the resulting state
        argument.G0(state);
        break;
      }
      default:
      {
        b1_2 holder = (b1_2) target;
        // A null from holder.c.get() or a true j() makes this branch a no-op.
        z3.h0_2 player = (z3.h0_2) holder.c.get();
        if (player != null && !player.j()) {
          player.g((q0_2) payload);
        }
        break;
      }
    }
  }

  /**
   * Kinds 0 and 1 go to DisplayCallbacksImpl with a List or a dismiss type; any other kind passes
   * a CampaignImpressionList to ImpressionStorageClient.a.
   */
  @Override
  public void run() {
    switch (kind) {
      case 0:
        DisplayCallbacksImpl.l((DisplayCallbacksImpl) target, (List) payload);
        break;
      case 1:
        DisplayCallbacksImpl.m((DisplayCallbacksImpl) target, (InAppMessagingDisplayCallbacks.InAppMessagingDismissType) payload);
        break;
      default:
        ImpressionStorageClient.a((ImpressionStorageClient) target, (CampaignImpressionList) payload);
        break;
    }
  }

  @Override
  public Object apply(Object box) {
    return ImpressionStorageClient.c(
            (ImpressionStorageClient) this.target,
            (CampaignImpression) this.payload,
            (CampaignImpressionList) box
    );
  }

  /**
   * Both branches act only on a connected client; otherwise no field changes.
   */
  @Override
  public void c(L_2 client) {
    switch (this.kind) {
      case 11: {
        final L_2 ip = client;
        if (ip.isConnected()) {
          final g1_2 oldState = ip.y;
          final e1_2 newState = (e1_2) this.payload;
          g1_2 state = (g1_2) this.target;
          e1_2 snapshot = newState;
          // A pair parked in ip.y and ip.z by an earlier call is merged with this one, so that
          // earlier update is combined rather than dropped.
          if (oldState != null && ip.z != null) {
            final Pair mergedStates = d1_2.e(oldState, ip.z, state, newState, ip.s);
            state = (g1_2) mergedStates.first;
            snapshot = (e1_2) mergedStates.second;
          }
          final g1_2 lastCommittedState = state;
          ip.y = null;
          ip.z = null;
          // While ip.j is non-empty the merged pair is parked and nothing is applied; the next
          // call merges it in above.
          if (!ip.j.isEmpty()) {
            ip.y = state;
            ip.z = snapshot;
            break;
          }
          final g1_2 oldPlayerState = ip.n;
          final Pair pair2 = d1_2.e(oldPlayerState, e1_2.m, lastCommittedState, snapshot, ip.s);
          ip.n = (g1_2) pair2.first;

          // Each value is null when the compared parts match and otherwise a field of the new
          // ip.n, e.g. equal D gives a null playLimitReason; mediaStateReason compares with state,
          // not with ip.n.
          final Integer mediaStateReason = oldPlayerState.s.equals(state.s)
                  && oldPlayerState.w.equals(state.w)
                  ? null
                  : ip.n.z;
          final Integer playLimitReason = oldPlayerState.D.equals(ip.n.D)
                  ? null
                  : ip.n.E;
          final Integer playlistTitleReason = oldPlayerState.N != ip.n.N
                  ? ip.n.O
                  : null;
          final Integer repeatReason = !x_2.a(oldPlayerState.B(), ip.n.B())
                  ? ip.n.h
                  : null;
          // b1 takes the values in D, N, s/w, B order, not in the order they are computed.
          ip.b1(
                  oldPlayerState,
                  ip.n,
                  (Integer)playLimitReason,
                  (Integer)playlistTitleReason,
                  (Integer)mediaStateReason,
                  (Integer)repeatReason
          );

          break;
        }
        break;
      }
      default:
      {
        final L_2 rq = client;
        if (rq.isConnected()) {
          final S_2 prevPlaybackInfo = rq.q;
          final S_2 currPlaybackInfo = (S_2) this.payload;
          // If x_2.a returns true for both pairs, nothing is stored or notified.
          final boolean playbackInfoChanged = !x_2.a(prevPlaybackInfo, currPlaybackInfo);
          final p1_2 prevDeviceInfo = rq.p;
          final p1_2 currDeviceInfo = (p1_2) this.target;
          final boolean deviceInfoChanged = !x_2.a(prevDeviceInfo, currDeviceInfo);
          if (playbackInfoChanged || deviceInfoChanged) {
            boolean playbackInfoUpdated = false;
            if (playbackInfoChanged) {
              rq.q = currPlaybackInfo;
              final S_2 playbackInfo = rq.s;
              // rq.s must be updated before the device step, since z3.a_2.h reads it.
              rq.s = L_2.N0(currPlaybackInfo, rq.r);
              playbackInfoUpdated = !rq.s.equals(playbackInfo);
            }
            boolean deviceInfoUpdated = false;
            if (deviceInfoChanged) {
              rq.p = currDeviceInfo;
              final Z6.f0_2 oldDeviceInfo = rq.o;
              rq.o = z3.a_2.h(oldDeviceInfo, currDeviceInfo, rq.s);
              deviceInfoUpdated = !rq.o.equals(oldDeviceInfo);
            }
            // The w_2 task goes to rq.h.f only when rq.s changed, not merely when rq.q did.
            if (playbackInfoUpdated) {
              final w_2 task = new w_2(rq, 16);
              rq.h.f(13, task);
            }
            final t_2 dispatcher = rq.a;
            // d.e() runs whenever rq.p changed, but d.u() only if the recomputed rq.o also
            // differs; each first passes s2.b_2.k whether this thread runs the Looper of
            // dispatcher.e.
            if (deviceInfoChanged) {
              s2.b_2.k(Looper.myLooper() == dispatcher.e.getLooper());
              dispatcher.d.e();
            }
            if (deviceInfoUpdated) {
              s2.b_2.k(Looper.myLooper() == dispatcher.e.getLooper());
              dispatcher.d.u();
            }
          }
          return;
        }
        break;
      }
    }
  }

  /**
   * Kind 9 passes the stored H_2; other kinds pass B() of the g1_2 held in the RequestBuilder
   * value, both with the Integer payload.
   */
  @Override
  public void invoke(Object instance) {
    p2.U_2 listener = (p2.U_2) instance;
    switch (kind) {
      case 9:
        listener.B((Integer) this.payload, (H_2) this.target);
        return;
      default:
      {
        final g1_2 state = (g1_2) ((RequestBuilder) this.target).value;
        final H_2 media = state.B();
        listener.B((Integer) this.payload, media);
      }
    }
  }

  @Override
  public void handle(Throwable failure) {
    RemoteConfigManager.e((RemoteConfigManager) this.target, (RemoteConfig) this.payload, failure);
  }

  /**
   * Kind 20 goes to RemoteConfigManager.a with a RemoteConfigHandler payload; other kinds go to k
   * with a RemoteConfigVersionHandler payload, which can itself be a DispatchAdapter.
   */
  @Override
  public void handle(RemoteConfig config, String version, Throwable failure) {
    switch (kind) {
      case 20:
        RemoteConfigManager.a((RemoteConfigManager) this.target, (RemoteConfigHandler) this.payload, config, version, failure);
        break;
      default:
        RemoteConfigManager.k((RemoteConfigManager) this.target, (RemoteConfigVersionHandler) this.payload, config, version, failure);
        break;
    }
  }

  /**
   * Kind 13 passes the player to session.g.o; other kinds look up the ID of the
   * MediaDescriptionCompat payload in the f0_2 returned by session.g.p.p0().
   */
  @Override
  public void b(q0_2 player) {
    switch (kind) {
      case 13:
      {
        final Bundle bundle = (Bundle) this.payload;
        final H0_2 session = (H0_2) this.target;
        final Bundle finalBundle = bundle != null ? bundle : Bundle.EMPTY;
        session.g.o(player);
        break;
      }
      default:
      {
        final H0_2 session = (H0_2) this.target;
        String mediaId = ((MediaDescriptionCompat) this.payload).d;
        if (TextUtils.isEmpty(mediaId)) {
          s2.b_2.I("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null");
        } else {
          final k1_2 mediaController = session.g.p;
          // Without command 17 on session.g.p the timeline is not read; only a message is logged.
          if (!mediaController.K0(17)) {
            s2.b_2.I("MediaSessionLegacyStub", "Can't remove item by ID without COMMAND_GET_TIMELINE being available");
          } else {
            f0_2 playerTimeline = mediaController.p0();
            e0_2 window = new e0_2();
            // Only the first window whose m.d equals mediaId reaches L, e.g. with matches at 2 and
            // 4 only L(2) runs; one e0_2 is reused throughout.
            for (int i = 0; i < playerTimeline.x(); i++) {
              if (TextUtils.equals(playerTimeline.v(i, window, 0L).m.d, mediaId)) {
                mediaController.L(i);
                break;
              }
            }
          }
        }
        break;
      }
    }
  }

  /**
   * Each kind sends its payload, as a k() Bundle or a Surface, with request.c and the caller's
   * seq; kinds outside 4 to 7 take the Surface branch.
   */
  @Override
  public void a(l_2 controller, int seq) throws RemoteException {
    L_2 request = (L_2) this.target;
    switch (kind) {
      case 4:
      {
        final Bundle bundle = ((P_2) this.payload).k();
        controller.Z(request.c, seq, bundle);
        break;
      }
      case 5:
      {
        final Bundle bundle = ((K_2) this.payload).k();
        controller.c2(request.c, seq, bundle);
        break;
      }
      case 6:
      {
        final Bundle data = ((o1_2) this.payload).k();
        controller.V(request.c, seq, data, Bundle.EMPTY);
        break;
      }
      case 7:
      {
        controller.P0(request.c, seq, ((l0_2) this.payload).k());
        break;
      }
      default:
      {
        controller.k2(request.c, seq, (Surface) this.payload);
        break;
      }
    }
  }

  /**
   * The parameter target shadows the field, which is read as this.target; kind 17 calls v on the
   * parameter with the String field and the W_2 payload.
   */
  @Override
  public Object e(z3.h0_2 target, q0_2 origin, int depth) {
    switch (kind) {
      case 17:
        return target.v(origin, (String) this.target, (W_2) this.payload);
      case 18:
      {
        // A true target.j() skips the nested call and returns Bg.d_2.s of a new r1_2(-100).
        if (target.j()) {
          return Bg.d_2.s(new r1_2(-100));
        } else {
          // Here this.target is another a1_2, so adapters nest: its e result goes to x_2.Y with a
          // ResultHandler of kind 13 and a Q0_2 payload, or in the default branch kind 14 with Z0.
          return x_2.Y(
                          (y_2) ((a1_2) this.target).e(target, origin, depth),
                          new ResultHandler(target, origin, (Q0_2) this.payload, 13)
                         );
        }
      }
      default:
      {
        if (target.j()) {
          return Bg.d_2.s(new r1_2(-100));
        } else {
          return x_2.Y(
                          (y_2) ((a1_2) this.target).e(target, origin, depth),
                          new ResultHandler(target, origin, (Z0) this.payload, 14)
                         );
        }
      }
    }
  }
}
