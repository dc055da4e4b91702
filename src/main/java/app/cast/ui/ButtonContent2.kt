/*
 * Draws one item as a column: an icon inside a pill, an optional spinner beside it, then a label
 * underneath. The caller composes it through ItemContentRenderer. The constructor values are only
 * read while composing, so showing a new state takes a new instance. Selection decides both the
 * pill fill and the icon tint; the spinner and enabled flags only affect an unselected item.
 */
package app.cast.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import components.LoadingIndicator
import functions.ItemContentRenderer
import theme.LocalAppTypography

internal class ButtonContent2(
  private val textRes: Int,
  private val selected: Boolean,
  private val showSpinner: Boolean,
  private val iconRes: Int,
  private val enabled: Boolean,
) : ItemContentRenderer {
  @Composable
  override fun invoke(scope: RowScope) {
    Column(
      modifier =
        Modifier
          .padding(top = 13.dp, bottom = 9.dp)
          .fillMaxWidth(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // An unselected item keeps a transparent pill, so the circle shape is only visible when
        // selected.
        val backgroundColor =
          if (selected) {
            colorResource(2131100507)
          } else {
            Color.Transparent
          }

        // Weight 1f gives the pill whatever row width is left after the spinner is measured, so
        // showing the spinner narrows the pill rather than pushing it off the edge.
        Box(
          modifier =
            Modifier
              .weight(1f)
              .padding(horizontal = 12.dp)
              .height(30.dp)
              .background(backgroundColor, CircleShape),
          contentAlignment = Alignment.Center,
        ) {
          // The tint is chosen in order: selected gets the first color, an enabled item with no
          // spinner gets the second, and any other item gets the third. For example,
          // selected=false, enabled=true, showSpinner=true falls through to the third.
          Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint =
              colorResource(
                if (selected) 2131100568 else if (!showSpinner && enabled) 2131099685 else 2131100543,
              ),
          )
        }
        if (showSpinner) {
          LoadingIndicator(12.dp, 20.dp)
        }
      }
      Spacer(Modifier.height(5.dp))
      // Keeps the label at 14sp regardless of the system font scale.
      val fontSize = (14.sp.value / LocalDensity.current.fontScale).sp
      // At fontScale 1.3 the size becomes 14 / 1.3 ≈ 10.77sp, which the system scales back to
      // about 14sp. The cleared semantics mean the label adds nothing of its own to the
      // accessibility tree.
      Text(
        text = stringResource(textRes),
        modifier = Modifier.padding(horizontal = 10.dp).clearAndSetSemantics {},
        style = LocalAppTypography.current.label.copy(fontSize = fontSize),
      )
    }
  }
}
