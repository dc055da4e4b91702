/*
 * Function adapter whose delegate is always SupplierReference.instance. Both equality and hash
 * come from that one delegate, not from the wrapper's identity.
 */
package app.main

import kotlin.jvm.internal.FunctionAdapter

class SupplierEqualityWrapper : FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return SupplierReference.instance
    }

    override fun equals(other: Any?): Boolean {
        return (other is SupplierEqualityWrapper && other is FunctionAdapter && SupplierReference.instance == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return SupplierReference.instance.hashCode()
    }
}
