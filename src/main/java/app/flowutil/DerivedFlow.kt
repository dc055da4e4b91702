package app.flowutil

import app.billing.mapping.BillingFlowMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [source] with every value converted by [BillingFlowMapper] in the given [mode]; [T] is the type
 * that the mode emits.
 */
class DerivedFlow<T>(
    private val source: Flow<*>,
    private val mode: Int,
) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(BillingFlowMapper(collector as FlowCollector<Any?>, mode))
    }
}
