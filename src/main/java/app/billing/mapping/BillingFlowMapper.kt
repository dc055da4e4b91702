/*
 * Converts each upstream value into the shape the downstream collector expects. The integer mode
 * fixed at construction picks one conversion: media metadata into labelled rows or built from a
 * server DTO, purchase and product lists from the billing library, network and casting states,
 * audio preset lists, or media ids. emit casts the incoming value to the type that mode needs,
 * converts it and hands the result to next. No state is kept between calls, so the order of values
 * only matters to the downstream collector.
 */
package app.billing.mapping

import android.os.Bundle
import androidx.compose.ui.unit.Constraints
import androidx.core.text.parseAsHtml
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.android.billingclient.api.ProductDetails
import coil.size.Dimension
import coil.size.Size
import app.cast2.CastingState
import app.cast2.ConnectionState
import app.config3.ExtraDataDTO
import app.config3.MetadataDTO
import app.model2.AudioPreset
import app.model2.BackgroundPreset
import app.model2.ClassicPreset
import app.model2.CustomPreset
import app.model2.EmptyPreset
import app.model2.HousePreset
import app.model2.JazzPreset
import app.model2.LoungePreset
import app.model2.SmallSpeakerPreset
import app.model2.VoicePreset
import app.model2.WellnessPreset
import app.network.NetworkAvailable
import app.network.NetworkState
import app.network.NetworkUnavailable
import app.subscription.PricedOffer
import app.subscription.SubscriptionProduct
import app.subscription.SubscriptionProductId
import com.android.billingclient.api.Purchase
import de.bellarex.payment.data.BillingConfigException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Converts each upstream value according to [mode] and forwards the result to [next].
 */
