package app.player2;

import auth.SubscriptionType;
import auth.UserSubscription;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import app.media.ui.MediaUiUtils;

import metadata.MediaMetadata;

import source.DefaultSummary;
import source.HiddenSummary;
import source.PlaybackMode;
import source.RepeatMode;
import source.TitleSummary;

/**
 * Maps metadata, subscription and an enabled flag to the event to show.
 */
public final class ChangeCoroutine extends SuspendLambda implements Function4 {
    public boolean enabled;
    public MediaMetadata player;
    public UserSubscription state;

    public ChangeCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object player, Object state, Object enabled, Object continuation) {
        MediaMetadata metadata = (MediaMetadata) player;
        UserSubscription subscription = (UserSubscription) state;
        boolean isEnabled = (Boolean) enabled;
        // A new instance per call keeps the three inputs of separate calls apart.
        ChangeCoroutine changeCoroutine = new ChangeCoroutine(4, (Continuation) continuation);
        changeCoroutine.player = metadata;
        changeCoroutine.state = subscription;
        changeCoroutine.enabled = isEnabled;
        return changeCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        MediaMetadata metadata = this.player;
        UserSubscription subscription = this.state;
        // The subscription is only dereferenced when enabled is true. A disabled flag, or any
        // subscription type other than NONE, gives FunctionItem.
        if (this.enabled && subscription.type == SubscriptionType.NONE) {
            TitleSummary summary = MediaUiUtils.getAudioSourceTypeFromMetadata(metadata);
            // Hidden and default summaries also fall through to FunctionItem.
            if (!summary.equals(HiddenSummary.INSTANCE) && !summary.equals(DefaultSummary.INSTANCE)) {
                if (summary.equals(PlaybackMode.INSTANCE)) {
                    return new VisibleState(VisibleType.FREE);
                }
                if (!summary.equals(RepeatMode.INSTANCE)) {
                    // A summary outside the four known ones throws, and does not fall back to
                    // FunctionItem.
                    throw new NoWhenBranchMatchedException();
                }
                return new VisibleState(VisibleType.LIVE);
            }
        }
        return FunctionItem.INSTANCE;
    }
}
