/*
 * Navigation arguments for the section detail screen, held in a map under section_title,
 * section_slug and section_id. fromBundle demands a non-null title and stores the slug and id
 * under their keys even when the bundle lacks them, as null, so each instance it returns holds all
 * three keys. The getters read the map, and equals, hashCode and toString are built on it.
 */
package app.sectiondetail;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SectionDetailArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static SectionDetailArgs fromBundle(Bundle bundle) {
        SectionDetailArgs sectionDetailArgs = new SectionDetailArgs();
        // The class loader is set before any value is read from the bundle.
        bundle.setClassLoader(SectionDetailArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException; the title
        // has no default.
        if (!bundle.containsKey("section_title")) {
            throw new IllegalArgumentException("Required argument \"section_title\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("section_title");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"section_title\" is marked as non-null but was passed a null value.");
        }
        HashMap map = sectionDetailArgs.values;
        map.put("section_title", string);
        // Absent optional keys are still stored as null, so fromBundle instances agree on key
        // presence in equals.
        if (bundle.containsKey("section_slug")) {
            map.put("section_slug", bundle.getString("section_slug"));
        } else {
            map.put("section_slug", null);
        }
        if (bundle.containsKey("section_id")) {
            map.put("section_id", bundle.getString("section_id"));
        } else {
            map.put("section_id", null);
        }
        return sectionDetailArgs;
    }

    public final String getSectionId() {
        return (String) this.values.get("section_id");
    }

    public final String getSectionSlug() {
        return (String) this.values.get("section_slug");
    }

    public final String getSectionTitle() {
        return (String) this.values.get("section_title");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SectionDetailArgs.class != obj.getClass()) {
            return false;
        }
        SectionDetailArgs sectionDetailArgs = (SectionDetailArgs) obj;
        HashMap map = this.values;
        // Each key is compared first by presence, then by value with nulls counted equal. An
        // instance from new, which holds no keys, never equals one from fromBundle.
        if (map.containsKey("section_title") != sectionDetailArgs.values.containsKey("section_title")) {
            return false;
        }
        if (getSectionTitle() == null ? sectionDetailArgs.getSectionTitle() != null : !getSectionTitle().equals(sectionDetailArgs.getSectionTitle())) {
            return false;
        }
        if (map.containsKey("section_slug") != sectionDetailArgs.values.containsKey("section_slug")) {
            return false;
        }
        if (getSectionSlug() == null ? sectionDetailArgs.getSectionSlug() != null : !getSectionSlug().equals(sectionDetailArgs.getSectionSlug())) {
            return false;
        }
        if (map.containsKey("section_id") != sectionDetailArgs.values.containsKey("section_id")) {
            return false;
        }
        return getSectionId() == null ? sectionDetailArgs.getSectionId() == null : getSectionId().equals(sectionDetailArgs.getSectionId());
    }

    public final int hashCode() {
        // Folds title, slug and id into 1 with factor 31, counting nulls as 0; with all three null
        // the result is 31*31*31 = 29791.
        return ((((getSectionTitle() != null ? getSectionTitle().hashCode() : 0) + 31) * 31) + (getSectionSlug() != null ? getSectionSlug().hashCode() : 0)) * 31
                + (getSectionId() != null ? getSectionId().hashCode() : 0);
    }

    public final String toString() {
        return "SectionDetailFragmentArgs{sectionTitle=" + getSectionTitle() + ", sectionSlug=" + getSectionSlug() + ", sectionId=" + getSectionId() + "}";
    }
}
