package app.consent4

/** Walks the ids of a [TcfVector] in the order that they were added. */
class ItemIterator(vector: TcfVector) : Iterator<Int> by vector.ids.iterator()
