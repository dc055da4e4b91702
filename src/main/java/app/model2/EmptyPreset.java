/*
 * Fixed audio preset with id 0 and key empty whose five bands, indexes 0 to 4, are all set to 0.0.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class EmptyPreset extends AudioPreset {

  public static final EmptyPreset INSTANCE = new EmptyPreset(0, 2132083307, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, 0.0f),
      new Pair((short) 1, 0.0f),
      new Pair((short) 2, 0.0f),
      new Pair((short) 3, 0.0f),
      new Pair((short) 4, 0.0f)
  }), "empty");

  public EmptyPreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Equality depends only on the runtime type; fields are never compared, which is why hashCode
    // returns a constant.
    if (!(o instanceof EmptyPreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -1561181845;
  }

  @Override
  public final String toString() {
    return "EmptyPreset";
  }
}
