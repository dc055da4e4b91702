/*
 * Receives container-load results over a binder interface and passes them to the owner's executor.
 * dispatchTransaction handles only code 1, reading an int flag and then a container id string
 * before calling onContainerLoaded; any other code returns false.
 */
package app.dispatch4;

import android.os.Parcel;

public final class ContainerLoadCallbackStub extends BinderStub implements ContainerLoadCallback {
    public final ServiceContext owner;

    public ContainerLoadCallbackStub(ServiceContext owner) {
        super("com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
        this.owner = owner;
    }

    @Override
    public final void onContainerLoaded(String containerId, boolean success) {
        // The work runs as a ContainerLoadTask on the owner's executor, not on the thread that
        // made the call.
        this.owner.executor.execute(new ContainerLoadTask(this, success, containerId));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            ClassLoader classLoader = ParcelUtil.classLoader;
            int flag = data.readInt();
            // Any nonzero flag counts as success, so 1 or 2 both give true and only 0 gives false.
            boolean success = false;
            if (flag != 0) {
                success = true;
            }

            String containerId = data.readString();
            ParcelUtil.checkFullyRead(data);
            this.onContainerLoaded(containerId, success);
            return true;
        } else {
            return false;
        }
    }
}
