/*
 * Turns connectivity callbacks into flow events: each change first sets the monitor's
 * networkAvailable flag, then offers NetworkAvailable or NetworkUnavailable to the producer.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

class NetworkAvailabilityCallback(
    private val networkMonitor: NetworkMonitor,
    private val producerScope: ProducerScope<Any>
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        networkMonitor.networkAvailable = true
        // trySend never suspends the callback thread; if the send is refused, the event is dropped
        // even though the flag has already changed.
        producerScope.trySend(NetworkAvailable)
    }

    override fun onLost(network: Network) {
        networkMonitor.networkAvailable = false
        producerScope.trySend(NetworkUnavailable)
    }

    override fun onUnavailable() {
        networkMonitor.networkAvailable = false
        producerScope.trySend(NetworkUnavailable)
    }
}
