package mediadata;

/** A keyed media entry; FilterPredicate's default kind matches it against a MediaReference by key. */
public final class MediaEntry {
    public final String key;

    public MediaEntry(String key) {
        this.key = key;
    }
}
