/*
 * Abstract set whose final size() forwards to the subclass's elementCount().
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractIndexedSet extends AbstractSet implements Set, Bf.e_2 {
    public abstract int elementCount();

    @Override
    public final int size() {
        return elementCount();
    }
}
