/*
 * Immutable single-field value type around a list, with structural equality and hashing and a
 * readable toString.
 */
package app.billing.mapping;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Value holder whose equality and hash depend on data alone. EMPTY wraps
 * an empty list.
 */
public final class TitleMetadataState {
    public static final TitleMetadataState EMPTY = new TitleMetadataState(CollectionsKt.emptyList());
    public final Object data;

    public TitleMetadataState(List data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TitleMetadataState) {
                TitleMetadataState state = (TitleMetadataState) other;
                // data must be non-null: a state built from null throws NullPointerException here
                // and in hashCode.
                if (data.equals(state.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return data.hashCode();
    }

    @Override
    public final String toString() {
        // Example: EMPTY prints as TitleMetadataState(data=[]).
        return "TitleMetadataState(data=" + data + ")";
    }
}
