/*
 * Value holder for a count of available skips; equality and hash depend only on that count.
 */
package app.model2;

public final class SkipCounter {

  public final int availableSkips;

  public SkipCounter(int availableSkips) {
    this.availableSkips = availableSkips;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SkipCounter)) {
      return false;
    }
    SkipCounter other = (SkipCounter) o;
    return availableSkips == other.availableSkips;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(availableSkips);
  }

  @Override
  public final String toString() {
    // For a count of 3 this yields Skip(availableSkips=3).
    return new StringBuilder("Skip(availableSkips=").append(availableSkips).append(")").toString();
  }
}
