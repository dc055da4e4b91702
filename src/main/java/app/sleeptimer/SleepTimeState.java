package app.sleeptimer;

/**
 * Immutable value; equals and hashCode use both fields, so equal flags and times compare equal.
 */
public final class SleepTimeState {

    public final boolean isSet;

    /**
     * Milliseconds from onTick; reset stores 0 here.
     */
    public final long remainingTime;

    /**
     * @param isSet whether the sleep timer is set
     * @param remainingTime how much time is left until the timer finishes
     */
    public SleepTimeState(boolean isSet, long remainingTime) {
        this.isSet = isSet;
        this.remainingTime = remainingTime;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SleepTimeState && this.isSet == ((SleepTimeState) other).isSet && this.remainingTime == ((SleepTimeState) other).remainingTime;
    }

    @Override
    public int hashCode() {
        // For example, true and 5000 give 1231 * 31 + 5000 = 43161.
        return Boolean.hashCode(this.isSet) * 31 + Long.hashCode(this.remainingTime);
    }

    @Override
    public String toString() {
        return "SleepTimeState(isSet=" + this.isSet + ", remainingTime=" + this.remainingTime + ")";
    }
}
