/*
 * Zero-argument function object that returns false on every call.
 */
package app.main

object FalseSupplier : kotlin.jvm.functions.Function0<Boolean> {
    override fun invoke(): Boolean = false
}
