/*
 * Returns a LazyItemScope content lambda that shows PlanSection with the given state and callbacks
 * when e2_2.z() is true. The checks run each time the item composes, not when planSectionItem is
 * called, so the result can change between recompositions.
 */
package app.premium

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.e2_2

fun planSectionItem(
    state: PlanSectionState,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    variant: Int
): @Composable LazyItemScope.() -> Unit = {
    // variant 0 shows nothing when the section is hidden, other variants reserve its height
    when (variant) {
        0 -> {
            if (e2_2.z()) {
                PlanSection(
                    state = state,
                    onClick = onClick,
                    onDismiss = onDismiss
                )
            }
        }

        else -> {
            if (e2_2.z()) {
                PlanSection(
                    state = state,
                    onClick = onClick,
                    onDismiss = onDismiss
                )
            } else {
                // Keeps the list layout stable when PlanSection is not drawn; for example, variant
                // 1 with a false check still takes up 180 dp.
                Spacer(modifier = Modifier.height(180.dp))
            }
        }
    }
}
