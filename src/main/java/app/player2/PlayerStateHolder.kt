/*
 * Holds a state value in a MutableStateFlow, exposes it as a typed property whose setter updates
 * it by compare-and-set, and forwards the flow through a ForwardingCollector whose kind depends on
 * this holder's kind.
 */
package app.player2

import flows.ForwardingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class PlayerStateHolder(
    private val _state: MutableStateFlow<Any?>,
    private val kind: Int
) : Flow<Any?> {

    /**
     * Starts at P1.v0_2.b with kind 1, so collect uses the else branch.
     */
    constructor() : this(MutableStateFlow<Any?>(P1.v0_2.b), 1)

    var state: P1.u0_2
        get() = _state.value as P1.u0_2
        set(value) {
            // A newer version replaces the current data; a final state is never replaced
            do {
                // If another thread changes the value between this read and compareAndSet, the
                // loop retries with the fresh value.
                val current = _state.value as P1.u0_2
                // Example: current is d_2 with a = 3; a new value with a = 2 keeps current, and
                // one with a = 4 replaces it.
                val updated = when (current) {
                    is P1.l0_2, P1.v0_2.b -> value
                    is P1.d_2 -> if (value.a > current.a) value else current
                    is P1.Z_2 -> current
                    else -> throw NoWhenBranchMatchedException()
                }
            } while (!_state.compareAndSet(current, updated))
        }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> _state.collect(ForwardingCollector(collector, 1))
            2 -> _state.collect(ForwardingCollector(collector, 6))
            else -> _state.collect(ForwardingCollector(collector, 9))
        }
    }
}
