/*
 * Draws subscription plan toggles. ToggleItemGroup wraps each ToggleItem in a clickable box around
 * a ToggleItemRow, which shows the title and, when one is present, a percentage badge from
 * percentageLabel. The selected item gets a shadow and a filled rounded background, and its state
 * is exposed to accessibility through stateDescription. The orientation decides whether items
 * stack in a Column or share the width in a Row. Selection is not stored here: callers set
 * isSelected on each item and receive taps through onItemSelected.
 */
package app.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.subscription.SubscriptionProductId
import theme.LocalAppTypography

/**
 * Fixed pair of items with literal titles. The first is selected and carries "-10", which
 * percentageLabel renders as "-10%".
 */
val plans = listOf(
    ToggleItem(
        id = SubscriptionProductId.PREMIUM_YEAR,
        title = "Yearly",
        percentage = "-10",
        isSelected = true
    ),
    ToggleItem(
        id = SubscriptionProductId.PREMIUM_MONTH,
        title = "Halfyear",
        percentage = null,
        isSelected = false
    )
)

/**
 * Appends a percent sign to the given text and draws it over an image stretched to the box with
 * FillBounds. The 6 dp padding sets how far the badge extends beyond the text.
 */
@Composable
fun percentageLabel(modifier: Modifier = Modifier, percentage: String) {
    Box(
        modifier = modifier
            .paint(painterResource(2131231079), contentScale = ContentScale.FillBounds)
            .padding(6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "$percentage%",
            color = colorResource(2131100477),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.caption
        )
    }
}

@Composable
fun ToggleItemRow(modifier: Modifier = Modifier, item: ToggleItem) {
    Row(
        modifier = modifier
            .padding(
                horizontal = 16.dp,
                vertical = 4.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Because fill is false, this row takes only the width the title needs, up to what the
        // badge leaves over. A long title is then cut with an ellipsis on one line instead of
        // pushing the badge out of the row.
        Row(modifier = Modifier.weight(1f, fill = false)) {
            Text(
                text = item.title,
                modifier = Modifier.wrapContentWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.body.copy(fontWeight = FontWeight.Medium)
            )
        }
        // The 4 dp gap and the badge appear only for a non-null percentage. Without them, the
        // title is the only child and sits at the start.
        if (item.percentage != null) {
            Spacer(modifier = Modifier.width(4.dp))
            percentageLabel(percentage = item.percentage)
        }
    }
}

@Composable
fun ToggleItemGroup(
    modifier: Modifier,
    variant: ToggleOrientation,
    list: List<ToggleItem>,
    onItemSelected: (SubscriptionProductId) -> Unit
) {
    // Shared body for both orientations. The caller passes a per-item modifier so the Row case can
    // give every item equal weight, while the Column case passes a plain Modifier. Both
    // descriptions are resolved once per composition, outside the loop.
    val items: @Composable (Modifier) -> Unit = { itemModifier ->
        val selectedDescription = stringResource(2132082712)
        val unselectedDescription = stringResource(2132082702)
        for (item in list) {
            // the selected item is raised and highlighted
            val highlight = if (item.isSelected) {
                Modifier
                    .shadow(
                        12.dp,
                        ambientColor = Color(0x33000000),
                        spotColor = Color(0x33000000)
                    )
                    .background(colorResource(2131100477), RoundedCornerShape(8.dp))
            } else {
                Modifier
            }
            // The semantics and clickable modifiers sit after the highlight, so the whole
            // highlighted box is the tap target. A tap reports only item.id; the highlight moves
            // only when the caller rebuilds the list with new isSelected values.
            Box(
                modifier = highlight
                    .then(itemModifier.semantics {
                        stateDescription = if (item.isSelected) selectedDescription else unselectedDescription
                    })
                    .clickable(onClick = { onItemSelected(item.id) })
            ) {
                ToggleItemRow(item = item)
            }
        }
    }
    when (variant) {
        ToggleOrientation.VERTICAL -> {
            Column(
                modifier = modifier
                    .height(IntrinsicSize.Min)
                    .background(colorResource(2131100480), RoundedCornerShape(8.dp))
                    .padding(4.dp)
            ) { items(Modifier) }
        }
        // Each item gets weight(1f), so, for example, two items each take half of the width left
        // after the 4 dp padding.
        ToggleOrientation.HORIZONTAL -> {
            Row(
                modifier = modifier
                    .height(IntrinsicSize.Min)
                    .background(colorResource(2131100480), RoundedCornerShape(8.dp))
                    .padding(4.dp)
            ) { items(Modifier.weight(1f)) }
        }
    }
}
