package mediadata;

/** The key that FilterPredicate's default kind looks for among MediaEntry items. */
public final class MediaReference {
    public final String key;

    public MediaReference(String key) {
        this.key = key;
    }
}
