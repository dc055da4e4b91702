package app.premium

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import billing.PlanId
import app.enums.UiSubscriptionProduct

/**
 * This lambda never writes selectedId. Taps only report the id through onSelect, and the highlight
 * follows selectedId at composition.
 */
fun planToggleColumn(
    planState: UiSubscriptionProduct,
    context: Context,
    onSelect: (PlanId) -> Unit,
    selectedId: MutableState<PlanId>
): @Composable (Modifier) -> Unit = { modifier ->
    val yearlyItem = planState.premiumYearlyProduct.run {
        ToggleItem(
            id = id,
            title = label.resolve(context),
            percentage = planState.premiumPercentage?.let {
                // The discount badge appears only on the plan whose id matches premiumPercentage.
                // With no percentage set, neither plan shows one.
                if (id == it.id) it.percentage else null
            },
            isSelected = selectedId.value == id
        )
    }
    val halfYearlyItem = planState.premiumHalfYearlyProduct.run {
        ToggleItem(
            id = id,
            title = label.resolve(context),
            percentage = planState.premiumPercentage?.let {
                if (id == it.id) it.percentage else null
            },
            isSelected = selectedId.value == id
        )
    }
    ToggleItemGroup(
        modifier = modifier.fillMaxWidth(1f),
        variant = ToggleOrientation.VERTICAL,
        list = listOf(yearlyItem, halfYearlyItem),
        onItemSelected = { plan -> onSelect(plan) }
    )
}
