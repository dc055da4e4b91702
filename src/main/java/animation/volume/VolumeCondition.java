/*
 * Fade target: a fixed volume threshold plus a test against the current volume.
 */
package animation.volume;

public abstract class VolumeCondition {
  public final float threshold;

  public VolumeCondition(float threshold) {
    this.threshold = threshold;
  }

  public abstract boolean isSatisfied(float currentThreshold);
}
