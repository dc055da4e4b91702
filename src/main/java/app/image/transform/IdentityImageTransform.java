/*
 * Glide transformation that leaves images untouched: transform hands back the same resource for
 * any context and target size, and updateDiskCacheKey adds no bytes to the cache key digest.
 */
package app.image.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityImageTransform implements Transformation {
    public static final IdentityImageTransform INSTANCE = new IdentityImageTransform();

    @Override
    public final Resource transform(Context context, Resource input, int width, int height) {
        return input;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
