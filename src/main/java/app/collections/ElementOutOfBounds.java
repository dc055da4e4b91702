/*
 * Function that always throws IndexOutOfBoundsException naming the stored index. The argument is
 * only unboxed, so a null or non-Integer argument fails earlier.
 */
package app.collections;

public final class ElementOutOfBounds implements Af.c_2 {
    public final int index;

    public ElementOutOfBounds(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        ((Integer) value).intValue();
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
    }
}
