/*
 * Fixed audio preset with id 1 and key voice, cutting bands 0 and 1 and raising bands 2 to 4, up
 * to 5.0 at band 3.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class VoicePreset extends AudioPreset {

  public static final VoicePreset INSTANCE = new VoicePreset(1, 2132083310, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, -2.0f),
      new Pair((short) 1, -3.0f),
      new Pair((short) 2, 4.0f),
      new Pair((short) 3, 5.0f),
      new Pair((short) 4, 4.8f)
  }), "voice");

  public VoicePreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Class identity alone decides equality, so the hash code can be a single constant.
    if (!(o instanceof VoicePreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 1491426704;
  }

  @Override
  public final String toString() {
    return "VoicePreset";
  }
}
