/*
 * Wraps an InputConnection so that content committed by an input method reaches an EditorView.
 * commitContent packages the InputContentInfo's description, content URI, link URI and extras into
 * a ContentPayload and hands it to ViewStore.receiveContent. A null return from that call means
 * the content was consumed, and commitContent returns true. Otherwise, or when the permission
 * request fails, the wrapped connection's commitContent handles the content.
 */
package app.input;

import app.dispatch.ColorPalette;
import app.dispatch.DispatchCallback;
import app.dispatch.PlatformPayloadBuilder;

import app.view.BasicPayloadBuilder;
import app.view.ContentPayload;
import app.view.ContentPayloadBuilder;
import app.view.ViewStore;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.pool.ObjectPool;

import app.widget.EditorView;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final DispatchCallback callback;

    public ContentCommitConnection(InputConnection inputConnection, DispatchCallback callback) {
        // Passing false makes the wrapper non-mutable around inputConnection.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ColorPalette inputContentInfoCompat =
                inputContentInfo == null ? null : new ColorPalette(new ObjectPool(inputContentInfo, 18), 15);
        DispatchCallback callback = this.callback;

        Bundle extras;
        // When flag bit 1 is set, permission is requested before anything else; if the request
        // throws, the wrapped connection gets the content unchanged.
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) ((ObjectPool) inputContentInfoCompat.value).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(inputContentInfo, flags, opts);
            }
            InputContentInfo contentInfo = (InputContentInfo) ((ObjectPool) inputContentInfoCompat.value).value;
            // Copying opts into a new Bundle leaves the caller's bundle unmodified while the info
            // is added as a parcelable extra.
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        } else {
            extras = opts;
        }

        ObjectPool wrapper;
        ClipData clip = new ClipData(((InputContentInfo) ((ObjectPool) inputContentInfoCompat.value).value).getDescription(),
                new ClipData.Item(((InputContentInfo) (wrapper = (ObjectPool) inputContentInfoCompat.value).value).getContentUri()));
        ContentPayloadBuilder builder;
        // On API 31 and later the platform-backed builder is used; earlier versions fill
        // BasicPayloadBuilder's clip and source fields directly.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformPayloadBuilder(clip, 2);
        } else {
            BasicPayloadBuilder basicBuilder = new BasicPayloadBuilder();
            builder = basicBuilder;
            basicBuilder.clip = clip;
            basicBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentInfo) wrapper.value).getLinkUri());
        builder.setExtras(extras);
        ContentPayload payload = builder.build();

        // The payload goes to the editor identified by the callback's target.
        if (ViewStore.receiveContent((EditorView) callback.target, payload) == null) {
            return true;
        } else {
            return super.commitContent(inputContentInfo, flags, opts);
        }
    }
}