class BillingFlowMapper(
    val next: FlowCollector<Any?>,
    val mode: Int
) : FlowCollector<Any?> {
    /**
     * Each branch casts value unchecked to the type its mode expects, so a value of another type
     * throws ClassCastException before anything is emitted. Apart from mode 4, every branch emits
     * exactly once per call.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val metadata = value as MediaMetadata
                // Builds pairs of integer keys and display text. Composer, title and description
                // go through parseAsHtml, so their HTML markup becomes styled text, while the
                // ensemble, conductor, soloist and interpreter values pass through as plain
                // strings.
                mutableListOf<Pair<Int, CharSequence>>().apply {
                    // Insertion order is the order of the emitted pairs. Null or blank fields are
                    // left out, so the list may be empty. Mode 5 fills composer (the piece's
                    // artist), title, conductor and the extras.
                    metadata.composer?.takeIf { it.isNotBlank() }?.let { add(2132082925 to it.toString().parseAsHtml()) }
                    metadata.title?.takeIf { it.isNotBlank() }?.let { add(2132082934 to it.toString().parseAsHtml()) }
                    // The extras keys read here must match the ones mode 5 writes into its Bundle,
                    // or these rows disappear without any error.
                    metadata.extras?.getString("key:ensemble")?.takeIf { it.isNotBlank() }?.let {
                        add(2132082928 to it)
                    }
                    metadata.conductor?.takeIf { it.isNotBlank() }?.let {
                        add(2132082926 to it.toString())
                    }
                    metadata.extras?.getString("key:solists")?.takeIf { it.isNotBlank() }?.let {
                        add(2132082931 to it)
                    }
                    metadata.extras?.getString("key:interprets")?.takeIf { it.isNotBlank() }?.let {
                        add(2132082929 to it)
                    }
                    metadata.description?.takeIf { it.isNotBlank() }?.let {
                        add(2132082922 to it.toString().parseAsHtml())
                    }
                }.let { next.emit(it) }
            }
            // Mode 1 (metadata to a playback item through a mapper that exists nowhere) and modes 2
            // and 3 (DataStore's internal read state, Compose to Coil sizes: library internals) have
            // no caller.
            4 -> {
                val constraints = value as Constraints
                // Each dimension uses its maximum only when it is bounded, otherwise it is left
                // undefined.
                val coilSize = if (constraints.isZero) {
                    null
                } else {
                    Size(
                        if (constraints.hasBoundedWidth) Dimension(constraints.maxWidth) else Dimension.Undefined,
                        if (constraints.hasBoundedHeight) Dimension(constraints.maxHeight) else Dimension.Undefined,
                    )
                }
                if (coilSize != null) {
                    next.emit(coilSize)
                }
            }
            5 -> {
                val metadata = value as MetadataDTO
                // A missing extdata falls back to the EMPTY instance, so the conductor and extras
                // calls below always read from a non-null object.
                val extraDataDTO = metadata.extdata ?: ExtraDataDTO.EMPTY
                val builder = MediaMetadata.Builder().apply {
                    // The artist is stored twice, as artist and as composer, and the song twice,
                    // as title and display title; mode 0 reads the composer copy.
                    setArtist(metadata.artist)
                    setTitle(metadata.song)
                    setDisplayTitle(metadata.song)
                    setComposer(metadata.artist)
                    setConductor(extraDataDTO.conductor)
                    setArtworkUri(android.net.Uri.parse(metadata.cover))
                    // The channel fills both description and station, so mode 0 shows the channel
                    // in its description row.
                    setDescription(metadata.channel)
                    setStation(metadata.channel)
                    setExtras(Bundle().apply {
                        putString("key:ensemble", extraDataDTO.ensemble)
                        putString("key:solists", extraDataDTO.solist)
                        putString("key:interprets", extraDataDTO.interprets)
                    })
                }
                next.emit(builder.build())
            }
            // Modes 6 and 7 split the same purchase list by isAcknowledged, so together they cover
            // each purchase exactly once; an empty input emits an empty list.
            6 -> (value as List<Purchase>)
                .filter { it.isAcknowledged }
                .let { next.emit(it) }
            7 -> (value as List<Purchase>)
                .filterNot { it.isAcknowledged }
                .let { next.emit(it) }
            8 -> {
                // A product is logged through Timber and left out when its offer details are null
                // or empty, when no priced phase is found, or when its id is none of the three
                // handled ids. The emitted list may therefore be shorter than the input, or empty.
                val products = ArrayList<SubscriptionProduct>()
                val iterator = (value as List<ProductDetails>).iterator()
                while (iterator.hasNext()) {
                    val productDetails = iterator.next()
                    val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                    val productId = productDetails.productId
                    val product = if (subscriptionOfferDetails == null) {
                        Timber.e(BillingConfigException("Subscription offer details are null for $productId"))
                        null
                    } else if (subscriptionOfferDetails.isEmpty()) {
                        Timber.e(BillingConfigException("Subscription offer details are empty for $productId"))
                        null
                    } else {
                        val subscriptionProductId = SubscriptionProductId.fromProductId(productId)
                        // Cheapest pricing phase over all offers
                        val offerIterator = subscriptionOfferDetails.iterator()
                        // The strict comparison keeps the first phase seen on ties. Example: a
                        // free trial phase at 0 micros and paid phases at 4990000 and 49990000
                        // make the 0-micro trial phase bestOffer.
                        var lowestPrice = Long.MAX_VALUE
                        var bestOffer: PricedOffer? = null
                        while (offerIterator.hasNext()) {
                            val offer = offerIterator.next()
                            val phaseIterator = offer.pricingPhases.pricingPhaseList.iterator()
                            while (phaseIterator.hasNext()) {
                                val phase = phaseIterator.next()
                                val price = phase.priceAmountMicros
                                if (price < lowestPrice) {
                                    bestOffer = PricedOffer(offer, phase)
                                    lowestPrice = price
                                }
                            }
                        }

                        // Most expensive pricing phase over the offers that are not free trials
                        val paidOfferIterator = subscriptionOfferDetails.filterNot { it.offerId == "freetrial" }.iterator()
                        var highestPrice = Long.MIN_VALUE
                        var basePlanDetails: PricedOffer? = null
                        while (paidOfferIterator.hasNext()) {
                            val offer = paidOfferIterator.next()
                            val phaseIterator = offer.pricingPhases.pricingPhaseList.iterator()
                            while (phaseIterator.hasNext()) {
                                val phase = phaseIterator.next()
                                val price = phase.priceAmountMicros
                                if (price > highestPrice) {
                                    basePlanDetails = PricedOffer(offer, phase)
                                    highestPrice = price
                                }
                            }
                        }

                        // Both a cheapest and a base phase are required. The premium month and
                        // year ids share one pair of trailing integer arguments, and the ad-free
                        // year id uses another pair.
                        if (bestOffer != null && basePlanDetails != null) {
                            when (subscriptionProductId) {
                                SubscriptionProductId.PREMIUM_MONTH, SubscriptionProductId.PREMIUM_YEAR -> SubscriptionProduct(
                                    subscriptionProductId,
                                    subscriptionOfferDetails,
                                    productDetails,
                                    basePlanDetails,
                                    bestOffer,
                                    2132083281,
                                    2132083280,
                                )
                                SubscriptionProductId.AD_FREE_YEAR -> SubscriptionProduct(
                                    SubscriptionProductId.AD_FREE_YEAR,
                                    subscriptionOfferDetails,
                                    productDetails,
                                    basePlanDetails,
                                    bestOffer,
                                    2132083254,
                                    2132083253,
                                )
                                else -> {
                                    Timber.e(BillingConfigException("Unknown SubscriptionProductId for $productId"))
                                    null
                                }
                            }
                        } else {
                            Timber.e(BillingConfigException("Missing Price Details for $productId"))
                            null
                        }
                    }
                    if (product != null) {
                        products.add(product)
                    }
                }
                // The list is emitted even when every product was dropped.
                next.emit(products)
            }
            // A null value or a null media id emits null, not nothing. Unknown modes in the else branch
            // behave the same way.
            9 -> (value as MediaItem?)?.mediaId?.toInt()
                .let { next.emit(it) }
            // Emits true only for NetworkAvailable and false for NetworkUnavailable.
            10 -> when (value as NetworkState) {
                NetworkAvailable -> true
                NetworkUnavailable -> false
            }.let { next.emit(it) }
            11 -> {
                val currentPreset = value as AudioPreset
                val defaultPreset: AudioPreset = EmptyPreset.INSTANCE
                // EmptyPreset comes first, followed by the eight other fixed instances in this
                // order. One CustomPreset is then appended last, giving ten entries.
                val presets = listOf<AudioPreset>(
                    defaultPreset,
                    BackgroundPreset.INSTANCE,
                    ClassicPreset.INSTANCE,
                    HousePreset.INSTANCE,
                    JazzPreset.INSTANCE,
                    LoungePreset.INSTANCE,
                    SmallSpeakerPreset.INSTANCE,
                    VoicePreset.INSTANCE,
                    WellnessPreset.INSTANCE,
                ).toMutableList()
                // Id 9 marks a custom preset, whose values are carried over
                presets.add(if (currentPreset.id == 9) CustomPreset(currentPreset.bands) else CustomPreset(defaultPreset.bands))
                // For a current preset with any id other than 9, for example 3, the appended
                // CustomPreset takes EmptyPreset's bands instead of the current preset's bands.
                next.emit(presets)
            }
            // toInt truncates any Number, so 2.7 is compared as 2. The result is true whenever
            // that id differs from EmptyPreset's id.
            12 -> next.emit((value as Number).toInt() != EmptyPreset.INSTANCE.id)
            // Only CONNECTED and CONNECTING keep their meaning; every other CastingState becomes
            // DISCONNECTED.
            13 -> when (value as CastingState) {
                CastingState.CONNECTED -> ConnectionState.CONNECTED
                CastingState.CONNECTING -> ConnectionState.CONNECTING
                else -> ConnectionState.DISCONNECTED
            }.let { next.emit(it) }
            else -> (value as MediaItem?)?.mediaId?.toInt()
                .let { next.emit(it) }
        }
    }
}
