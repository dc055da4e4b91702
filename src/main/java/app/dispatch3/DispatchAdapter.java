/*
 * Adapts one shared delegate object to many callback interfaces. Most methods cast `delegate` to
 * the type they need and forward to it, so an instance only works through the methods that match
 * the object its constructor stored. The largest part is a set of EBML element handlers that drive
 * an MkvExtractor's parse state. startMasterElement resets or creates per-element state,
 * integerElement fills the current track and the cue and seek fields, and binaryElement reads
 * block headers, lacing and sample data through a `blockState` step counter. The other methods
 * forward image loads, network responses, WebView creation, wearable listener registration,
 * toolbar menu events, hit-store failures, cipher engine creation and fragment activity results,
 * and `kind` chooses the branch in the menu callbacks.
 */
package app.dispatch3;

import boundary.TextLayoutUtil;
import compat.CompatDelegate;
import app.core.DispatchHolder;
import crypto.CipherFactory;
import crypto.EngineProvider;
import extractor.EncryptionData;
import extractor.InputSource;
import extractor.UnseekableMap;
import fragment.HostedFragment;
import fragment.LaunchedFragmentInfo;
import fragment.MenuProviderEntry;
import fragment.ScreenNavigator;
import fragment.ScreenNavigatorImpl;
import function.Mapper;
import graphics.PaintSource;
import gtmproxy.EvaluatorProxy;
import gtmproxy.ProxyTask;
import app.ui.handlers.StringConsumer;
import imageload.ImageStateHolder;
import imageload.LoadedState;
import images.CachedImage;
import images.ImageListener;
import images.ImageRequest;
import imaging.BitmapUtils;
import app.ipc.BinderProxy;
import loader.BitmapSink;
import media.ColorMapping;
import menu.MenuCallback;
import menu.MenuModel;
import mkv.MkvExtractor;
import mkv.MkvTrack;
import mkv.VarintReader;
import network.ResponseCallback;
import app.media.dispatch.SessionManager;
import pool.SizedStore;
import result.ActivityOutcome;
import result.OutcomeCallback;
import result.ResultFuture;
import sorting.ItemComparator;
import subtitle.CueTrack;
import app.dispatch4.ContainerInstance;
import tagmanager.EvaluatorCallback;
import tagmanager.HitRecord;
import tagmanager.HitStore;
import app.dispatch4.TagLogger;
import tagmanager.ToolbarMenuCallback;
import targets.ImageTarget;
import tasks.ResultContinuation;
import textinput.AppContext;
import threads.NamedThreadFactory;
import toolbar.ActionItemListener;
import toolbar.FlowMapper;
import toolbar.MenuPresenter;
import toolbar.ToolbarItemListener;
import util.Assertions;
import util.ByteScanner;
import util.LongList;
import app.wearable.FilterRecord;
import app.wearable.ListenerHolder;
import app.wearable.StatusResultCallback;
import app.wearable.WearableServiceProxy;
import webview.WebViewFactory;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.ParserException;

import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.pal.V2_2;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

// Shared adapter; the menu callbacks pick their behavior by kind.
public final class DispatchAdapter implements WebViewFactory, EvaluatorCallback, Mapper, OutcomeCallback, ResultContinuation, ResponseCallback, ImageTarget, EngineProvider, ImageListener, MenuCallback, CueTrack {

    /**
     * Set once by each constructor; only onMenuModeChange and onMenuItemSelected read it, where 25
     * selects the ActionMenuView path and any other value the Toolbar path.
     */
    public final int kind;
    /**
     * Untyped target that each method casts to its own expected type; calling a method whose cast
     * does not match the stored object throws ClassCastException.
     */
    public Object delegate;

    /**
     * General constructor: the caller chooses both the delegate and the kind, so the caller must
     * keep them consistent with the methods it will call.
     */
    public DispatchAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Wraps the EditText in a new AppContext and fixes the kind at 2.
     */
    public DispatchAdapter(EditText editText) {
        this.kind = 2;
        this.delegate = new AppContext(editText);
    }

    /**
     * Together with getEventTime, getNextEventIndex and getCues this describes a cue track with
     * exactly one event, at time 0.
     */
    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public void onStart(Drawable drawable) {
    }

    /**
     * Converts the loaded drawable into a painter through the ImageStateHolder, then publishes a
     * LoadedState to the same holder.
     */
    @Override
    public void onSuccess(Drawable drawable) {
        ImageStateHolder holder = (ImageStateHolder) this.delegate;
        // A null drawable still produces a LoadedState, just with a null painter.
        PaintSource painter = drawable != null ? holder.toPainter(drawable) : null;
        holder.updateState(new LoadedState(painter));
    }

    /**
     * Reports a miss for every request, so no cached image is ever returned from here.
     */
    @Override
    public CachedImage lookup(ImageRequest request) {
        return null;
    }

    @Override
    public void onStatus(int status) {
    }

    /**
     * Only index 0 is valid because getEventTimeCount reports a single event; any other index
     * fails the argument check.
     */
    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public void onError(Drawable drawable) {
    }

