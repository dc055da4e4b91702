/*
 * Window onto a ListBase running from fromIndex inclusive to toIndex exclusive; each index is
 * shifted by the offset into the source.
 */
package app.collections;

import java.util.RandomAccess;

import x7.u0_2;

public final class SubList extends ListBase implements RandomAccess {
    public final ListBase source;
    public final int offset;
    public final int size;

    public SubList(ListBase list, int fromIndex, int toIndex) {
        super(0);
        this.source = list;
        this.offset = fromIndex;
        u0_2.T(fromIndex, toIndex, list.getSize());
        // The size is fixed here, so later changes to the source's length do not change this
        // window's size.
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int size = this.size;
        // Example: offset 2 and size 3 make get(1) read source index 3, while get(3) or get(-1)
        // throws.
        if (i >= 0 && i < size) {
            return this.source.get(this.offset + i);
        }
        throw new IndexOutOfBoundsException(C4.j.f(i, size, "index: ", ", size: "));
    }
}
