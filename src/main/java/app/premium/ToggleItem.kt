package app.premium

import billing.PlanId

/**
 * percentage is text without a percent sign. Null means no badge.
 */
data class ToggleItem(
    val id: PlanId,
    val title: String,
    val percentage: String?,
    val isSelected: Boolean
)
