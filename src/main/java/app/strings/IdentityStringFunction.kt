package app.strings

/** Returns the given string unchanged. */
object IdentityStringFunction : (String) -> String {
    /**
     * The same instance is returned, so no copy is made.
     */
    override fun invoke(value: String): String = value
}
