/*
 * Collector that writes each received value into MaxiPlayerViewModel state; kind fixes both the
 * expected value type and the target. Kind 0 sets uiStateHolder from a DetailState. Kind 1 sends a
 * Boolean to connectingState. Kind 2 turns a FailureKind into an error message for bufferState.
 * Kind 3 copies the current media item into mediaMetadataState when a PlaybackException arrives.
 * Any other kind turns a UserSubscription into the noSubscriptionState flag. Only kind 2 can
 * return COROUTINE_SUSPENDED.
 */
package app.cast.ui2;

import androidx.media3.common.PlaybackException;
import auth.SubscriptionType;
import auth.UserSubscription;
import cast.FailureKind;
import detail.DetailState;
import kotlin.NoWhenBranchMatchedException;
import ui.components.ErrorMessage;

public final class StateEventHandler implements Of.i_2 {
    public final int kind;
    public final MaxiPlayerViewModel viewModel;

    public StateEventHandler(MaxiPlayerViewModel viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;

    }

    // kind selects which view model state the collected value is forwarded to
    @Override
    public final Object c(Object p1, rf.c_2 continuation) {
        Object UNIT = nf.z_2.a;
        MaxiPlayerViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                DetailState type = (DetailState) p1;
                viewModel.uiStateHolder.h(type);
                return UNIT;
            // The result of connectingState.c is discarded, so this branch returns UNIT even if
            // that call suspends.
            case 1:
                Boolean obj = (Boolean) p1;
                viewModel.connectingState.c(obj, continuation);
                return UNIT;
            case 2:
                Object obj3;
                // Only ordinals 0 and 1 are handled: 0 becomes CONNECTION_ERROR and 1 becomes
                // RETRY_ERROR. Any other ordinal throws NoWhenBranchMatchedException.
                int ordinal = ((FailureKind) p1).ordinal();
                switch (ordinal) {
                    case 0:
                        ErrorMessage con = ErrorMessage.CONNECTION_ERROR;
                        obj3 = viewModel.bufferState.c(con, continuation);
                        sf.a_2 x2 = sf.a_2.COROUTINE_SUSPENDED;
                        // If bufferState.c suspends, that marker is returned instead of UNIT, so
                        // the caller treats the call as suspended.
                        if (obj3 == x2) {
                            return x2;
                        }
                        return UNIT;
                    case 1:
                        ErrorMessage critter = ErrorMessage.RETRY_ERROR;
                        Object obj2 = viewModel.bufferState.c(critter, continuation);
                        if (obj2 == sf.a_2.COROUTINE_SUSPENDED) {
                            return obj2;
                        }
                        return UNIT;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            case 3:
                PlaybackException exception = (PlaybackException) p1;
                p2.K_2 metadata;
                // A null exception or a null current media item leaves mediaMetadataState
                // unchanged.
                if (exception != null) {
                    if ((metadata = viewModel.errorHandler.currentMediaItem) != null) {
                        Of.i0_2 flow = viewModel.mediaMetadataState;
                        flow.i(null, metadata);
                    }
                }
                break;
            default:
                boolean p1x;
                UserSubscription subscription = (UserSubscription) p1;
                Of.i0_2 flow2 = viewModel.noSubscriptionState;

                // true only while the user has no subscription
                p1x = true;

                // subscription must be non-null. A type of NONE publishes true, and any other type
                // publishes false.
                SubscriptionType entity = subscription.type;
                if (entity != SubscriptionType.NONE) {
                    p1x = false;
                }
                Boolean bol = p1x;
                flow2.i(null, bol);
                break;
        }

        return UNIT;
    }
}
