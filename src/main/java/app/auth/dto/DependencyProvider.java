/*
 * Builds one of several dependencies on demand, chosen by the kind fixed at construction: enum
 * serializers that map constants to wire names, a single-thread listening executor, a browsable
 * root media item, OkHttp-backed Ktor clients, or a main-thread Handler. As a Function0 it can be
 * handed to code that calls invoke() lazily. Each call builds a new object, except kinds 7 and 8,
 * which return Unit, so callers needing one shared instance must keep the result.
 */
package app.auth.dto;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.MoreExecutors;

import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.okhttp.OkHttp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.EnumsKt;

import app.cast.ui.ConfigBlock;
import app.serial.models.CategoryEntryType;
import app.serial.models.StationType;
import section.Format;


import java.lang.annotation.Annotation;
import java.util.concurrent.Executors;

public final class DependencyProvider implements Function0<Object> {
    /**
     * Selects the branch of invoke(); it is final, so one instance always yields the same kind of
     * object.
     */
    public final int kind;

    public DependencyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Names pair with SubscriptionSource.values() by position, so the first constant
                // is written and read as "android"; reordering the enum or this array changes the
                // wire form. The null rows mean no per-constant annotations.
                return EnumsKt.createMarkedEnumSerializer("de.bellarex.network.api.auth.dto.SubscriptionSourceDTO", SubscriptionSource.values(),
                        new String[]{"android", "apple", "stripe", "intern"},
                        new Annotation[][]{null, null, null, null});
            case 1:
                // Example: the first SubscriptionType constant encodes as "premium", the second as
                // "live".
                return EnumsKt.createMarkedEnumSerializer("de.bellarex.network.api.auth.dto.SubscriptionTypeDTO", SubscriptionType.values(),
                        new String[]{"premium", "live"}, new Annotation[][]{null, null});
            case 2:
                return EnumsKt.createMarkedEnumSerializer("de.bellarex.network.api.content.catalogue.dto.SectionFormatDTO", Format.values(),
                        new String[]{"section-radio-stations", "section-live", "section-s", "section-m", "section-l",
                        "category-group"}, new Annotation[][]{null, null, null, null, null, null});
            case 3:
                return EnumsKt.createMarkedEnumSerializer("de.bellarex.network.api.content.category.dto.CategoryEntryTypeDTO", CategoryEntryType.values(),
                        new String[]{"category"}, new Annotation[][]{null});
            case 4:
                return EnumsKt.createMarkedEnumSerializer("de.bellarex.network.api.content.category.dto.StationEntryTypeDTO", StationType.values(),
                        new String[]{"station", "radio-station", "songlist"}, new Annotation[][]{null, null, null});
            case 5:
                // Each call starts a new single-thread pool, so its tasks run one at a time in
                // submission order; the caller owns its shutdown.
                return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            case 6:
                {
                    // A folder item that can be browsed but not played, for the top of the media
                    // tree.
                    MediaMetadata metadata = new MediaMetadata.Builder()
                            .setTitle("Live")
                            .setIsPlayable(Boolean.FALSE)
                            .setIsBrowsable(Boolean.TRUE)
                            .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_RADIO_STATIONS)
                            .build();
                    return new MediaItem.Builder().setMediaId("[rootID]").setMediaMetadata(metadata).build();
                }
            case 7:
                return result;
            case 8:
                return result;
            // Kinds 9 to 17 built codec and serializer-module objects that copied library
            // internals (kotlinx.serialization's builtins); nothing asks for them, so they are gone.
            case 18:
                // Kinds 18 and 19 differ only in the ConfigBlock argument that configures the
                // client.
                return HttpClientKt.HttpClient(OkHttp.INSTANCE, (Function1) new ConfigBlock(23));
            case 19:
                return HttpClientKt.HttpClient(OkHttp.INSTANCE, (Function1) new ConfigBlock(29));
            // Any other kind, negatives included, gets a new Handler whose posts run on the main
            // thread.
            default:
                return new Handler(Looper.getMainLooper());
        }
    }
}
