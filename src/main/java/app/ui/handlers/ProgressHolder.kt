package app.ui.handlers

import kotlinx.coroutines.flow.MutableStateFlow

/** Shows a progress (0..1) that a flow feeds: UiEventCollector kind 0 writes each value into [progress]. */
interface ProgressHolder {
    val progress: MutableStateFlow<Float>
}

/** Sets a progress flow to [value]. */
fun MutableStateFlow<Float>.update(value: Float) {
    this.value = value
}

/** Makes [value] the flow's current value (UiEventCollector kind 1: a player state). */
fun <T> MutableStateFlow<T>.publish(value: T) {
    this.value = value
}
