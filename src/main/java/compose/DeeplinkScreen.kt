/*
 * Lays out a rounded card from three composable slots supplied by the caller, stacking top, a
 * divider, then middle and bottom in one column.
 */
package compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
internal fun DeeplinkScreen(
    top: @Composable () -> Unit,
    middle: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // RoundedCornerShape(13) takes a percent, so each corner rounds by 13% of the surface's
    // smaller side.
    Surface(
        modifier = Modifier,
        shape = RoundedCornerShape(13),
        color = colorResource(2131100482),
    ) {
        Column(Modifier) {
            top()
            // There is only one divider, between top and middle, so middle and bottom sit directly
            // against each other.
            HorizontalDivider(Modifier.fillMaxWidth(), thickness = 1.dp)
            middle()
            bottom()
        }
    }
}
