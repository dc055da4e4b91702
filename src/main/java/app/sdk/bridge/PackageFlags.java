/*
 * Builds the PackageManager flag objects used for package and application info queries; these
 * Flags types exist from API 33.
 */
package app.sdk.bridge;

import android.content.pm.PackageManager;

public abstract class PackageFlags {
    public static PackageManager.ApplicationInfoFlags defaultApplicationFlags() {
        // Zero requests no extra info fields beyond the defaults.
        return PackageManager.ApplicationInfoFlags.of(0L);
    }

    // 4096 is PackageManager.GET_PERMISSIONS
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    // 128 is PackageManager.GET_META_DATA
    public static PackageManager.ApplicationInfoFlags metaDataApplicationFlags() {
        return PackageManager.ApplicationInfoFlags.of(128L);
    }
}
