/*
 * Draws the subscription paywall from the payment view model's state. PaywallScreen collects
 * uiState and picks one of three views by the kind of its products result. PaywallContent gets the
 * view model's callbacks for selecting a plan, buying and opening the terms, while PaywallError
 * gets only the support callback. PaywallContent builds one PlanCard per plan plus the buy button,
 * and both pages make part of their text clickable through linkedText. The selection is not kept
 * here: a tap reports the product id to the view model, and the new id comes back through uiState.
 */
package de.bellarex.payment.ui.paywall

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.enums.UiSubscriptionProduct
import app.payment.PaymentViewModel
import app.subscription.SubscriptionProduct
import app.subscription.SubscriptionProductId
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import com.bellarex.ffm.de.R
import java.text.DateFormat
import java.time.Period
import java.util.Calendar

/**
 * The paywall: a spinner while Play's products load, the error page (with the support link) when
 * they cannot be loaded, else the plan cards (premium yearly and half-yearly, the cheaper one with
 * its "-N%" badge, and the yearly ad-free plan), the selected plan's trial and terms text with the
 * AGB link, and the buy button.
 */
@Composable
internal fun PaywallScreen(viewModel: PaymentViewModel) {
    // collectAsState recomposes the screen on every new uiState, so a changed selection or network
    // state redraws the cards and the button.
    val uiState by viewModel.uiState.collectAsState()
    // Success carries the loaded products and StationFailure a failed load; any other value of
    // products falls through to the spinner.
    when (val products = uiState.products) {
        is Success -> PaywallContent(
            products = products.data as UiSubscriptionProduct,
            selectedProductId = uiState.selectedProductId,
            isNetworkAvailable = uiState.isNetworkAvailable,
            onProductSelected = viewModel::onProductSelected,
            onBuyClick = viewModel::onBuyClick,
            onAGBClick = viewModel::onAGBClick
        )
        is StationFailure -> PaywallError(uiState.isNetworkAvailable, viewModel::onSupportClick)
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun PaywallError(isNetworkAvailable: Boolean, onSupportClick: () -> Unit) {
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
        // Without a network the products cannot load at all, so the page says only that the
        // purchase cannot be made; otherwise it points to the support.
        if (!isNetworkAvailable) {
            Text(stringResource(R.string.payment_error), textAlign = TextAlign.Center)
        } else {
            // The support sentence gets its link through linkedText, so a tap on the link text
            // calls onSupportClick.
            Text(
                linkedText(
                    stringResource(R.string.payment_error_support),
                    stringResource(R.string.payment_error_support_link),
                    onSupportClick
                ),
                style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center)
            )
        }
    }
}

@Composable
private fun PaywallContent(
    products: UiSubscriptionProduct,
    selectedProductId: SubscriptionProductId,
    isNetworkAvailable: Boolean,
    onProductSelected: (SubscriptionProductId) -> Unit,
    onBuyClick: () -> Unit,
    onAGBClick: () -> Unit
) {
    // The selected id is mapped to its product; that product's formatted price feeds both the buy
    // button and the trial text.
    val selected = products.productFor(selectedProductId)
    val percentage = products.premiumPercentage
    val price = selected.price.formattedPrice
    // A best offer with a free phase is a trial: the text names the day the first payment is due
    // (today plus the 7 trial days) and the price from then on.
    val trialEnd = remember(selectedProductId) {
        // Keyed on the selection, the date is computed again only when another plan is picked and
        // otherwise kept across recompositions. add rolls over month and year ends, so a pick on
        // the 28th of a 30-day month gives the 5th of the next month.
        Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }.time
    }
    // A zero-price offer is what marks the trial; any paid offer gets the plain description,
    // without date or price.
    val description = if (selected.offer.priceMicros == 0L) {
        stringResource(R.string.payment_trial_description, DateFormat.getDateInstance().format(trialEnd), price)
    } else {
        stringResource(R.string.payment_description)
    }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cards always come in this order. A card is selected when its product id equals the
        // selected id. Only the card whose id matches the percentage's id gets a badge, the
        // percentage value followed by a percent sign, and a null percentage gives no badge at
        // all.
        listOf(products.premiumYearlyProduct, products.premiumHalfYearlyProduct, products.adFree).forEach { product ->
            PlanCard(
                product = product,
                badge = percentage?.takeIf { it.id == product.product }?.let { "${it.percentage}%" },
                selected = product.product == selectedProductId,
                onClick = { onProductSelected(product.product) }
            )
        }
        // Disabled without a network, so no purchase starts offline; the label carries the
        // selected plan's price.
        Button(
            onClick = onBuyClick,
            enabled = isNetworkAvailable,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.payment_title, price))
        }
        // The terms link is found inside the description, or appended after it when the
        // description does not contain it.
        Text(
            linkedText(description, stringResource(R.string.payment_terms_link), onAGBClick),
            style = MaterialTheme.typography.bodySmall.copy(textAlign = TextAlign.Center)
        )
    }
}

@Composable
private fun PlanCard(product: SubscriptionProduct, badge: String?, selected: Boolean, onClick: () -> Unit) {
    // billingPeriod is parsed as an ISO-8601 period; toTotalMonths gives years times 12 plus
    // months, so P1Y gives 12 and P6M gives 6. A period under a month, such as P1W, gives 0, which
    // coerceAtLeast raises to 1. A string that does not parse throws here.
    val months = Period.parse(product.price.phase.billingPeriod).toTotalMonths().coerceAtLeast(1L).toInt()
    // The selected card gets a 3 dp primary border and the others a 1 dp outline; the radio button
    // role lets accessibility services announce the card's selected state.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, role = Role.RadioButton, onClick = onClick),
        shape = RoundedCornerShape(11.dp),
        border = BorderStroke(
            if (selected) 3.dp else 1.dp,
            if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
        ),
        colors = CardDefaults.cardColors()
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the texts whatever width the badge leaves, so a long title wraps
            // rather than pushing the badge out.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(product.titleRes), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(product.descriptionRes), style = MaterialTheme.typography.bodyMedium)
                Text(
                    stringResource(R.string.payment_plan_period, product.price.formattedPrice, months),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            if (badge != null) {
                Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.primary) {
                    Text(
                        badge,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}

/** [text] with [linkText] clickable: where the text holds it, else appended to it. */
private fun linkedText(text: String, linkText: String, onClick: () -> Unit): AnnotatedString =
    buildAnnotatedString {
        append(text)
        // indexOf finds the first occurrence only: with the text "Read the terms" and the link
        // "terms", start is 9 and the link spans 9 to 14.
        var start = text.indexOf(linkText)
        // When the text does not contain the link, a space and the link are appended. start is
        // read after the space, so for a 10-character text the link spans 11 to 11 plus its
        // length.
        if (start < 0) {
            append(" ")
            start = length
            append(linkText)
        }
        // The range always covers exactly linkText's length from start; an empty linkText matches
        // at 0 and links nothing visible.
        addLink(
            LinkAnnotation.Clickable(
                linkText,
                TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))
            ) { onClick() },
            start,
            start + linkText.length
        )
    }
