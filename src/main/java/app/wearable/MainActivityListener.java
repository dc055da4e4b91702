/*
 * Forwards connection-info callbacks to a MainActivity and serves as a map key, equal by activity
 * and tag, so WeakResultCallback can remove its entry from a shared map.
 */
package app.wearable;

import de.bellarex.app.MainActivity;

import wearableapi.ConnectionInfoListener;

public final class MainActivityListener implements ConnectionInfoListener {
    public final MainActivity activity;
    public final String tag;

    public MainActivityListener(MainActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onConnectionInfo(ConnectionInfoParcelable connectionInfoParcelable) {
        this.activity.onConnectionInfo(connectionInfoParcelable);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (MainActivityListener.class != obj.getClass()) {
            return false;
        }
        MainActivityListener other = (MainActivityListener) obj;
        // Needs the exact class; a null activity or tag in this object throws NullPointerException
        // here and in hashCode.
        return this.activity.equals(other.activity) && this.tag.equals(other.tag);
    }

    public final int hashCode() {
        // Combines the same two fields equals compares, so equal listeners hash alike: tag hash 7
        // and activity hash 2 give 7 + 62 = 69.
        return this.tag.hashCode() + (this.activity.hashCode() * 31);
    }
}
