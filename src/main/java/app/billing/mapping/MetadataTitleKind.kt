package app.billing.mapping

/**
 * Which metadata the expanded title area of the maxi player shows: the title's or the channel's.
 */
enum class MetadataTitleKind {
    TITLE,
    CHANNEL,
}
