/*
 * Event whose name embeds the skip count, so SkipLimit(3) is named "skip_limit_3". Two instances
 * are equal exactly when their counts match, and the hash is the count's hash.
 */
package app.event;

public final class SkipLimit extends NamedEvent {
    public final int skip;

    public SkipLimit(int skip) {
        super("skip_limit_" + skip);
        this.skip = skip;
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof SkipLimit && this.skip == ((SkipLimit)other).skip;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.skip);
    }

    @Override
    public String toString() {
        return "SkipLimit(skip=" + this.skip + ")";
    }
}
