/*
 * Yields every item of first and then every item of second; removal is not supported.
 */
package app.dispatch4;

import java.util.Iterator;

public final class ChainedIterator implements Iterator {
   public final ValueIterator first;
   public final Iterator second;

   public ChainedIterator(ValueIterator first, Iterator second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean hasNext() {
      return this.first.hasNext() || this.second.hasNext();
   }

   @Override
   public final Object next() {
      ValueIterator first = this.first;
      // Items from second are cast to TypedValue2, so any other element type throws
      // ClassCastException here.
      return first.hasNext() ? first.nextValue() : (TypedValue2)this.second.next();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
