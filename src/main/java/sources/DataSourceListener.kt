package sources

import java.io.Serializable

/**
 * Told of the events of a data source load.
 */
interface DataSourceListener {
    fun onDataEvent(loadContext: Int, event: Serializable)
}
