/*
 * Wraps one non-null reference string in a data class that compares by value.
 */
package app.kpi

data class KPIReference(
        val reference: String
)
