/*
 * Snapshots a Capability's name and node set so they can be returned later; ResultExtractor kind 0
 * hands this object out.
 */
package app.wearable;

import java.util.Set;

import wearableapi.Capability;

public final class CapabilityInfo implements Capability {
    public final String name;
    public final Set nodes;

    /**
     * Keeps the same Set reference that getNodes returned rather than building a new set.
     */
    public CapabilityInfo(Capability capabilityInfo) {
        String name = capabilityInfo.getName();
        Set nodes = capabilityInfo.getNodes();
        this.name = name;
        this.nodes = nodes;
    }

    @Override
    public final Set getNodes() {
        return this.nodes;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
