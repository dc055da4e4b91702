package app.auth.dto;

import immutable.ListSentinel;
import immutable.ImmutableList;
import immutable.ImmutableListEmpty;

import android.os.Handler;
import android.os.Looper;

import enums.SerializerFactory;

import app.cast.ui.ConfigBlock;
import app.serial.models.CategoryEntryType;
import app.serial.models.StationType;
import app.ui.helpers.AppHelpersKt;
import section.Format;
import lang.Unit;
import resources.ColorResources;

import de.bellarex.settings.ui.custom.SettingsItemLink;
import de.bellarex.settings.ui.custom.SettingsItemSubline;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import media.MediaItemHolder;
import media.BundleBuilder;

import functions.ClickCallback;

/**
 * One callback type stands in for many factories. The kind picks what invoke builds, so every kind
 * number must stay tied to its branch.
 */
public final class DependencyProvider implements ClickCallback {
    public final int kind;

    public DependencyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result = Unit.INSTANCE;
        // In kinds 0 to 4, each names array has exactly one null annotation slot per name. Adding
        // a serial name means adding its slot too.
        switch (kind) {
            case 0:
                // The first argument is a fixed descriptor string, independent of where the Java
                // class lives. Moving the class leaves it unchanged.
                return SerializerFactory.createEnumSerializer("de.bellarex.network.api.auth.dto.SubscriptionSourceDTO", SubscriptionSource.values(),
                        new String[]{"android", "apple", "stripe", "intern"},
                        new Annotation[][]{null, null, null, null});
            case 1:
                return SerializerFactory.createEnumSerializer("de.bellarex.network.api.auth.dto.SubscriptionTypeDTO", SubscriptionType.values(),
                        new String[]{"premium", "live"}, new Annotation[][]{null, null});
            case 2:
                return SerializerFactory.createEnumSerializer("de.bellarex.network.api.content.catalogue.dto.SectionFormatDTO", Format.values(),
                        new String[]{"section-radio-stations", "section-live", "section-s", "section-m", "section-l",
                        "category-group"}, new Annotation[][]{null, null, null, null, null, null});
            case 3:
                return SerializerFactory.createEnumSerializer("de.bellarex.network.api.content.category.dto.CategoryEntryTypeDTO", CategoryEntryType.values(),
                        new String[]{"category"}, new Annotation[][]{null});
            case 4:
                return SerializerFactory.createEnumSerializer("de.bellarex.network.api.content.category.dto.StationEntryTypeDTO", StationType.values(),
                        new String[]{"station", "radio-station", "songlist"}, new Annotation[][]{null, null, null});
            case 5:
                // Each call creates a new single-thread executor, so callers never share one.
                return AppHelpersKt.wrapExecutorService(Executors.newSingleThreadExecutor());
            case 6:
                {
                    // Builds the root media item with id "[rootID]" and title "Live". It is
                    // browsable but not playable.
                    media.ContentTree contentTree = new media.ContentTree();
                    ListSentinel sentinel = ImmutableList.EMPTY;
                    ImmutableListEmpty empty = ImmutableListEmpty.INSTANCE;
                    List emptyList = Collections.EMPTY_LIST;
                    media.ContentResolver contentResolver = new media.ContentResolver();
                    media.RequestMetadata requestMetadata = media.RequestMetadata.DEFAULT;
                    BundleBuilder builder = new BundleBuilder();
                    builder.title = "Live";
                    builder.playable = Boolean.FALSE;
                    builder.browsable = Boolean.TRUE;
                    builder.flags = 31;
                    media.MediaMetadata metadata = new media.MediaMetadata(builder);
                    return new MediaItemHolder("[rootID]", new media.ContentTreeAdapter(contentTree), null, new media.ContentResolverAdapter(contentResolver), metadata, requestMetadata);
                }
            case 7:
                {
                    int defaultValue = SettingsItemLink.DEFAULT_VALUE;
                    return result;
                }
            case 8:
                {
                    int defaultValue = SettingsItemSubline.DEFAULT_VALUE;
                    return result;
                }
            case 9:
                return new codecs.StringCodec();
            case 10:
                return new codecs.HashCodec();
            case 11:
                return new codecs.ByteCodec();
            case 12:
                // Kind 12 leaves the switch and returns Unit. Kind 13 returns PrimitiveSerializers
                // through the same exit.
                break;
            case 13:
                result = builtins.PrimitiveSerializers.INSTANCE;
                break;
            case 14:
                return builtins.ListSerializers.INSTANCE;
            case 15:
                return builtins.MapSerializers.INSTANCE;
            case 16:
                return builtins.SetSerializers.INSTANCE;
            case 17:
                return builtins.NullableSerializers.INSTANCE;
            case 18:
                // Kinds 18 and 19 differ only in the ConfigBlock argument.
                return ColorResources.create(new ConfigBlock(23));
            case 19:
                return ColorResources.create(new ConfigBlock(29));
            default:
                // Any other kind, including negative values, gets a new Handler bound to the main
                // looper.
                return new Handler(Looper.getMainLooper());
        }
        return result;
    }
}
