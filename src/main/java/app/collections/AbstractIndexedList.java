/*
 * Abstract list whose final remove(int) and size() forward to the abstract removeAt and
 * elementCount. Subclasses implement only those two methods, and callers of the standard List
 * methods reach them.
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList implements List, Bf.c_2 {
    public AbstractIndexedList() {
    }

    public AbstractIndexedList(int i) {
    }

    public abstract Object removeAt(int i);

    public abstract int elementCount();

    @Override
    public final Object remove(int i) {
        // Removes the element at i and returns it.
        return removeAt(i);
    }

    @Override
    public final int size() {
        return elementCount();
    }
}
