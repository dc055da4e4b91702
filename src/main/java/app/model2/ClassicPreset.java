/*
 * Fixed audio preset with id 4 and key classic, raising band 0 and lowering band 4 relative to the
 * flat middle bands.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class ClassicPreset extends AudioPreset {

  public static final ClassicPreset INSTANCE = new ClassicPreset(4, 2132083303, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, 2.0f),
      new Pair((short) 1, 0.0f),
      new Pair((short) 2, 0.0f),
      new Pair((short) 3, 0.0f),
      new Pair((short) 4, -3.0f)
  }), "classic");

  public ClassicPreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Type alone decides equality, so every ClassicPreset equals every other, matching the
    // constant hashCode below.
    if (!(o instanceof ClassicPreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -1962839760;
  }

  @Override
  public final String toString() {
    return "ClassicPreset";
  }
}
