/*
 * Sends analytics hits to a bound remote service and tracks whether that binder connection is
 * live. disconnect, isConnected and sendHit first require the worker thread and an initialized
 * component. The connection field is the shared state: null means disconnected, so sendHit returns
 * false without sending anything. sendHit writes a request parcel and issues transaction 1, and on
 * success calls scheduleDispatch. disconnect unbinds the callback, clears the connection and logs
 * through the controller's client.
 */
package app.dispatch4;

import android.os.Parcel;
import android.os.RemoteException;

import app.analytics.AnalyticsWorker;
import app.ipc.BinderProxy;
import app.stats.BindingTracker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalyticsServiceClient extends AnalyticsComponent {
    public final SettingsViewModel rateLimiter;
    public final DelayedTask dispatchScheduler;
    public ServiceConnection connection;
    public final ServiceCallback serviceCallback;

    public AnalyticsServiceClient(AnalyticsConfig config) {
        super(config);
        this.rateLimiter = new SettingsViewModel(config.clock, 0);
        this.serviceCallback = new ServiceCallback(this);
        this.dispatchScheduler = new DelayedTask(this, config, 2);
    }

    @Override
    public final void onInitialize() {
    }

    public final void disconnect() {
        AnalyticsWorker.checkWorkerThread();
        this.checkInitialized();

        // Unbind failures are swallowed so the connection is still cleared, for example when the
        // callback was never bound.
        try {
            BindingTracker.getInstance().unbind(((AnalyticsConfig) this.config).context, this.serviceCallback);
        } catch (IllegalStateException | IllegalArgumentException ignored) {
            // Unbinding failures are ignored.
        }

        // Only the first call after a connection logs; repeated disconnects find it already null
        // and stay silent.
        if (this.connection != null) {
            this.connection = null;
            AnalyticsController controller = this.getController();
            controller.checkInitialized();
            AnalyticsWorker.checkWorkerThread();
            AnalyticsWorker.checkWorkerThread();
            AnalyticsClient client = (AnalyticsClient) controller.client;
            client.checkInitialized();
            client.log("Service disconnected");
        }

    }

    public final boolean isConnected() {
        AnalyticsWorker.checkWorkerThread();
        this.checkInitialized();
        return this.connection != null;
    }

    public final boolean sendHit(HitRecord hit) {
        com.google.android.gms.common.internal.G_2.h(hit);
        AnalyticsWorker.checkWorkerThread();
        this.checkInitialized();
        // Reading the field once keeps the null check and the transaction on the same reference.
        BinderProxy connection = this.connection;
        if (connection == null) {
            return false;
        } else {
            String appId;
            // The hit's secure flag picks which configured target string is written into the
            // parcel.
            if (hit.secure) {
                AnalyticsWorker worker = ((AnalyticsConfig) this.config).worker;
                appId = (String) AnalyticsSettings.secureTarget.get();
            } else {
                AnalyticsWorker worker = ((AnalyticsConfig) this.config).worker;
                appId = (String) AnalyticsSettings.defaultTarget.get();
            }

            // The trailing typed list written below is always empty here.
            List extras = Collections.EMPTY_LIST;

            try {
                Map params = hit.params;
                long hitTime = hit.timestamp;
                // The write order (params, timestamp, target, list) sets the parcel layout the
                // service reads.
                Parcel data = connection.newRequestParcel();
                data.writeMap(params);
                data.writeLong(hitTime);
                data.writeString(appId);
                data.writeTypedList(extras);
                connection.transactVoidStrict(1, data);
                this.scheduleDispatch();
                return true;
            } catch (RemoteException e) {
                this.log("Failed to send hits to AnalyticsService");
                return false;
            }
        }
    }

    /**
     * Each successful sendHit calls this, starting rateLimiter and scheduling dispatchScheduler
     * with the configured dispatch delay.
     */
    public final void scheduleDispatch() {
        this.rateLimiter.start();
        AnalyticsWorker worker = ((AnalyticsConfig) this.config).worker;
        long delay = (Long) AnalyticsSettings.dispatchDelay.get();
        this.dispatchScheduler.schedule(delay);
    }
}
