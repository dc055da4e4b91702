package events

/**
 * Told when a piece of work starts, finishes and releases what it held.
 */
interface EventReceiver {
    fun onStart()

    fun onFinished()

    fun onReleased()
}
