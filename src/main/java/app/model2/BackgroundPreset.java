/*
 * Fixed audio preset with id 3 and key background, whose band map assigns levels to band indexes 0
 * to 4, exposed through the shared INSTANCE.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class BackgroundPreset extends AudioPreset {

  public static final BackgroundPreset INSTANCE = new BackgroundPreset(3, 2132083302, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, -2.0f),
      new Pair((short) 1, 0.0f),
      new Pair((short) 2, -2.0f),
      new Pair((short) 3, 4.0f),
      new Pair((short) 4, -1.0f)
  }), "background");

  public BackgroundPreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Any two BackgroundPreset objects are equal regardless of their fields, so the constant hash
    // code keeps equals and hashCode consistent.
    if (!(o instanceof BackgroundPreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -2146426322;
  }

  @Override
  public final String toString() {
    return "BackgroundPreset";
  }
}
