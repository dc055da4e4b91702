package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class NetworkMonitor(context: Context) : DefaultLifecycleObserver {
    var networkAvailable = false

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Starts from the network at hand, as readers (the browse library's DataLoader) may run
    // without anyone collecting stateFlow.
    init {
        networkAvailable = connectivityManager.activeNetwork != null
    }
    /**
     * channelFlow is cold, so each collector registers its own callback. networkAvailable changes
     * only while one is collecting.
     */
    val stateFlow = channelFlow<Any> {
        val availabilityCallback = NetworkAvailabilityCallback(this@NetworkMonitor, this)
        val request = NetworkRequest.Builder()
            .addCapability(NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, availabilityCallback)
        // Keeps the producer open until collection is cancelled, then unregisters this collector's
        // callback.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(availabilityCallback)
        }
    }
}
