package C4

/** The app's string-building helper (the name is the one the app's code calls it by). */
object j {
    /** Appends [value] and then [end] to [builder] and returns the whole text. */
    @JvmStatic
    fun j(builder: StringBuilder, value: Boolean, end: Char): String = builder.append(value).append(end).toString()
}
