/*
 * Fixed audio preset with id 8 and key wellness, with bands 0 and 4 at 3.0 and 4.0 and band 3 cut
 * to -1.0.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class WellnessPreset extends AudioPreset {

  public static final WellnessPreset INSTANCE = new WellnessPreset(8, 2132083311, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, 3.0f),
      new Pair((short) 1, 1.9f),
      new Pair((short) 2, 0.0f),
      new Pair((short) 3, -1.0f),
      new Pair((short) 4, 4.0f)
  }), "wellness");

  public WellnessPreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Fields are not compared; any WellnessPreset equals any other, which the constant hashCode
    // relies on.
    if (!(o instanceof WellnessPreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -1593526235;
  }

  @Override
  public final String toString() {
    return "WellnessPreset";
  }
}
