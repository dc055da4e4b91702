/*
 * Turns the yearly and half-yearly premium products into two ToggleItems and returns a composable
 * that shows them as a vertical ToggleItemGroup. Titles are resolved through the Context, and
 * selection is read from selectedId when the lambda composes. Taps go straight to onSelect and do
 * not write selectedId here, so the caller must update it for the highlight to move.
 */
package app.premium

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.subscription.SubscriptionProductId
import app.enums.UiSubscriptionProduct

fun planToggleColumn(
    planState: UiSubscriptionProduct,
    context: Context,
    onSelect: (SubscriptionProductId) -> Unit,
    selectedId: MutableState<SubscriptionProductId>
): @Composable (Modifier) -> Unit = { modifier ->
    val yearlyItem = planState.premiumYearlyProduct.run {
        ToggleItem(
            id = product,
            title = context.getString(titleRes),
            percentage = planState.premiumPercentage?.let {
                // Only the product whose id matches premiumPercentage.id gets a badge. For
                // example, if it names the yearly product, the half-yearly item gets null and
                // shows no label.
                if (product == it.id) it.percentage else null
            },
            isSelected = selectedId.value == product
        )
    }
    val halfYearlyItem = planState.premiumHalfYearlyProduct.run {
        ToggleItem(
            id = product,
            title = context.getString(titleRes),
            percentage = planState.premiumPercentage?.let {
                if (product == it.id) it.percentage else null
            },
            isSelected = selectedId.value == product
        )
    }
    ToggleItemGroup(
        modifier = modifier.fillMaxWidth(1f),
        variant = ToggleOrientation.VERTICAL,
        list = listOf(yearlyItem, halfYearlyItem),
        onItemSelected = { plan -> onSelect(plan) }
    )
}
