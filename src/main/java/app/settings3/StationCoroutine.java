/*
 * One suspend lambda class covers three three-argument transforms, chosen by caseIndex. Case 0
 * packs a subscription, a notification state and a string into a SettingsUiState. Case 1 maps a
 * StationResult into a result of Playable items. Any other index builds a DetailState from
 * connection status, player state and media metadata. invoke copies its arguments into first,
 * second and third on a fresh instance with the matching case and runs invokeSuspend at once;
 * invokeSuspend reads the slots back and never suspends.
 */
package app.settings3;

import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import app.collections.CollectionSizes;
import app.media.ui.MediaUiUtils;
import app.ui.semantics.StationEmpty;
import app.ui.semantics.StationFailure;
import app.ui.semantics.StationResult;
import app.ui.semantics.Success;
import audio.TitleSummary;
import basics.Unit;
import cast.ConnectionStatus;
import continuations.SuspendLambda;
import coroutines.Continuation;
import detail.DetailState;
import detail.ShareItemKey;
import functions.ItemRowContent;
import intrinsics.CoroutineSingletons;
import items.PlaybackItem;
import mediaitems.MediaItemFactory;
import player.MediaMetadata;
import player.PlayerState;
import push.PushState;
import media.BaseSection;
import media.Playable;
import auth.UserSubscription;
import app.list.ViewUtilsBase;

public final class StationCoroutine extends SuspendLambda implements ItemRowContent {
    public Object first;
    public Object second;
    public Object third;
    /**
     * Fixed at construction; invoke passes the same index on to each fresh instance it creates.
     */
    public final int caseIndex;

    public StationCoroutine(
            int parameterCount, Continuation completion, int caseIndex)
    {
        super(parameterCount, completion);
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object value1, Object value2, Object value3, Object continuation) {
        switch (caseIndex) {
            case 0 -> {
                UserSubscription subscription = (UserSubscription) value1;
                PushState notificationState = (PushState) value2;
                String pushEnabled = (String) value3;
                Continuation completion = (Continuation) continuation;
                StationCoroutine coroutine = new StationCoroutine(4, completion, 0);
                coroutine.first = subscription;
                coroutine.second = notificationState;
                coroutine.third = pushEnabled;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            case 1 -> {
                StationResult stationResult = (StationResult) value1;
                Integer number = (Integer) value2;
                UserSubscription subscription = (UserSubscription) value3;
                Continuation completion = (Continuation) continuation;
                StationCoroutine coroutine = new StationCoroutine(4, completion, 1);
                // The slot order differs from the argument order: in this case first holds the
                // subscription and second holds the station result. invokeSuspend reads them back
                // in this layout.
                coroutine.second = stationResult;
                coroutine.third = number;
                coroutine.first = subscription;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            // Any index other than 0 or 1 lands here, and the new instance always gets index 2,
            // which invokeSuspend also handles in its default branch.
            default -> {
                ConnectionStatus connectionStatus = (ConnectionStatus) value1;
                PlayerState playerState = (PlayerState) value2;
                MediaMetadata metadata = (MediaMetadata) value3;
                Continuation completion = (Continuation) continuation;
                StationCoroutine coroutine = new StationCoroutine(4, completion, 2);
                coroutine.first = connectionStatus;
                coroutine.second = playerState;
                coroutine.third = metadata;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object coroutine_suspending = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (caseIndex) {
            case 0 -> {
                A1_2.V(result);

                UserSubscription subscription = (UserSubscription) this.first;
                PushState notificationState = (PushState) this.second;
                String pushEnabled = (String) this.third;
                return (new SettingsUiState(
                        subscription, notificationState, pushEnabled));
            }
            case 1 -> {
                A1_2.V(result);

                StationResult stationResult = (StationResult) this.second;
                Integer number = (Integer) this.third;
                UserSubscription subscription = (UserSubscription) this.first;
                Object mapped;
                // Success sections become one Playable each, built with the same number and
                // subscription. A failure is rewrapped around the same error, and empty maps to
                // the shared StationEmpty. Any other subtype throws NoWhenBranchMatchedException.
                if (stationResult instanceof Success) {
                    Iterable sections = (Iterable) ((Success) stationResult).data;
                    // The list capacity comes from collectionSizeOrDefault, with 10 passed as the
                    // fallback.
                    ArrayList list = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(sections, 10));
                    for (BaseSection section : (Iterable<BaseSection>) sections) {
                        list.add(new Playable(number, section, subscription));
                    }

                    mapped = new Success(list);
                } else if (stationResult instanceof StationFailure) {
                    Throwable error = ((StationFailure) stationResult).error;
                    mapped = new StationFailure(error);
                } else {
                    if (!(stationResult instanceof StationEmpty)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    mapped = StationEmpty.INSTANCE;
                }

                return mapped;
            }
            default -> {
                A1_2.V(result);

                ConnectionStatus connectionStatus = (ConnectionStatus) this.first;
                PlayerState playerState = (PlayerState) this.second;
                MediaMetadata metadata = (MediaMetadata) this.third;
                PlaybackItem playbackItem = ViewUtilsBase.toPlaybackItem(
                        metadata);
                // Both flags come from playerState.has with the codes 9 and 7 as written.
                boolean isPlaying = playerState.has(9);
                boolean isEnabled = playerState.has(7);
                TitleSummary titleSummary = MediaUiUtils.getAudioSourceTypeFromMetadata(
                        metadata);
                String title = MediaItemFactory.titleOf(metadata);
                Integer stationId = null;
                BaseBundle extras = metadata.extras;
                Integer storedId;
                if (extras != null) {
                    // getInt returns 0 when the key is absent, so a missing key and a stored 0
                    // both end up as no station below.
                    storedId = extras.getInt("key:stationId");
                } else {
                    storedId = null;
                }

                // A stored id of 0 means no station
                if ((storedId == null || storedId != 0)) {
                    stationId = storedId;
                }

                // Worked example: a stored id of 42 gives "42". Null extras, a missing key or a
                // stored 0 all leave the text as "".
                String stationIdText = "";
                if (stationId != null) {
                    String text = stationId.toString();
                    if (text != null) {
                        stationIdText = text;
                    }
                }

                String idText = String.valueOf(metadata.id);
                ShareItemKey stationItem = new ShareItemKey(title,
                        stationIdText, idText);
                // The share key combines the title, the station id text (possibly empty) and the
                // metadata id as a string.
                return (new DetailState(
                        titleSummary,
                        playbackItem,
                        isPlaying,
                        isEnabled,
                        connectionStatus,
                        stationItem));
            }
        }
    }

}
