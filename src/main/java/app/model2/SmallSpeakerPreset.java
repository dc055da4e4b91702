/*
 * Fixed audio preset with id 2 and key small_speaker, boosting band 0 most at 4.0 and leaving band
 * 2 at 0.0.
 */
package app.model2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class SmallSpeakerPreset extends AudioPreset {

  public static final SmallSpeakerPreset INSTANCE = new SmallSpeakerPreset(2, 2132083308, MapsKt.mapOf(new Pair[] {
      new Pair((short) 0, 4.0f),
      new Pair((short) 1, 2.0f),
      new Pair((short) 2, 0.0f),
      new Pair((short) 3, 0.3f),
      new Pair((short) 4, 2.0f)
  }), "small_speaker");

  public SmallSpeakerPreset(int id, int nameRes, Map bands, String key) {
    super(id, nameRes, bands, key);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Equality ignores id, bands and key: any two SmallSpeakerPreset objects are equal, so
    // returning one constant hash keeps hashed collections consistent.
    if (!(o instanceof SmallSpeakerPreset)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 1904553528;
  }

  @Override
  public final String toString() {
    return "SmallSpeakerPreset";
  }
}
