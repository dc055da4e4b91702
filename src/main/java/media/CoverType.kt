package media

/**
 * How large an item's cover is drawn; size is the cover's edge in dp.
 */
enum class CoverType(val size: Int) {
    SMALL(104),
    MEDIUM(144),
    LARGE(184),
    FULL_SIZE(328),
}
