/*
 * Holds the navigation arguments for a mood detail screen in a string-keyed map, filled from a
 * Bundle by fromBundle. mood_title is required and must not be null; mood_slug and mood_id are
 * optional. Equality, hashing and toString all use the three values read back through the getters.
 */
package app.mood;

import android.os.Bundle;

import java.util.HashMap;

public final class MoodDetailArgs implements androidx.navigation.NavArgs {
    public final HashMap values = new HashMap();

    public MoodDetailArgs() {
    }

    public static MoodDetailArgs fromBundle(Bundle bundle) {
        MoodDetailArgs moodDetailFragmentArgs = new MoodDetailArgs();
        // The bundle unpacks its values with this class's loader.
        bundle.setClassLoader(MoodDetailArgs.class.getClassLoader());
        // A missing mood_title skips to the final exception, while a present key holding null
        // throws the non-null error.
        if (bundle.containsKey("mood_title")) {
            final String str;
            str = bundle.getString("mood_title");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"mood_title\" is marked as non-null but was passed a null value.");
            }
            moodDetailFragmentArgs.values.put("mood_title", str);
            // Absent optional keys are still stored as null, so after a successful parse all three
            // keys are present and equals compares them evenly.
            if (bundle.containsKey("mood_slug")) {
                moodDetailFragmentArgs.values.put("mood_slug", bundle.getString("mood_slug"));
            } else {
                moodDetailFragmentArgs.values.put("mood_slug", null);
            }
            if (bundle.containsKey("mood_id")) {
                moodDetailFragmentArgs.values.put("mood_id", bundle.getString("mood_id"));
            } else {
                moodDetailFragmentArgs.values.put("mood_id", null);
            }
            return moodDetailFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"mood_title\" is missing and does not have an android:defaultValue");
    }

    public final String getMoodId() {
        return (String) this.values.get("mood_id");
    }

    public final String getMoodSlug() {
        return (String) this.values.get("mood_slug");
    }

    public final String getMoodTitle() {
        return (String) this.values.get("mood_title");
    }

    /**
     * Two instances are equal when each key is present in both or in neither and the values match,
     * with null matching only null.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MoodDetailArgs moodDetailFragmentArgs = (MoodDetailArgs) object;
        if (this.values.containsKey("mood_title") != moodDetailFragmentArgs.values.containsKey("mood_title")) {
            return false;
        }
        if (getMoodTitle() != null ? !getMoodTitle().equals(moodDetailFragmentArgs.getMoodTitle()) : moodDetailFragmentArgs.getMoodTitle() != null) {
            return false;
        }
        if (this.values.containsKey("mood_slug") != moodDetailFragmentArgs.values.containsKey("mood_slug")) {
            return false;
        }
        if (getMoodSlug() != null ? !getMoodSlug().equals(moodDetailFragmentArgs.getMoodSlug()) : moodDetailFragmentArgs.getMoodSlug() != null) {
            return false;
        }
        return this.values.containsKey("mood_id") == moodDetailFragmentArgs.values.containsKey("mood_id") && (getMoodId() != null ? getMoodId().equals(moodDetailFragmentArgs.getMoodId()) : moodDetailFragmentArgs.getMoodId() == null);
    }

    public int hashCode() {
        // Example: with all three values null, the result is ((0+31)*31+0)*31+0 = 29791.
        return (((((getMoodTitle() != null ? getMoodTitle().hashCode() : 0) + 31) * 31) + (getMoodSlug() != null ? getMoodSlug().hashCode() : 0)) * 31) + (getMoodId() != null ? getMoodId().hashCode() : 0);
    }

    public String toString() {
        return "MoodDetailFragmentArgs{moodTitle=" + getMoodTitle() + ", moodSlug=" + getMoodSlug() + ", moodId=" + getMoodId() + "}";
    }
}
