/*
 * Fade-in target: satisfied once volume reaches the full level 1.0. VolumeFadeController divides
 * endTime by 250 to get its step count.
 */
package animation.volume;

public final class InTimeCondition extends VolumeCondition {
  public final long endTime;

  public InTimeCondition(long endTime) {
    super(1.0F);
    this.endTime = endTime;
  }

  @Override
  public final boolean isSatisfied(float currentThreshold) {
    // Uses >= so a step that lands past 1.0 still ends the fade.
    return currentThreshold >= threshold;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof InTimeCondition)) {
      return false;
    }
    InTimeCondition casted = (InTimeCondition) other;
    // Only endTime is compared because every instance gets threshold 1.0 from the constructor.
    return endTime == casted.endTime;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(endTime);
  }

  @Override
  public final String toString() {
    return "In(endTime=" + endTime + ")";
  }
}