    /**
     * Passes every field of the response unchanged to the SessionManager delegate.
     */
    @Override
    public void onResponse(String tag, int status, IOException error, byte[] body, Map headers) {
        ((SessionManager) this.delegate).handleResponse(tag, status, error, body, headers);
    }

    /**
     * Kind 1 leaves `delegate` null, 18 stores a DispatchHolder(28), 21 stores a HashMap such as
     * the one onPostInit locks and iterates, and every other kind gets a SparseArray with initial
     * capacity 10.
     */
    public DispatchAdapter(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            case 1:
                return;
            case 18:
                this.delegate = new DispatchHolder(28);
                return;
            case 21:
                this.delegate = new HashMap();
                return;
            default:
                this.delegate = new SparseArray(10);
                return;
        }
    }

    /**
     * Called when a master element starts. Each id either resets the per-group state on the
     * extractor, opens a new track, or records segment, cue or seek information, and unknown ids
     * are ignored.
     */
    public void startMasterElement(int id, long contentPosition, long contentSize) throws ParserException {
        MkvExtractor parser = (MkvExtractor) this.delegate;
        // An extractor output must already be attached before any master element is handled,
        // because the seek map below is sent to it.
        Assertions.checkStateNotNull(parser.extractorOutput);
        switch (id) {
            // Clears the reference flag and discard padding so that values from the previous block
            // group do not carry into the next one.
            case 160:
                parser.blockHasReferenceBlock = false;
                parser.blockGroupDiscardPaddingNs = 0L;
                return;
            case 174:
                // A fresh track starts with -1 in fields that later elements may set, and
                // integerElement's mappings only overwrite a field for recognized values, so an
                // unrecognized value leaves the -1 in place. Luminance defaults to 1000 and 200,
                // channel count to 1, sample rate to 8000 and language to "eng".
                MkvTrack track = new MkvTrack();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0f;
                track.projectionPosePitch = 0.0f;
                track.projectionPoseRoll = 0.0f;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0f;
                track.primaryRChromaticityY = -1.0f;
                track.primaryGChromaticityX = -1.0f;
                track.primaryGChromaticityY = -1.0f;
                track.primaryBChromaticityX = -1.0f;
                track.primaryBChromaticityY = -1.0f;
                track.whitePointChromaticityX = -1.0f;
                track.whitePointChromaticityY = -1.0f;
                track.maxMasteringLuminance = -1.0f;
                track.minMasteringLuminance = -1.0f;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagDefault = true;
                track.language = "eng";
                // Makes this the track that the assertInTrackEntry-guarded setters in
                // integerElement and binaryElement write into.
                parser.currentTrack = track;
                return;
            case 187:
                // Re-arms the guard in integerElement so that only the first cluster position
                // inside this element is added to the cue list.
                parser.seenClusterPosition = false;
                return;
            case 19899:
                // Both seek fields go back to -1 until binaryElement (id 21419) and integerElement
                // (id 21420) fill them from this entry.
                parser.seekEntryId = -1;
                parser.seekEntryPosition = -1L;
                return;
            case 20533:
                // Fails when no track is open; otherwise it marks the current track as
                // content-encrypted.
                parser.assertInTrackEntry(id);
                parser.currentTrack.hasContentEncryption = true;
                return;
            case 21968:
                parser.assertInTrackEntry(id);
                parser.currentTrack.hasColorInfo = true;
                return;
            case 408125543:
                long segmentPosition = parser.segmentContentPosition;
                // A second segment element is accepted only if it starts at the same content
                // position as the first; any other position throws.
                if (segmentPosition != -1 && segmentPosition != contentPosition) {
                    throw ParserException.a(null, "Multiple Segment elements not supported");
                }
                // Stores the segment start, which integerElement adds to relative seek positions.
                parser.segmentContentPosition = contentPosition;
                parser.segmentContentSize = contentSize;
                return;
            case 475249515:
                // Starts new, empty cue time and cluster position lists, which integerElement then
                // fills in step with each other.
                parser.cueTimesUs = new LongList();
                parser.cueClusterPositions = new LongList();
                return;
            case 524531317:
                // Once a seek map has been sent, nothing changes. If cue-based seeking is enabled
                // and the cue position is known, the parse is flagged to seek for cues. Otherwise
                // an unseekable map carrying `durationUs` is sent and marked as sent, so this
                // happens at most once.
                if (parser.sentSeekMap) {
                    return;
                }
                if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                    parser.seekForCues = true;
                    return;
                } else {
                    parser.extractorOutput.seekMap(new UnseekableMap(parser.durationUs));
                    parser.sentSeekMap = true;
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Handles binary elements. Block ids 161 and 163 go through the `blockState` steps: 0 reads
     * the track number, 1 reads the header and lacing sizes, and 2 writes the samples. Other ids
     * copy their payload into the current track or into the seek and supplemental buffers.
     */
    public void binaryElement(int id, int contentSize, InputSource input) throws ParserException {
        MkvExtractor parser = (MkvExtractor) this.delegate;
        SparseArray tracks = parser.tracks;
        // Ids 161 and 163 share the block-reading code; the final sample loop and the keyframe bit
        // treat them differently.
        if (id == 161 || id == 163) {
            int blockState = parser.blockState;
            ByteScanner scratch = parser.scratch;
            // State 0 means a new block starts here, so the track number must be read before
            // anything else.
            if (blockState == 0) {
                VarintReader varintReader = parser.varintReader;
                // Reads the track number as a varint and keeps its byte length, which every later
                // size calculation subtracts from `contentSize`.
                parser.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                parser.blockTrackNumberLength = varintReader.lastLength;
                // Clears the block duration, which integerElement only sets again when a duration
                // element arrives.
                parser.blockDurationUs = -9223372036854775807L;
                parser.blockState = 1;
                scratch.reset(0);
            }
            MkvTrack track = (MkvTrack) tracks.get(parser.blockTrackNumber);
            // Blocks for tracks that were never registered are skipped whole, minus the track
            // number bytes already consumed, and the state returns to 0 for the next block.
            if (track == null) {
                input.skipFully(contentSize - parser.blockTrackNumberLength);
                parser.blockState = 0;
                return;
            }
            // Calling getClass on the track output throws NullPointerException if the track has no
            // output yet, before any sample data is consumed.
            track.output.getClass();
            if (parser.blockState == 1) {
                // Reads three header bytes: a two-byte timecode followed by a flags byte.
                parser.readScratch(input, 3);
                // Bits 1 and 2 of the flags byte select the lacing; for example, flags 0x06 gives
                // (6 & 6) >> 1 = 3, which is EBML lacing, while 0x00 gives 0, which means no
                // lacing.
                int lacing = (scratch.data[2] & 6) >> 1;
                // Without lacing the block holds one sample filling the rest of the content: with
                // `contentSize` 100 and a one-byte track number that is 100 - 1 - 3 = 96 bytes.
                if (lacing == 0) {
                    parser.blockSampleCount = 1;
                    int[] sizes = parser.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    parser.blockSampleSizes = sizes;
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3;
                } else {
                    // Laced blocks carry a fourth byte holding the sample count minus one; 0 means
                    // one sample and 255 means 256.
                    parser.readScratch(input, 4);
                    int sampleCount = (scratch.data[3] & 255) + 1;
                    parser.blockSampleCount = sampleCount;
                    int[] sizes = parser.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        // For example, an existing array of length 4 and a count of 6 grows to
                        // max(8, 6) = 8.
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    parser.blockSampleSizes = sizes;
                    if (lacing == 2) {
                        // Fixed-size lacing: every sample has the same size.
                        int lacedSize = contentSize - parser.blockTrackNumberLength - 4;
                        int count = parser.blockSampleCount;
                        // Integer division drops any remainder, so sizes that do not divide evenly
                        // come out short.
                        Arrays.fill(sizes, 0, count, lacedSize / count);
                    } else {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of bytes ending below 255.
                            int headerSize = 4;
                            int totalSize = 0;
                            for (int sampleIndex = 0; sampleIndex < parser.blockSampleCount - 1; sampleIndex++) {
                                parser.blockSampleSizes[sampleIndex] = 0;
                                int byteValue;
                                // Bytes of 255 continue the current size; for example, 255 then 10
                                // give 265, while a single 10 gives 10.
                                do {
                                    headerSize++;
                                    parser.readScratch(input, headerSize);
                                    byteValue = scratch.data[headerSize - 1] & 255;
                                    parser.blockSampleSizes[sampleIndex] += byteValue;
                                } while (byteValue == 255);
                                totalSize += parser.blockSampleSizes[sampleIndex];
                            }
                            // The last sample takes whatever the listed sizes and header bytes
                            // leave of the content.
                            parser.blockSampleSizes[parser.blockSampleCount - 1] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ParserException.a(null, "Unexpected lacing value: " + lacing);
                            }
                            // EBML lacing: sizes are varints, later ones relative to the previous size.
                            int headerSize = 4;
                            int totalSize = 0;
                            for (int sampleIndex = 0; sampleIndex < parser.blockSampleCount - 1; sampleIndex++) {
                                parser.blockSampleSizes[sampleIndex] = 0;
                                int markerPosition = headerSize;
                                headerSize++;
                                parser.readScratch(input, headerSize);
                                // A zero first byte has no length-marker bit, so the varint length
                                // cannot be known.
                                if (scratch.data[markerPosition] == 0) {
                                    throw ParserException.a(null, "No valid varint length mask found");
                                }
                                long readValue = 0L;
                                // The position of the highest set bit gives the number of extra
                                // bytes: 0x81 has its marker at index 0, so no extra bytes follow
                                // and the value is 1, while 0x40 0x10 has its marker at index 1,
                                // so one extra byte follows and the value is 16.
                                for (int lengthIndex = 0; lengthIndex < 8; lengthIndex++) {
                                    int lengthMask = 1 << (7 - lengthIndex);
                                    if ((scratch.data[markerPosition] & lengthMask) != 0) {
                                        int readPosition = headerSize;
                                        headerSize += lengthIndex;
                                        parser.readScratch(input, headerSize);
                                        // The marker bit is masked off the first byte before the
                                        // following bytes are shifted in big-endian.
                                        readValue = scratch.data[markerPosition] & 255 & ~lengthMask;
                                        for (; readPosition < headerSize; readPosition++) {
                                            readValue = (readValue << 8) | (scratch.data[readPosition] & 255);
                                        }
                                        if (sampleIndex > 0) {
                                            // Later sizes are stored with an offset of 2^(7n+6)-1,
                                            // where n is the marker index: 63 for one byte, so
                                            // 0xBF (63) becomes a difference of 0, and 8191 for
                                            // two bytes.
                                            readValue -= (1L << ((lengthIndex * 7) + 6)) - 1L;
                                        }
                                        break;
                                    }
                                }
                                // The value must fit in an int before it is narrowed and added to
                                // the previous size.
                                if (readValue < -2147483648L || readValue > 2147483647L) {
                                    throw ParserException.a(null, "EBML lacing sample size out of range.");
                                }
                                int sampleSize = (int) readValue;
                                int[] sampleSizes = parser.blockSampleSizes;
                                if (sampleIndex != 0) {
                                    // Turns each difference back into an absolute size by adding
                                    // the previous sample's size.
                                    sampleSize += sampleSizes[sampleIndex - 1];
                                }
                                sampleSizes[sampleIndex] = sampleSize;
                                totalSize += sampleSize;
                            }
                            // As with Xiph lacing, the final sample takes whatever content remains
                            // after the header and the listed sizes.
                            parser.blockSampleSizes[parser.blockSampleCount - 1] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                        }
                    }
                }
                byte[] data = scratch.data;
                // The first byte keeps its sign, so the timecode is a signed 16-bit offset from
                // the cluster; for example, 0xFF 0xFE gives -2.
                int timecode = (data[0] << 8) | (data[1] & 255);
                long clusterTimecodeUs = parser.clusterTimecodeUs;
                parser.blockTimeUs = parser.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // Every block of a track whose type is 2 counts as a key sample, and so does a 163
                // block whose flags byte has the 0x80 bit set.
                parser.blockFlags = (track.type == 2 || (id == 163 && (scratch.data[2] & 128) == 128)) ? 1 : 0;
                // Moves to the writing step and starts at the first sample, so the header is not
                // read again for this block.
                parser.blockState = 2;
                parser.blockSampleIndex = 0;
            }
            // 163 blocks write each sample and commit it at once, giving later samples a time
            // offset of index × `defaultSampleDurationNs` / 1000; for example, index 2 with a
            // 20,000,000 ns duration lands 40,000 µs after the block time.
            if (id == 163) {
                while (true) {
                    int sampleIndex = parser.blockSampleIndex;
                    if (sampleIndex >= parser.blockSampleCount) {
                        // Once every sample is committed, the state returns to 0 so that the next
                        // block reads a new track number.
                        parser.blockState = 0;
                        return;
                    }
                    int sampleSize = parser.writeSampleData(input, track, parser.blockSampleSizes[sampleIndex], false);
                    parser.commitSampleToOutput(track, parser.blockTimeUs + parser.blockSampleIndex * track.defaultSampleDurationNs / 1000, parser.blockFlags, sampleSize, 0);
                    parser.blockSampleIndex++;
                }
            } else {
                while (true) {
                    int sampleIndex = parser.blockSampleIndex;
                    // For 161 blocks the state stays at 2 after writing, which is the condition
                    // the 165 branch below requires.
                    if (sampleIndex >= parser.blockSampleCount) {
                        return;
                    }
                    int[] sampleSizes = parser.blockSampleSizes;
                    // Samples are written here but not committed; the written sizes replace the
                    // laced sizes in `blockSampleSizes`.
                    sampleSizes[sampleIndex] = parser.writeSampleData(input, track, sampleSizes[sampleIndex], true);
                    parser.blockSampleIndex++;
                }
            }
        } else {
            // Element id 16877 is handled after this chain, id 165 at its end, and any other id
            // must match one of the cases inside or it throws.
            if (id != 165) {
                if (id != 16877) {
                    // Stores the payload as the current track's stripped bytes, after checking
                    // that a track is open.
                    if (id == 16981) {
                        parser.assertInTrackEntry(id);
                        byte[] strippedBytes = new byte[contentSize];
                        parser.currentTrack.sampleStrippedBytes = strippedBytes;
                        input.readFully(strippedBytes, 0, contentSize, false);
                        return;
                    }
                    // The payload is read as a key id before the track check, then wrapped in an
                    // EncryptionData on the current track.
                    if (id == 18402) {
                        byte[] keyId = new byte[contentSize];
                        input.readFully(keyId, 0, contentSize, false);
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.cryptoData = new EncryptionData(1, keyId, 0, 0);
                        return;
                    }
                    if (id == 21419) {
                        // Reads the id right-aligned into a zeroed four-byte buffer as a
                        // big-endian value, so `contentSize` must be at most 4; for example, two
                        // bytes 0x12 0x34 become 00 00 12 34, which is 0x1234.
                        ByteScanner seekEntryIdBytes = parser.seekEntryIdBytes;
                        Arrays.fill(seekEntryIdBytes.data, (byte) 0);
                        input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize, false);
                        seekEntryIdBytes.setPosition(0);
                        parser.seekEntryId = (int) seekEntryIdBytes.readUnsignedInt();
                        return;
                    }
                    if (id == 25506) {
                        parser.assertInTrackEntry(id);
                        byte[] codecPrivate = new byte[contentSize];
                        parser.currentTrack.codecPrivate = codecPrivate;
                        input.readFully(codecPrivate, 0, contentSize, false);
                        return;
                    }
                    // Any binary id not handled by these cases stops the parse.
                    if (id != 30322) {
                        throw ParserException.a(null, "Unexpected id: " + id);
                    }
                    parser.assertInTrackEntry(id);
                    byte[] projectionData = new byte[contentSize];
                    parser.currentTrack.projectionData = projectionData;
                    input.readFully(projectionData, 0, contentSize, false);
                    return;
                }
                // The payload is kept as the track's Dolby Vision config bytes only when
                // `blockAddIdType`, set in integerElement, is one of the two listed values;
                // otherwise it is skipped.
                parser.assertInTrackEntry(id);
                MkvTrack currentTrack = parser.currentTrack;
                int blockAddIdType = currentTrack.blockAddIdType;
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    input.skipFully(contentSize);
                    return;
                }
                byte[] configBytes = new byte[contentSize];
                currentTrack.dolbyVisionConfigBytes = configBytes;
                input.readFully(configBytes, 0, contentSize, false);
                return;
            }
            // Additional block data is considered only while a 161 block is still in its writing
            // step. Outside that step the payload is neither read nor skipped here.
            if (parser.blockState == 2) {
                MkvTrack blockTrack = (MkvTrack) tracks.get(parser.blockTrackNumber);
                // Only additional id 4 on a V_VP9 track is kept in the supplemental buffer; any
                // other combination is skipped.
                if (parser.blockAdditionalId != 4 || !"V_VP9".equals(blockTrack.codecId)) {
                    input.skipFully(contentSize);
                    return;
                }
                ByteScanner supplementalData = parser.supplementalData;
                supplementalData.reset(contentSize);
                input.readFully(supplementalData.data, 0, contentSize, false);
                return;
            }
        }
    }

    /**
     * Handles integer elements. Ids checked with assertInTrackEntry write into the current track,
     * others update block, cluster, cue or seek state, and version or algorithm ids throw unless
     * their value is one of the supported ones.
     */
    public void integerElement(int id, long value) throws ParserException {
        MkvExtractor parser = (MkvExtractor) this.delegate;
        // Fails fast with NullPointerException if there is no extractor delegate.
        parser.getClass();
        switch (id) {
            case 131:
                parser.assertInTrackEntry(id);
                parser.currentTrack.type = (int) value;
                return;
            case 136:
                parser.assertInTrackEntry(id);
                // Only a value of exactly 1 counts as true.
                boolean isDefault = value == 1;
                parser.currentTrack.flagDefault = isDefault;
                return;
            case 155:
                // Converts the value to microseconds through the extractor's timecode scale, which
                // the 2807729 case sets.
                parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                return;
            case 159:
                parser.assertInTrackEntry(id);
                parser.currentTrack.channelCount = (int) value;
                return;
            case 176:
                parser.assertInTrackEntry(id);
                parser.currentTrack.width = (int) value;
                return;
            case 179:
                // Cue times are added only inside a cue section and are scaled like other
                // timecodes.
                parser.assertInCues(id);
                parser.cueTimesUs.add(parser.scaleTimecodeToUs(value));
                return;
            case 186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.height = (int) value;
                return;
            case 215:
                parser.assertInTrackEntry(id);
                parser.currentTrack.number = (int) value;
                return;
            case 231:
                parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                return;
            case 238:
                parser.blockAdditionalId = (int) value;
                return;
            case 241:
                // Only the first cluster position after startMasterElement clears the flag is
                // added, which keeps the two cue lists the same length.
                if (parser.seenClusterPosition) {
                    return;
                }
                parser.assertInCues(id);
                parser.cueClusterPositions.add(value);
                parser.seenClusterPosition = true;
                return;
            case 251:
                parser.blockHasReferenceBlock = true;
                return;
            case 16871:
                parser.assertInTrackEntry(id);
                parser.currentTrack.blockAddIdType = (int) value;
                return;
            case 16980:
                // These cases accept only the one or two listed values, and the error text names
                // what was being checked.
                if (value == 3) {
                    return;
                }
                throw ParserException.a(null, "ContentCompAlgo " + value + " not supported");
            case 17029:
                if (value < 1 || value > 2) {
                    throw ParserException.a(null, "DocTypeReadVersion " + value + " not supported");
                }
                return;
            case 17143:
                if (value != 1) {
                    throw ParserException.a(null, "EBMLReadVersion " + value + " not supported");
                }
                return;
            case 18401:
                if (value != 5) {
                    throw ParserException.a(null, "ContentEncAlgo " + value + " not supported");
                }
                return;
            case 18408:
                if (value == 1) {
                    return;
                }
                throw ParserException.a(null, "AESSettingsCipherMode " + value + " not supported");
            case 20529:
                if (value == 0) {
                    return;
                }
                throw ParserException.a(null, "ContentEncodingOrder " + value + " not supported");
            case 20530:
                if (value == 1) {
                    return;
                }
                throw ParserException.a(null, "ContentEncodingScope " + value + " not supported");
            case 21420:
                // Seek positions are stored relative to the segment, so the segment start recorded
                // in startMasterElement is added to them.
                parser.seekEntryPosition = value + parser.segmentContentPosition;
                return;
            case 21432:
                int stereoMode = (int) value;
                parser.assertInTrackEntry(id);
                // Maps the stored mode: 0 stays 0, 1 becomes 2, 3 becomes 1 and 15 becomes 3. Any
                // other value leaves the track's earlier value, -1 on a new track.
                if (stereoMode == 0) {
                    parser.currentTrack.stereoMode = 0;
                    return;
                }
                if (stereoMode == 1) {
                    parser.currentTrack.stereoMode = 2;
                    return;
                } else if (stereoMode == 3) {
                    parser.currentTrack.stereoMode = 1;
                    return;
                } else {
                    if (stereoMode != 15) {
                        return;
                    }
                    parser.currentTrack.stereoMode = 3;
                    return;
                }
            case 21680:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayWidth = (int) value;
                return;
            case 21682:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayUnit = (int) value;
                return;
            case 21690:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayHeight = (int) value;
                return;
            case 21930:
                parser.assertInTrackEntry(id);
                boolean isForced = value == 1;
                parser.currentTrack.flagForced = isForced;
                return;
            case 21938:
                // A bits-per-channel value also marks the track as having color information.
                parser.assertInTrackEntry(id);
                MkvTrack currentTrack = parser.currentTrack;
                currentTrack.hasColorInfo = true;
                currentTrack.bitsPerChannel = (int) value;
                return;
            case 21998:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxBlockAdditionId = (int) value;
                return;
            case 22186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.codecDelayNs = value;
                return;
            case 22203:
                parser.assertInTrackEntry(id);
                parser.currentTrack.seekPreRollNs = value;
                return;
            case 25188:
                parser.assertInTrackEntry(id);
                parser.currentTrack.audioBitDepth = (int) value;
                return;
            case 30114:
                parser.blockGroupDiscardPaddingNs = value;
                return;
            // Values 0 to 3 are stored unchanged; any other value keeps the earlier projection
            // type, -1 on a new track.
            case 30321:
                int projectionType = (int) value;
                parser.assertInTrackEntry(id);
                if (projectionType == 0) {
                    parser.currentTrack.projectionType = 0;
                    return;
                }
                if (projectionType == 1) {
                    parser.currentTrack.projectionType = 1;
                    return;
                }
                if (projectionType == 2) {
                    parser.currentTrack.projectionType = 2;
                    return;
                } else {
                    if (projectionType != 3) {
                        return;
                    }
                    parser.currentTrack.projectionType = 3;
                    return;
                }
            // Later used in binaryElement to space out the times of samples within a 163 block.
            case 2352003:
                parser.assertInTrackEntry(id);
                parser.currentTrack.defaultSampleDurationNs = (int) value;
                return;
            case 2807729:
                parser.timecodeScale = value;
                return;
            default:
                // The color ids are handled in a second switch, reached only when the first switch
                // matched none of its cases.
                switch (id) {
                    case 21945:
                        int colorRange = (int) value;
                        parser.assertInTrackEntry(id);
                        // The stored range swaps the element's numbering: 1 becomes 2 and 2
                        // becomes 1, and other values are ignored.
                        if (colorRange == 1) {
                            parser.currentTrack.colorRange = 2;
                            return;
                        } else {
                            if (colorRange == 2) {
                                parser.currentTrack.colorRange = 1;
                                return;
                            }
                            return;
                        }
                    case 21946:
                        parser.assertInTrackEntry(id);
                        // A mapped result of -1 leaves the track's earlier transfer value
                        // unchanged.
                        int colorTransfer = ColorMapping.colorTransferFromIso((int) value);
                        if (colorTransfer != -1) {
                            parser.currentTrack.colorTransfer = colorTransfer;
                            return;
                        }
                        return;
                    case 21947:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.hasColorInfo = true;
                        int colorSpace = ColorMapping.colorSpaceFromIso((int) value);
                        if (colorSpace != -1) {
                            parser.currentTrack.colorSpace = colorSpace;
                            return;
                        }
                        return;
                    case 21948:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.maxContentLuminance = (int) value;
                        return;
                    case 21949:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.maxFrameAverageLuminance = (int) value;
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * Creates the WebView provider through the factory delegate, then passes the result through
     * TextLayoutUtil.castToBoundary with the provider boundary interface class before returning
     * it.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) TextLayoutUtil.castToBoundary(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    /**
     * Returns the factory's feature list without changes.
     */
    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    /**
     * A capacity of 0 becomes 1, so the SizedStore always has room for at least one entry.
     */
    public DispatchAdapter(int capacity) {
        this.kind = 19;
        int size = capacity == 0 ? 1 : capacity;
        this.delegate = new SizedStore(size);
    }

    /**
     * Any non-negative time returns the delegate list itself; negative times return an immutable
     * empty list.
     */
    @Override
    public List getCues(long timeUs) {
        if (timeUs >= 0) {
            return (List) this.delegate;
        }
        return Collections.emptyList();
    }

    /**
     * Measures the bitmap's size with BitmapUtils first and passes that size to the sink along
     * with the request and map.
     */
    @Override
    public void onBitmapLoaded(ImageRequest request, Bitmap bitmap, Map map) {
        int size = BitmapUtils.sizeOf(bitmap);
        ((BitmapSink) this.delegate).onBitmapReady(request, bitmap, map, size);
    }

    /**
     * Before time 0 the single event at index 0 is next; from time 0 on, -1 reports that no event
     * follows.
     */
    @Override
    public int getNextEventIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    /**
     * Re-registers every stored listener with the wearable service once its binder is available,
     * locking the HashMap delegate for the whole pass.
     */
    public void onPostInit(IBinder binder) {
        // Holding the map's monitor keeps other code that synchronizes on it from changing the
        // listener entries during the loop.
        synchronized (((HashMap) this.delegate)) {
            BinderProxy service;
            if (binder == null) {
                service = null;
            } else {
                // Uses the local interface when the binder lives in this process and is already a
                // proxy; otherwise it wraps the binder in a new proxy.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableService");
                service = localInterface instanceof WearableServiceProxy ? (WearableServiceProxy) localInterface : new WearableServiceProxy(binder);
            }
            // One status callback is shared by every registration sent in this pass.
            StatusResultCallback statusResultCallback = new StatusResultCallback();
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.delegate).entrySet()) {
                ListenerHolder listenerHolder = (ListenerHolder) entry.getValue();
                try {
                    FilterRecord filterRecord = new FilterRecord(listenerHolder);
                    service.getClass();
                    // Writes the interface token, the callback binder, then 1 before the filter
                    // record (the AIDL marker for a present parcelable), and sends transaction 16.
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(service.descriptor);
                    int parcelMarker = com.google.android.gms.internal.wearable.o_2.a;
                    parcel.writeStrongBinder(statusResultCallback);
                    parcel.writeInt(1);
                    filterRecord.writeToParcel(parcel, 0);
                    service.transact(16, parcel);
                    if (Log.isLoggable("WearableClient", 3)) {
                        Log.d("WearableClient", "onPostInitHandler: added: " + entry.getKey() + "/" + listenerHolder);
                    }
                } catch (RemoteException e) {
                    Log.w("WearableClient", "onPostInitHandler: Didn't add: " + entry.getKey() + "/" + listenerHolder);
                }
            }
        }
    }

    /**
     * Kind 25 forwards to the ActionMenuView's callback if it has one. Any other kind treats the
     * delegate as a Toolbar, first closing menu providers and then forwarding to its
     * ToolbarMenuCallback.
     */
    @Override
    public void onMenuModeChange(MenuModel menu) {
        Object obj = this.delegate;
        switch (this.kind) {
            case 25: {
                MenuCallback callback = ((ActionMenuView) obj).P;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                }
                return;
            }
            default: {
                Toolbar toolbar = (Toolbar) obj;
                MenuPresenter presenter = toolbar.d.N;
                // Menu providers are told the menu closed unless a presenter exists and its
                // overflow is showing.
                if (presenter == null || !presenter.isOverflowShowing()) {
                    for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.d0.m) {
                        entry.provider.onMenuClosed();
                    }
                }
                ToolbarMenuCallback callback = toolbar.l0;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                }
                return;
            }
        }
    }

    /**
     * Returns true when some handler consumes the item. The Toolbar path asks only its
     * ToolbarMenuCallback, while kind 25 asks the toolbar's menu providers and then its item
     * listener.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        switch (this.kind) {
            case 25: {
                ActionItemListener listener = ((ActionMenuView) this.delegate).U;
                boolean handled = false;
                if (listener == null) {
                    return false;
                }
                Toolbar toolbar = (Toolbar) ((FlowMapper) listener).target;
                // Providers are asked in order and the first one that returns true stops the
                // search.
                Iterator it = ((CopyOnWriteArrayList) toolbar.d0.m).iterator();
                while (it.hasNext()) {
                    if (((MenuProviderEntry) it.next()).provider.onItemSelected()) {
                        handled = true;
                        break;
                    }
                }
                if (!handled) {
                    ToolbarItemListener itemListener = toolbar.f0;
                    // Falls back to the toolbar's item listener through the compat delegate's
                    // callback, passing 0 as the first argument; with no listener the item stays
                    // unhandled.
                    handled = itemListener != null ? ((CompatDelegate) ((DispatchHolder) itemListener).delegate).callbackWrapper.callback.onMenuItemSelected(0, menuItem) : false;
                }
                return handled;
            }
            default: {
                // Returns false when the toolbar has no ToolbarMenuCallback.
                ToolbarMenuCallback callback = ((Toolbar) this.delegate).l0;
                return callback != null && callback.onMenuItemSelected(menu, menuItem);
            }
        }
    }

    /**
     * Kind 28 stores a V2_2 built from the number 26 and both consumers.
     */
    public DispatchAdapter(StringConsumer firstConsumer, StringConsumer secondConsumer) {
        this.kind = 28;
        this.delegate = new V2_2(26, firstConsumer, secondConsumer);
    }

    /**
     * A hit that can never be sent is deleted from the store at once and the failure is logged.
     */
    public void onPermanentFailure(HitRecord hit) {
        HitStore store = (HitStore) this.delegate;
        store.getClass();
        String[] hitIds = new String[1];
        long hitId = hit.hitId;
        hitIds[0] = String.valueOf(hitId);
        store.deleteHits(hitIds);
        TagLogger.verbose("Permanent failure dispatching hitId: " + hitId);
    }

    /**
     * On the first failure the hit only gets its first-send time recorded. On later failures the
     * hit is dropped once that time is old enough.
     */
    public void onTransientFailure(HitRecord hit) {
        long firstDispatchTime = hit.firstDispatchTime;
        HitStore store = (HitStore) this.delegate;
        long hitId = hit.hitId;
        // Zero means no send time has been recorded yet.
        if (firstDispatchTime == 0) {
            store.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            SQLiteDatabase database = store.openDatabase("Error opening database for getNumStoredHits.");
            // If the database cannot be opened, nothing is recorded and the hit stays as it is.
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("hit_first_send_time", Long.valueOf(currentTimeMillis));
                try {
                    database.update("gtm_hits", contentValues, "hit_id=?", new String[]{String.valueOf(hitId)});
                    return;
                } catch (SQLiteException e) {
                    TagLogger.warn("Error setting HIT_FIRST_DISPATCH_TIME for hitId " + hitId + ": " + e.getMessage());
                    store.deleteHits(new String[]{String.valueOf(hitId)});
                    return;
                }
            }
            return;
        }
        store.clock.getClass();
        // Hits that keep failing for four hours are dropped.
        if (firstDispatchTime + 14400000 < System.currentTimeMillis()) {
            store.deleteHits(new String[]{String.valueOf(hitId)});
            TagLogger.verbose("Giving up on failed hitId: " + hitId);
        }
    }

    /**
     * Tries each named security provider that is installed, in listed order, returning the first
     * engine the CipherFactory builds. If none is installed or all of them throw, it calls the
     * factory with null.
     */
    @Override
    public Object createEngine() throws NoSuchAlgorithmException, NoSuchPaddingException {
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList providers = new ArrayList();
        // Providers that are not installed return null and are left out.
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Iterator it = providers.iterator();
        Exception firstException = null;
        CipherFactory factory = (CipherFactory) this.delegate;
        while (it.hasNext()) {
            Provider provider = (Provider) it.next();
            try {
                // The first provider whose create call does not throw wins, and the remaining
                // providers are not tried.
                return factory.create(provider);
            } catch (Exception e) {
                if (firstException == null) {
                    firstException = e;
                }
            }
        }
        // This last call is outside any try, so an exception from it reaches the caller.
        return factory.create(null);
    }

    /**
     * With no core threads and a SynchronousQueue, each task goes straight to an idle thread or a
     * newly created one, with no upper limit, and threads idle for 60 seconds exit.
     */
    public DispatchAdapter(NamedThreadFactory threadFactory) {
        this.kind = 17;
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    /**
     * Delivers an activity result to the fragment that launched the most recent request, logging a
     * warning when there is no pending launch or the fragment cannot be found.
     */
    @Override
    public void onResult(Object result) {
        ActivityOutcome outcome = (ActivityOutcome) result;
        ScreenNavigator navigator = (ScreenNavigatorImpl) this.delegate;
        // Takes the newest pending launch, so results are matched with launches in last-in,
        // first-out order.
        LaunchedFragmentInfo info = (LaunchedFragmentInfo) navigator.launchedFragments.pollLast();
        if (info != null) {
            String who = info.who;
            HostedFragment fragment = navigator.fragmentStore.findByWho(who);
            if (fragment != null) {
                fragment.onActivityResult(info.requestCode, outcome.resultCode, outcome.data);
            } else {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            }
        } else {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        }
    }

    /**
     * Ignores its input and always returns the ResultFuture held in the delegate.
     */
    @Override
    public Object then(List list) {
        Void unused = (Void) (Object) list;
        return (ResultFuture) this.delegate;
    }

    /**
     * Sorts the given list in place with the delegate comparator and returns that same list.
     */
    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        Collections.sort(list, (ItemComparator) this.delegate);
        return list;
    }

    /**
     * Forwards the call to the container's evaluator proxy and returns null both on success and
     * after logging a RemoteException.
     */
    @Override
    public Object evaluate(String name, HashMap arguments) {
        try {
            ((EvaluatorProxy) ((ContainerInstance) this.delegate).evaluatorProxy).evaluate(name, arguments);
            return null;
        } catch (RemoteException e) {
            TagLogger.error("Error calling customEvaluator proxy:".concat(String.valueOf(e.getMessage())));
            return null;
        }
    }

    /**
     * Stores the V2_2 as the delegate before handing out `this`, so the ProxyTask sees a fully set
     * adapter.
     */
    public DispatchAdapter(DispatchHolder dispatchHolder, V2_2 v2) {
        this.kind = 23;
        this.delegate = v2;
        // The task wraps this adapter and is passed to the holder's delegate through its f method.
        ProxyTask task = new ProxyTask(this);
        ((l0_2) dispatchHolder.delegate).f(task);
    }
}
