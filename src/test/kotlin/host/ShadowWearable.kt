// Stands in for Google Play services' Wearable data layer, which this host lacks (play-services-wearable's
// clients hand every call to the Wearable service of Google Play services, which syncs with the paired
// watches; here there is neither). Only what the app calls: the DataClient's putDataItem, which keeps the
// data item under its path as the data layer does, and the CapabilityClient's getCapability, addListener
// and removeListener, answered from the watches that a test pairs as a device would, with the capabilities
// that their app declares. A test takes these shadows through @Config(shadows = [...]).
package host

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataRequest
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/** The phone's node: the data layer names the node that put an item as its URI's host. */
private const val LOCAL_NODE = "phone"

/** Wearable.getDataClient's client (the library's internal DataClient). */
@Implements(className = "com.google.android.gms.wearable.internal.zzdd")
class ShadowDataClient {
    private class Item(private val uri: Uri, private var data: ByteArray?) : DataItem {
        override fun getUri() = uri
        override fun getData() = data
        override fun setData(data: ByteArray?): DataItem = apply { this.data = data }
        override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
        override fun freeze(): DataItem = Item(uri, data)
        override fun isDataValid() = true
        override fun toString() = "DataItem(uri=$uri, ${data?.size ?: 0} bytes)"
    }

    /** The item replaces the one under its path, as the data layer keeps one item per URI. */
    @Implementation
    protected fun putDataItem(request: PutDataRequest): Task<DataItem> {
        val item = Item(request.uri.buildUpon().authority(LOCAL_NODE).build(), request.data)
        items[request.uri.path!!] = item
        return Tasks.forResult(item.freeze())
    }

    companion object {
        /** The data items put, by path. */
        @JvmStatic
        val items = LinkedHashMap<String, DataItem>()

        @JvmStatic
        @Resetter
        fun reset() = items.clear()
    }
}

/** Wearable.getCapabilityClient's client (the library's internal CapabilityClient). */
@Implements(className = "com.google.android.gms.wearable.internal.zzao")
class ShadowCapabilityClient {
    private data class Watch(private val nodeId: String, private val name: String, private val nearby: Boolean) : Node {
        override fun getId() = nodeId
        override fun getDisplayName() = name
        override fun isNearby() = nearby
    }

    private class Info(private val name: String, private val nodes: Set<Node>) : CapabilityInfo {
        override fun getName() = name
        override fun getNodes() = nodes
    }

    /** FILTER_ALL: every paired watch with the capability; FILTER_REACHABLE: those connected now. */
    @Implementation
    protected fun getCapability(capability: String, filter: Int): Task<CapabilityInfo> =
        Tasks.forResult(info(capability, filter))

    @Implementation
    protected fun addListener(listener: CapabilityClient.OnCapabilityChangedListener, capability: String): Task<Void> {
        listeners += listener to capability
        return Tasks.forResult(null)
    }

    @Implementation
    protected fun removeListener(listener: CapabilityClient.OnCapabilityChangedListener, capability: String): Task<Boolean> =
        Tasks.forResult(listeners.remove(listener to capability))

    companion object {
        private val watches = mutableMapOf<Watch, Set<String>>()
        private val listeners = mutableListOf<Pair<CapabilityClient.OnCapabilityChangedListener, String>>()

        private fun info(capability: String, filter: Int) = Info(
            capability,
            watches.filter { (watch, capabilities) -> capability in capabilities && (filter == CapabilityClient.FILTER_ALL || watch.isNearby) }.keys,
        )

        /** The capabilities for which a listener is registered now. */
        @JvmStatic
        fun listenedCapabilities(): List<String> = listeners.map { it.second }

        /**
         * A watch is paired (connected when [nearby]) whose app declares [capabilities]: the listeners of those
         * capabilities hear of it on the main thread, as the data layer tells them.
         */
        @JvmStatic
        fun pair(id: String, displayName: String, nearby: Boolean, vararg capabilities: String) {
            watches[Watch(id, displayName, nearby)] = capabilities.toSet()
            val main = Handler(Looper.getMainLooper())
            listeners.toList().filter { it.second in capabilities }.forEach { (listener, capability) ->
                main.post { listener.onCapabilityChanged(info(capability, CapabilityClient.FILTER_REACHABLE)) }
            }
        }

        @JvmStatic
        @Resetter
        fun reset() {
            watches.clear()
            listeners.clear()
        }
    }
}
