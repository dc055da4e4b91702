/*
 * Wraps a one-argument lambda as a FunctionAdapter, so two wrappers are equal and hash alike
 * whenever their wrapped lambdas are equal.
 */
package app.premium

import kotlin.jvm.internal.FunctionAdapter

class LambdaFunctionAdapter(val function: (Any?) -> Unit) : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is LambdaFunctionAdapter) {
            return this.function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode() = this.function.hashCode()
}
