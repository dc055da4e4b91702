/*
 * Fade-out target: satisfied once volume drops to 0.0. VolumeFadeController sizes its steps from
 * startTime and hands startTime to the CrossFadeTask whose callback starts the fade.
 */
package animation.volume;

public final class OutTimeCondition extends VolumeCondition {
  public final long startTime;

  public OutTimeCondition(long startTime) {
    super(0.0F);
    this.startTime = startTime;
  }

  @Override
  public final boolean isSatisfied(float currentThreshold) {
    // Uses <= so a step that overshoots below zero still ends the fade.
    return currentThreshold <= threshold;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof OutTimeCondition)) {
      return false;
    }
    OutTimeCondition casted = (OutTimeCondition) other;
    // Only startTime is compared because every instance gets threshold 0.0.
    return startTime == casted.startTime;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(startTime);
  }

  @Override
  public final String toString() {
    return "Out(startTime=" + startTime + ")";
  }
}
