/*
 * Selects one behaviour per interface method by the int kind fixed at construction, so each
 * instance is a small command object. readFrom parses JSON report objects: kind 0 reads a rollout
 * assignment, kind 1 a thread report, kind 2 a binary image, and any other kind a single frame. A
 * kind-1 instance parses its frame list through a new kind-3 instance, which reaches the frame
 * branch. accept and invoke send one playback command or player event to the object they receive,
 * and onConnectionChanged posts work to, or checks the thread of, the session core. Any kind a
 * method does not list takes that method's default branch.
 */
package app.codec;

import adapter.SourceWrapper;

import functions.Converter;

import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.JsonReader;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

import com.telnotec.sdk.inappmessaging.internal.ProgramaticContextualTriggers;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import style.BrushStyleFormatter;

import common.Action;
import common.Assertions;
import common.Event;
import common.Source;

import report.BinaryImage;
import report.RolloutAssignmentBuilder;
import report.RolloutVariant;
import report.TextEncoding;
import report.ThreadReport;

import session.ConnectedTask;
import session.ControllerCallback;
import session.ControllerInfo;
import session.ControllerTask;
import session.FunctionValue;
import session.ItemsSetter;
import session.RequestHandler;
import session.RequestQueue;
import session.SessionCore;
import session.SessionResult;
import session.SessionStub;

import media.PlayerAware;
import parcel.ParcelWriter;
import tasks.DeferredCall;

public final class DispatchingCodec implements Reader, ProgramaticContextualTriggers.Listener, Converter, Action, ControllerTask, RequestHandler, Event, ItemsSetter, ConnectedTask {
    /**
     * Compared against different ranges in each method: 16–17 in onBinderCall, 11–14 in
     * onConnectionChanged, 23 in onRequest, 19–26 in accept, 0–2 in readFrom and 7–8 in invoke.
     */
    public final int kind;

