/*
 * Reshapes an upstream producer. collect wraps the downstream collector in a BillingFlowMapper and
 * has the upstream emit into that mapper, so each value passes through it before reaching the
 * caller. The index picks the mapper's mode: 0 gives 0, 1 gives 4, 2 gives 13, and anything else
 * 14.
 */
package app.billing.mapping;

import flows.Flow;
import flows.FlowCollector;
import flows.FlowProducer;
import coroutines.context.Continuation;
import intrinsics.CoroutineSingletons;

public final class TitleMetadataCollector implements Flow {
    /**
     * Final, so one instance always applies the same mapping mode.
     */
    public final int index;
    public final FlowProducer upstream;

    public TitleMetadataCollector(FlowProducer upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (index) {
            case 0:
                {
                    BillingFlowMapper mapper = new BillingFlowMapper(collector, 0);
                    upstream.collect(mapper, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            case 1:
                {
                    BillingFlowMapper mapper = new BillingFlowMapper(collector, 4);
                    upstream.collect(mapper, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            case 2:
                {
                    BillingFlowMapper mapper = new BillingFlowMapper(collector, 13);
                    upstream.collect(mapper, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            default:
                {
                    BillingFlowMapper mapper = new BillingFlowMapper(collector, 14);
                    upstream.collect(mapper, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
        }
    }
}
