/*
 * Finishes a pending call with a Status and, on a matching status, removes a listener's entry from
 * a shared HashMap. The map and listener are held weakly, so if either has been collected the
 * removal is skipped but the result is still set. The three-argument constructor selects mode 1;
 * the four-argument one, whose byte is ignored, selects mode 0.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class WeakResultCallback extends PendingCallbackBase {

    public final int mode;
    public final WeakReference mapRef;
    public final WeakReference listenerRef;

    public WeakResultCallback(HashMap map, MainActivityListener listener, ResultHandler resultHandler) {
        super(resultHandler);
        this.mode = 1;
        this.mapRef = new WeakReference(map);
        this.listenerRef = new WeakReference(listener);
    }

    public WeakResultCallback(HashMap map, MainActivityListener listener, ResultHandler resultHandler, byte unused) {
        super(resultHandler);
        this.mode = 0;
        this.mapRef = new WeakReference(map);
        this.listenerRef = new WeakReference(listener);
    }

    /**
     * Mode 0 removes the entry when status.K() is false, mode 1 only when status.d equals 4002;
     * status.getClass() throws on a null status before either check.
     */
    @Override
    public final void onStatus(Status status) {
        Map map;
        Object obj;
        switch (this.mode) {
            case 0:
                map = (Map) this.mapRef.get();
                obj = this.listenerRef.get();
                status.getClass();
                if (!status.K() && map != null && obj != null) {
                    // Locking the map keeps remove and clear together against other threads that
                    // lock the same map; the key matches by MainActivityListener.equals, so any
                    // listener with the same activity and tag is removed.
                    synchronized (map) {
                        ListenerHolder listenerHolder = (ListenerHolder) map.remove(obj);
                        if (listenerHolder != null) {
                            listenerHolder.clear();
                        }
                    }
                }
                setResult(status);
                return;
            default:
                map = (Map) this.mapRef.get();
                obj = this.listenerRef.get();
                status.getClass();
                if (status.d == 4002 && map != null && obj != null) {
                    synchronized (map) {
                        ListenerHolder listenerHolder2 = (ListenerHolder) map.remove(obj);
                        if (listenerHolder2 != null) {
                            listenerHolder2.clear();
                        }
                    }
                }
                setResult(status);
                return;
        }
    }
}
