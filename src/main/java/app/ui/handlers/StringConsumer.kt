package app.ui.handlers

/**
 * A bound reference to a one-String method of [receiver] as a (String) -> Unit, built with the
 * arguments kotlinc gives a function reference: the arity, the bound receiver, the [owner] class
 * declaring the method, its [name] and JVM signature, the reference flags; [kind] numbers the
 * reference site. invoke calls that method on the receiver.
 */
class StringConsumer(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @JvmField val receiver: Any?,
    @JvmField val owner: Class<*>,
    @JvmField val name: String,
    @Suppress("UNUSED_PARAMETER") signature: String,
    @Suppress("UNUSED_PARAMETER") flags: Int,
    @JvmField val kind: Int,
) : (String) -> Unit {

    override fun invoke(value: String) {
        val method = owner.getMethod(name, String::class.java)
        try {
            method.invoke(receiver, value)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }
}
