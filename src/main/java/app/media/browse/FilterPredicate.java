/*
 * Tests items in one of two ways, chosen by kind: through a wrapped one-argument function, or by
 * matching a media entry's key against a reference's key.
 */
package app.media.browse;

import kotlin.jvm.functions.Function1;
import mediadata.MediaEntry;
import mediadata.MediaReference;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object expected;

    public FilterPredicate(Object expected, int kind) {
        this.kind = kind;
        this.expected = expected;
    }

    @Override
    public final boolean test(Object item) {
        // Kinds 0, 1 and 2 behave alike. The function's Boolean result is unboxed, so a null
        // result throws a NullPointerException.
        switch (this.kind) {
            case 0:
                return (Boolean) ((Function1) this.expected).invoke(item);
            case 1:
                return (Boolean) ((Function1) this.expected).invoke(item);
            case 2:
                return (Boolean) ((Function1) this.expected).invoke(item);
            // Any other kind casts the item to MediaEntry and calls equals on its key, so a null
            // item key throws a NullPointerException.
            default:
                return ((MediaEntry) item).key.equals(((MediaReference) this.expected).key);
        }
    }
}
