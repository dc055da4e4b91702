/*
 * Draws one function item as a full-width row. On the left is an optional check mark and the
 * label; on the right is a 30dp circular badge holding the item's icon. enabled decides whether
 * the text and icons are white or gray. isSelected adds the check mark, and item.highlighted fills
 * the badge with a resource color and tints its icon. The three flags are read separately, so any
 * mix of them can be drawn.
 */
package app.cast.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.LocalAppTypography
import de.bellarex.R

@Composable
fun ButtonContent(item: FunctionItem, isSelected: Boolean, enabled: Boolean) {
    // Start and end padding are 16dp and 18dp. SpaceBetween pushes the badge to the far end
    // whatever the label's length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When selected, a 20dp check plus a 7dp spacer push the label 27dp to the right. When
            // not selected, the label starts at the row's padding.
            if (isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_check_24),
                    contentDescription = stringResource(id = 2132082692),
                    modifier = Modifier.size(20.dp),
                    tint = if (enabled) Color.White else Color.Gray
                )
                Spacer(modifier = Modifier.width(7.dp))
            }
            Text(
                text = stringResource(id = item.label),
                color = if (enabled) Color.White else Color.Gray,
                style = LocalAppTypography.current.buttonLabel
            )
        }
        // A badge that is not highlighted has a transparent background, so only its icon shows.
        val background = if (item.highlighted) colorResource(id = 2131100507) else Color.Transparent
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(30.dp)
                .background(background, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = item.icon),
                contentDescription = "",
                modifier = Modifier.padding(5.dp),
                tint = if (enabled) {
                    if (item.highlighted) colorResource(id = 2131100568) else Color.White
                } else {
                    Color.Gray
                }
            )
        }
    }
}
