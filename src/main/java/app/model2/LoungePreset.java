/*
 * Fixed audio preset with id 7 and key lounge; its band levels rise from 0.0 at band 2 to 3.0 at
 * band 4.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class LoungePreset extends AudioPreset {

  public static final LoungePreset INSTANCE = new LoungePreset(7, 2132083306, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, 1.9f),
      new Pair((short) 1, 1.0f),
      new Pair((short) 2, 0.0f),
      new Pair((short) 3, 1.0f),
      new Pair((short) 4, 3.0f)
  }), "lounge");

  public LoungePreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Instances are compared by class alone, never by id, name resource or bands, matching the
    // constant hashCode.
    if (!(o instanceof LoungePreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 914975162;
  }

  @Override
  public final String toString() {
    return "LoungePreset";
  }
}
