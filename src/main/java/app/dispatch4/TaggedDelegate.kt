package app.dispatch4

/**
 * An object handed on together with a kind tag; the receiver casts [target] by [kind]
 * (27: the AlbumDetailFragment whose track rows were clicked).
 */
class TaggedDelegate(@JvmField val target: Any?, @JvmField val kind: Int)
