package app.store

/** The pool that each app/color/ColorHolder creates for itself; nothing is called on it yet. */
class EntryPool
