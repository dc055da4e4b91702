/*
 * Fixed audio preset with id 5 and key house, with positive levels on all five bands, highest on
 * band 4 at 4.0.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class HousePreset extends AudioPreset {

  public static final HousePreset INSTANCE = new HousePreset(5, 2132083304, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, 3.0f),
      new Pair((short) 1, 2.0f),
      new Pair((short) 2, 1.0f),
      new Pair((short) 3, 0.1f),
      new Pair((short) 4, 4.0f)
  }), "house");

  public HousePreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Any HousePreset equals any other whatever its constructor arguments, consistent with the
    // fixed hash code.
    if (!(o instanceof HousePreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -1515480834;
  }

  @Override
  public final String toString() {
    return "HousePreset";
  }
}
