/*
 * Combines player metadata, the user's subscription and an enabled flag into one UI event. Only
 * when the flag is set and the subscription type is NONE does it classify the audio source, giving
 * a VisibleState for free or live sources. Every other case yields FunctionItem.INSTANCE. invoke
 * copies its three arguments into a fresh instance and runs invokeSuspend at once, and that method
 * never suspends.
 */
package app.player2;

import auth.SubscriptionType;
import auth.UserSubscription;

import kotlin.ResultKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import app.media.ui.MediaUiUtils;

import androidx.media3.common.MediaMetadata;

import app.media.source.AudioSourceType;

public final class ChangeCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * These three fields are set by invoke on the per-call copy just before invokeSuspend reads
     * them.
     */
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
        // Arity 4 covers the three inputs plus the continuation. A new instance per call keeps
        // separate invocations from sharing these fields.
        ChangeCoroutine changeCoroutine = new ChangeCoroutine(4, (Continuation) continuation);
        changeCoroutine.player = metadata;
        changeCoroutine.state = subscription;
        changeCoroutine.enabled = isEnabled;
        return changeCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if result is a failed Result; the Unit passed by invoke goes straight through.
        ResultKt.throwOnFailure(result);
        MediaMetadata metadata = this.player;
        UserSubscription subscription = this.state;
        if (this.enabled && subscription.getType() == SubscriptionType.NONE) {
            AudioSourceType summary = MediaUiUtils.getAudioSourceTypeFromMetadata(metadata);
            // Track and album sources also fall through to FunctionItem.
            if (!summary.equals(AudioSourceType.Track) && !summary.equals(AudioSourceType.Album)) {
                // Free and Live are the only source types that produce a visible event.
                if (summary.equals(AudioSourceType.Free)) {
                    return new VisibleState(VisibleType.FREE);
                }
                if (!summary.equals(AudioSourceType.Live)) {
                    // Any source type other than Track, Album, Free or Live ends here. Adding a
                    // new AudioSourceType value without a branch for it makes this throw.
                    throw new NoWhenBranchMatchedException();
                }
                return new VisibleState(VisibleType.LIVE);
            }
        }
        return FunctionItem.INSTANCE;
    }
}