    public DispatchingCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object source) {
        // Ignores kind; the cast throws ClassCastException when the argument is not a Source.
        return new SourceWrapper((Source) source);
    }

    @Override
    public void onBinderCall(ControllerCallback callback, int i) throws RemoteException {
        // Kinds 16 and 17 only check that callback is not null, since getClass throws
        // NullPointerException on null; every other kind forwards i through sendResult.
        switch (this.kind) {
            case 16:
                callback.getClass();
                return;
            case 17:
                callback.getClass();
                return;
            default:
                callback.sendResult(i);
                return;
        }
    }

    @Override
    public void onConnectionChanged(RequestQueue requestQueue) {
        switch (this.kind) {
            case 11:
                // The listeners receive event 26 carrying a kind-8 instance, whose invoke calls
                // onReleased on the object it is given.
                requestQueue.listeners.sendEvent(26, new DispatchingCodec(8));
                return;
            case 12:
                SessionCore core = requestQueue.core;
                // requireNonNull makes a null core fail here, before a DeferredCall with code 19
                // is posted to it.
                Objects.requireNonNull(core);
                core.post(new DeferredCall(core, 19));
                return;
            case 13:
                throw new ClassCastException();
            case 14:
                // Kind 14 and the default branch behave the same. When the queue is connected, the
                // current thread must own the core handler's looper, or checkState fails, and the
                // delegate must not be null. When it is not connected, nothing happens.
                if (requestQueue.isConnected()) {
                    SessionCore connectedCore = requestQueue.core;
                    connectedCore.getClass();
                    Assertions.checkState(Looper.myLooper() == connectedCore.handler.getLooper());
                    connectedCore.delegate.getClass();
                    return;
                }
                return;
            default:
                if (requestQueue.isConnected()) {
                    SessionCore connectedCore = requestQueue.core;
                    connectedCore.getClass();
                    Assertions.checkState(Looper.myLooper() == connectedCore.handler.getLooper());
                    connectedCore.delegate.getClass();
                    return;
                }
                return;
        }
    }

    @Override
    public void onTracksChanged(FunctionValue player, ControllerInfo controller, List list) {
        // Behaves the same for every kind: the list goes to setItems unchanged.
        player.setItems(list);
    }

    @Override
    public Object onRequest(SessionStub stub, ControllerInfo controller, int i) {
        switch (this.kind) {
            case 23:
                // Only kind 23 delegates to handle; other kinds connect the controller, require a
                // non-null session, and return a SessionResult with code -6 wrapped by
                // ParcelWriter.wrap.
                return stub.handle(controller);
            default:
                stub.connect(controller);
                stub.session.getClass();
                return ParcelWriter.wrap(new SessionResult(-6));
        }
    }

    @Override
    public void accept(Object obj) {
        // The argument must be a FunctionValue. Any kind not listed, such as 23 or 0, calls
        // seekBack.
        switch (this.kind) {
            case 19:
                ((FunctionValue) obj).pause();
                return;
            case 20:
                ((FunctionValue) obj).play();
                return;
            case 21:
                ((FunctionValue) obj).prepare();
                return;
            case 22:
                ((FunctionValue) obj).stop();
                return;
            case 24:
                ((FunctionValue) obj).seekToNext();
                return;
            case 25:
                ((FunctionValue) obj).seekToPrevious();
                return;
            case 26:
                ((FunctionValue) obj).seekForward();
                return;
            default:
                ((FunctionValue) obj).seekBack();
                return;
        }
    }

    @Override
    public Object readFrom(JsonReader reader) throws IOException {
        // Declared outside the switch because only the kind-1 branch assigns and checks it.
        String name = null;
        switch (this.kind) {
            case 0:
                {
                    // Reads one JSON object into the builder in whatever key order it arrives.
                    // Unknown keys are skipped so that extra fields do not stop parsing. Bit 1 of
                    // setFlags records that templateVersion was seen, because a long has no null
                    // state.
                    RolloutAssignmentBuilder builder = new RolloutAssignmentBuilder();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "parameterKey":
                                {
                                    String parameterKey = reader.nextString();
                                    if (parameterKey == null) {
                                        throw new NullPointerException("Null parameterKey");
                                    }
                                    builder.parameterKey = parameterKey;
                                    continue;
                                }
                            case "templateVersion":
                                builder.templateVersion = reader.nextLong();
                                builder.setFlags |= 1;
                                continue;
                            case "rolloutVariant":
                                {
                                    // rolloutVariant is a nested object in which both rolloutId
                                    // and variantId are required and other keys are skipped. If
                                    // either is absent, the exception names it, e.g. " rolloutId"
                                    // when only variantId was read.
                                    reader.beginObject();
                                    String rolloutId = null;
                                    String variantId = null;
                                    while (reader.hasNext()) {
                                        String variantKey = reader.nextName();
                                        if (!variantKey.equals("variantId")) {
                                            if (!variantKey.equals("rolloutId")) {
                                                reader.skipValue();
                                                continue;
                                            }
                                            rolloutId = reader.nextString();
                                            if (rolloutId == null) {
                                                throw new NullPointerException("Null rolloutId");
                                            }
                                            continue;
                                        }
                                        variantId = reader.nextString();
                                        if (variantId == null) {
                                            throw new NullPointerException("Null variantId");
                                        }
                                    }
                                    reader.endObject();
                                    if (rolloutId != null && variantId != null) {
                                        builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                                        continue;
                                    }
                                    StringBuilder missing = new StringBuilder();
                                    if (rolloutId == null) {
                                        missing.append(" rolloutId");
                                    }
                                    if (variantId == null) {
                                        missing.append(" variantId");
                                    }
                                    throw new IllegalStateException(BrushStyleFormatter.concat("Missing required properties:", missing));
                                }
                            case "parameterValue":
                                {
                                    String parameterValue = reader.nextString();
                                    if (parameterValue == null) {
                                        throw new NullPointerException("Null parameterValue");
                                    }
                                    builder.parameterValue = parameterValue;
                                    continue;
                                }
                            default:
                                reader.skipValue();
                                continue;
                        }
                    }
                    reader.endObject();
                    return builder.build();
                }
            case 1:
                {
                    reader.beginObject();
                    // Reads a thread report. The frames array is parsed element by element by a
                    // kind-3 instance, which falls to the frame branch below. importance is an
                    // int, so bit 1 of setFlags tracks whether it was present.
                    List frames = null;
                    byte setFlags = 0;
                    int importance = 0;
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "frames":
                                frames = ReportJson.readList(reader, new DispatchingCodec(3));
                                if (frames == null) {
                                    throw new NullPointerException("Null frames");
                                }
                                continue;
                            case "name":
                                name = reader.nextString();
                                if (name == null) {
                                    throw new NullPointerException("Null name");
                                }
                                continue;
                            case "importance":
                                importance = reader.nextInt();
                                setFlags |= 1;
                                continue;
                            default:
                                reader.skipValue();
                                continue;
                        }
                    }
                    reader.endObject();
                    // All three fields are required. For example, an object with only name and
                    // frames leaves setFlags at 0, and the message lists " importance".
                    if (setFlags == 1 && name != null && frames != null) {
                        return new ThreadReport(name, importance, frames);
                    }
                    StringBuilder missing = new StringBuilder();
                    if (name == null) {
                        missing.append(" name");
                    }
                    if ((setFlags & 1) == 0) {
                        missing.append(" importance");
                    }
                    if (frames == null) {
                        missing.append(" frames");
                    }
                    throw new IllegalStateException(BrushStyleFormatter.concat("Missing required properties:", missing));
                }
            case 2:
                {
                    // Reads a binary image. baseAddress sets bit 1 and size sets bit 2, so both
                    // are present only when setFlags equals 3. uuid is optional and may still be
                    // null when the BinaryImage is built.
                    reader.beginObject();
                    String imageName = null;
                    String uuid = null;
                    byte setFlags = 0;
                    long baseAddress = 0L;
                    long size = 0L;
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "name":
                                imageName = reader.nextString();
                                if (imageName == null) {
                                    throw new NullPointerException("Null name");
                                }
                                continue;
                            case "size":
                                size = reader.nextLong();
                                setFlags |= 2;
                                continue;
                            case "uuid":
                                {
                                    // The uuid text is Base64 decoded with flag 2 (NO_WRAP) and
                                    // then turned into a string using TextEncoding.CHARSET.
                                    byte[] bytes = Base64.decode(reader.nextString(), 2);
                                    uuid = new String(bytes, TextEncoding.CHARSET);
                                    continue;
                                }
                            case "baseAddress":
                                baseAddress = reader.nextLong();
                                setFlags |= 1;
                                continue;
                            default:
                                reader.skipValue();
                                continue;
                        }
                    }
                    reader.endObject();
                    // Example: with baseAddress and name but no size, setFlags is 1, so the
                    // message lists " size".
                    if (setFlags == 3 && imageName != null) {
                        return new BinaryImage(baseAddress, size, imageName, uuid);
                    }
                    StringBuilder missing = new StringBuilder();
                    if ((setFlags & 1) == 0) {
                        missing.append(" baseAddress");
                    }
                    if ((setFlags & 2) == 0) {
                        missing.append(" size");
                    }
                    if (imageName == null) {
                        missing.append(" name");
                    }
                    throw new IllegalStateException(BrushStyleFormatter.concat("Missing required properties:", missing));
                }
            default:
                // Reached by every kind other than 0–2, including the kind 3 used for thread
                // frames.
                return ReportJson.readFrame(reader);
        }
    }

    @Override
    public void invoke(Object obj) {
        // The argument must be a PlayerAware. Kind 7 reports a playback error wrapping a timeout
        // with the message "Player release timed out.", kind 8 reports release, and any other kind
        // reports state 1.
        switch (this.kind) {
            case 7:
                ((PlayerAware) obj).onPlayerError(new ExoPlaybackException(2, 1003, new ExoTimeoutException("Player release timed out.")));
                return;
            case 8:
                ((PlayerAware) obj).onReleased();
                return;
            default:
                ((PlayerAware) obj).onStateChanged(1);
                return;
        }
    }

    public DispatchingCodec(int flags, Object obj, Object obj2) {
        this.kind = flags;
    }
}
