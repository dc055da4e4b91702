/*
 * Builds the Compose pieces of a casting control panel: a column of fixed-size buttons, a row of
 * cards and a labelled text button, all drawn on black or transparent backgrounds. Each piece gets
 * a FunctionItem plus active and enabled flags. Those flags come from ExtendedFunctionUiState, or
 * in ItemList from a FunctionViewModel's uiState flow, and isEnabled also takes the casting state.
 * Clicks go on to ClickHandler, ContainerViewModel and callbacks, so changes reach these functions
 * only as new parameters or flow values on recomposition.
 */
package app.cast.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cast.click.ClickHandler
import app.dialog.ContainerViewModel
import app.cast2.CastingState
import app.cast2.ConnectionState
import dimens.LocalDimensions
import com.google.android.gms.internal.measurement.B1_2

/**
 * Horizontal padding, in dp, of the column in CastContent.
 */
val spacing = 20f
val actionItems = listOf(
    FunctionItem.Connection,
    FunctionItem.SaveToggled,
    FunctionItem.Share
)
/**
 * Clicks are passed to handleItemClick with both raw flags, so it can still tell active from
 * enabled. An active item is disabled even when isEnabled is true: isEnabled=true and
 * isActive=true give enabled=false, so the gray disabled content color shows, not the white that
 * contentColor would pick.
 */
@Composable
fun ItemButton(
    modifier: Modifier = Modifier,
    item: FunctionItem,
    clickHandler: ClickHandler,
    viewModel: ContainerViewModel,
    isActive: Boolean,
    isEnabled: Boolean,
    onBackClick: () -> Unit
) {
    Button(
        onClick = { handleItemClick(isActive, item, onBackClick, clickHandler, viewModel, isEnabled) },
        modifier = modifier.size(60.dp, 70.dp),
        enabled = isEnabled && !isActive,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Black,
            contentColor = if (isEnabled) Color.White else Color.Gray,
            disabledContainerColor = Color.Black,
            disabledContentColor = Color.Gray
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = LocalDimensions.current.elevation)
    ) {
        // The content gets the raw isActive and isEnabled values, not the combined enabled value
        // used by the button.
        ItemButtonContent(item, isActive, isEnabled)
    }
}

/**
 * Draws one ItemButton per list entry, in list order, with 12 dp gaps and 20 dp padding on every
 * side. The default functionViewModel comes from viewModel(), so callers in the same
 * ViewModelStoreOwner share it.
 */
@Composable
fun ItemList(
    modifier: Modifier,
    list: ArrayList<FunctionItem>,

    clickHandler: ClickHandler,
    viewModel: ContainerViewModel,
    castingState: CastingState,
    onBackClick: () -> Unit,
    functionViewModel: FunctionViewModel = androidx.lifecycle.viewmodel.compose.viewModel()){
    // collectAsState subscribes to the flow, so each new uiState recomposes the list and
    // recomputes every item's flags.
    val uiState by functionViewModel.uiState.collectAsState()
    Column(
        modifier = modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        for (item in list) {
            ItemButton(
                item = item,
                clickHandler = clickHandler,
                viewModel = viewModel,
                isActive = uiState.isActive(item),
                isEnabled = uiState.isEnabled(item, castingState),
                onBackClick = onBackClick
            )
        }
    }
}

/**
 * Shows one item as a 67 by 77 dp card whose colors are all transparent, so only ItemCardContent
 * and the elevation shadow are visible.
 */
@Composable
fun ItemCard(
    modifier: Modifier,
    extendedFunctionUiState: ExtendedFunctionUiState,
    item: FunctionItem,
    clickHandler: ClickHandler,
    viewModel: ContainerViewModel,
    connectionState: ConnectionState,
    castingState: CastingState
){
    // The connection item follows the connection state, the other items their own flag
    val checked = if (item == FunctionItem.Connection) {
        // A Connection item counts as checked only at ConnectionState.CONNECTED, whatever its
        // isChecked holds.
        connectionState == ConnectionState.CONNECTED
    } else {
        item.isChecked
    }
    val isActive = extendedFunctionUiState.isActive(item)
    val isEnabled = extendedFunctionUiState.isEnabled(item, castingState)
    Card(
        modifier = modifier.size(67.dp, 77.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = LocalDimensions.current.elevation)
    ) {
        // Unlike ItemButton, the card applies no combined enabled rule; the raw isEnabled,
        // isActive and checked values go to ItemCardContent along with the card's modifier.
        ItemCardContent(
            item,
            connectionState,
            clickHandler,
            isEnabled,
            checked,
            modifier,
            isActive,
            viewModel,
            castingState
        )
    }
}

/**
 * Disabled while selected, as ItemButton is while active. The textRes string serves only as the
 * accessibility contentDescription; TextButtonContent draws the icon, spinner and selectedRes
 * state.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    textRes: Int,
    selectedRes: Int,
    selected: Boolean,
    onClickListener: () -> Unit,
    isEnabled: Boolean,
    showSpinner: Boolean
) {
    val description = stringResource(textRes)
    Button(
        onClick = { onClickListener() },
        modifier = modifier.fillMaxWidth().semantics { contentDescription = description },
        enabled = isEnabled && !selected,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Black,
            contentColor = if (isEnabled) Color.White else Color.Gray,
            disabledContainerColor = Color.Black,
            disabledContentColor = Color.Gray
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        TextButtonContent(iconRes, showSpinner, selected, selectedRes, isEnabled)
    }
}

@Composable
fun CastContent(
    modifier: Modifier = Modifier,
    list: ArrayList<FunctionItem>,
    clickHandler: ClickHandler,
    viewModel: ContainerViewModel,
    connectionState: ConnectionState,
    castingState: CastingState,
    extendedFunctionUiState: ExtendedFunctionUiState
) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = spacing.dp)) {
        // Only at CastingState.CONNECTED does the column get the extra content bound to
        // clickHandler::onCastInfoClick and a 16 dp gap; otherwise the card row starts at the top.
        if (castingState == CastingState.CONNECTED) {
            B1_2.a(null, clickHandler::onCastInfoClick)
            Spacer(modifier = Modifier.height(16.dp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            for (item in list) {
                // Every card gets weight(1f), so the row's width minus the 12 dp gaps is split
                // equally: three cards in a 300 dp row get 92 dp each.
                ItemCard(
                    modifier = Modifier.weight(1f),
                    extendedFunctionUiState = extendedFunctionUiState,
                    item = item,
                    clickHandler = clickHandler,
                    viewModel = viewModel,
                    connectionState = connectionState,
                    castingState = castingState
                )
            }
        }
    }
}
