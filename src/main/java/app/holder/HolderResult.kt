package app.holder

/** The outcome of a startup check: [DefaultHolder] when it passed, [Failure] when it did not. */
interface HolderResult
