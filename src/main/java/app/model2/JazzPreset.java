/*
 * Fixed audio preset with id 6 and key jazz, lifting the outer bands 0 and 4 to 3.0 and leaving
 * band 2 at 0.0.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class JazzPreset extends AudioPreset {

  public static final JazzPreset INSTANCE = new JazzPreset(6, 2132083305, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, 3.0f),
      new Pair((short) 1, 1.9f),
      new Pair((short) 2, 0.0f),
      new Pair((short) 3, 2.0f),
      new Pair((short) 4, 3.0f)
  }), "jazz");

  public JazzPreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Only the class is checked, so every JazzPreset instance compares equal and shares one hash
    // code.
    if (!(o instanceof JazzPreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 841228727;
  }

  @Override
  public final String toString() {
    return "JazzPreset";
  }
}
