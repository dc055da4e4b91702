package app.billing.mapping

import android.os.Bundle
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
import app.playback.toPlaybackItem
import app.subscription.PricedOffer
import app.subscription.SubscriptionProduct
import app.subscription.SubscriptionProductId
import app.text.toSpannedHtml
import com.android.billingclient.api.Purchase
import de.bellarex.payment.data.BillingConfigException
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt
import P1.Z_2
import P1.l0_2
import P1.u0_2
import P1.v0_2
import p2.H_2
import p2.J_2
import p2.K_2

/**
 * Converts each upstream value according to [mode] and forwards the result to [next].
 */
class BillingFlowMapper(
    val next: FlowCollector<Any?>,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The mode is fixed per instance. A value of the wrong type for the mode fails its cast
        // with ClassCastException.
        when (mode) {
            0 -> {
                val metadata = value as K_2
                mutableListOf<Pair<Int, String>>().apply {
                    // Insertion order is the order of the emitted pairs. Null or blank fields are
                    // left out, so the list may be empty.
                    metadata.T?.takeIf { it.isNotBlank() }?.let { add(2132082925 to it.toSpannedHtml()) }
                    metadata.d?.takeIf { it.isNotBlank() }?.let { add(2132082934 to it.toSpannedHtml()) }
                    // These bundle keys must match the ones written in mode 5. Unlike the other
                    // fields, these values are added without HTML conversion.
                    metadata.b0?.getString("key:ensemble")?.takeIf { it.isNotBlank() }?.let {
                        add(2132082928 to it)
                    }
                    metadata.U?.takeIf { it.isNotBlank() }?.let {
                        add(2132082926 to it.toString())
                    }
                    metadata.b0?.getString("key:solists")?.takeIf { it.isNotBlank() }?.let {
                        add(2132082931 to it)
                    }
                    metadata.b0?.getString("key:interprets")?.takeIf { it.isNotBlank() }?.let {
                        add(2132082929 to it)
                    }
                    metadata.m?.takeIf { it.isNotBlank() }?.let {
                        add(2132082922 to it.toSpannedHtml())
                    }
                }.let { next.emit(TitleMetadataState(it)) }
            }
            1 -> {
                val mediaMetadata = value as K_2
                val playbackItem = mediaMetadata.toPlaybackItem()
                next.emit(playbackItem)
            }
            // Only P1.d_2 passes a value on. Every other state ends the flow with an exception,
            // and l0_2 rethrows the one it carries.
            2 -> when (val state = value as u0_2) {
                is l0_2 -> throw state.b
                is P1.d_2 -> next.emit(state.b)
                is Z_2, is v0_2 -> throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: " + "https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                )
            }
            3 -> {
                val size = value as l0.f_2
                val packedSize = size.a
                // Both packed dimensions are NaN
                val coilSize = if (packedSize == 9205357640488583168L) {
                    q4.f_2.c
                } else if (l0.f_2.d(packedSize) >= 0.5 && l0.f_2.b(packedSize) >= 0.5) {
                    q4.f_2(
                        if (l0.f_2.d(packedSize).isFinite()) q4.a_2(l0.f_2.d(packedSize).roundToInt()) else q4.b_2.e,
                        if (l0.f_2.b(packedSize).isFinite()) q4.a_2(l0.f_2.b(packedSize).roundToInt()) else q4.b_2.e,
                    )
                }
                else {
                    null
                }
                // When no size can be built, nothing is emitted and the upstream value is silently
                // skipped.
                if (coilSize != null) {
                    next.emit(coilSize)
                }
            }
            4 -> {
                val constraints = value as X0.a_2
                val packedConstraints = constraints.a
                // Each dimension uses its value only when e or d allows it, otherwise it falls
                // back to q4.b_2.e.
                val coilSize = if (X0.a_2.l(packedConstraints)) {
                    null
                } else {
                    q4.f_2(
                        if (X0.a_2.e(packedConstraints)) q4.a_2(X0.a_2.i(packedConstraints)) else q4.b_2.e,
                        if (X0.a_2.d(packedConstraints)) q4.a_2(X0.a_2.h(packedConstraints)) else q4.b_2.e,
                    )
                }
                if (coilSize != null) {
                    next.emit(coilSize)
                }
            }
            5 -> {
                val metadata = value as MetadataDTO
                // Null extras fall back to EMPTY, so the bundle always gets all three keys.
                val extraDataDTO = metadata.extras ?: ExtraDataDTO.EMPTY
                val builder = J_2().apply {
                    b = metadata.artist
                    a = metadata.title
                    e = metadata.title
                    y = metadata.artist
                    z = extraDataDTO.composer
                    l = android.net.Uri.parse(metadata.imageUrl)
                    g = metadata.album
                    E = metadata.album
                    G = Bundle().apply {
                        putString("key:ensemble", extraDataDTO.ensemble)
                        putString("key:solists", extraDataDTO.solists)
                        putString("key:interprets", extraDataDTO.interprets)
                    }
                }
                next.emit(K_2(builder))
            }
            // Modes 6 and 7 split the same list into two halves with no overlap. With the default
            // of true, a purchase whose data lacks the flag counts as acknowledged and lands here,
            // not in mode 7.
            6 -> (value as List<Purchase>)
                .filter { it.c.optBoolean("acknowledged", true) }
                .let { next.emit(it) }
            7 -> (value as List<Purchase>)
                .filterNot { it.c.optBoolean("acknowledged", true) }
                .let { next.emit(it) }
            8 -> {
                val products = ArrayList<SubscriptionProduct>()
                val iterator = (value as List<v4.p_2>).iterator()
                while (iterator.hasNext()) {
                    val productDetails = iterator.next()
                    val subscriptionOfferDetails = productDetails.j
                    val productId = productDetails.c
                    // A null or empty offer list is reported and skipped without stopping the
                    // loop, so one misconfigured product never hides the others.
                    val product = if (subscriptionOfferDetails == null) {
                        Cg.c_2.a.c(BillingConfigException("Subscription offer details are null for $productId"))
                        null
                    } else if (subscriptionOfferDetails.isEmpty()) {
                        Cg.c_2.a.c(BillingConfigException("Subscription offer details are empty for $productId"))
                        null
                    } else {
                        val subscriptionProductId = SubscriptionProductId.fromProductId(productId)
                        // Cheapest pricing phase over all offers
                        val offerIterator = subscriptionOfferDetails.iterator()
                        var lowestPrice = Long.MAX_VALUE
                        var bestOffer: PricedOffer? = null
                        while (offerIterator.hasNext()) {
                            val offer = offerIterator.next()
                            val phaseIterator = offer.d.d.iterator()
                            while (phaseIterator.hasNext()) {
                                val phase = phaseIterator.next()
                                val price = phase.b
                                // The comparison is strict, so among phases with the same lowest
                                // price the first one found wins.
                                if (price < lowestPrice) {
                                    bestOffer = PricedOffer(offer, phase)
                                    lowestPrice = price
                                }
                            }
                        }

                        // Most expensive pricing phase over the offers that are not free trials
                        val paidOfferIterator = subscriptionOfferDetails.filterNot { it.b == "freetrial" }.iterator()
                        // Every offer tagged "freetrial" is left out here, so if all of them are
                        // free trials basePlanDetails stays null and the product is dropped as
                        // missing price details. Because the test is strict, the first phase found
                        // keeps a tied highest price.
                        var highestPrice = Long.MIN_VALUE
                        var basePlanDetails: PricedOffer? = null
                        while (paidOfferIterator.hasNext()) {
                            val offer = paidOfferIterator.next()
                            val phaseIterator = offer.d.d.iterator()
                            while (phaseIterator.hasNext()) {
                                val phase = phaseIterator.next()
                                val price = phase.b
                                if (price > highestPrice) {
                                    basePlanDetails = PricedOffer(offer, phase)
                                    highestPrice = price
                                }
                            }
                        }

                        // Both results must exist. They can be missing even with offers present,
                        // for example when no offer has any pricing phase.
                        if (bestOffer != null && basePlanDetails != null) {
                            // Only the premium month and year products and the ad-free year
                            // product are built. Any other id is reported and dropped.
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
                                    Cg.c_2.a.c(BillingConfigException("Unknown SubscriptionProductId for $productId"))
                                    null
                                }
                            }
                        } else {
                            Cg.c_2.a.c(BillingConfigException("Missing Price Details for $productId"))
                            null
                        }
                    }
                    if (product != null) {
                        products.add(product)
                    }
                }
                // The list is emitted even when every product was dropped, so collectors may
                // receive an empty list.
                next.emit(products)
            }
            // A null value or a null d emits null, not nothing. Unknown modes in the else branch
            // behave the same way.
            9 -> (value as H_2?)?.d?.toInt()
                .let { next.emit(it) }
            10 -> when (value as NetworkState) {
                NetworkAvailable -> true
                NetworkUnavailable -> false
            }.let { next.emit(it) }
            11 -> {
                val currentPreset = value as AudioPreset
                val defaultPreset: AudioPreset = EmptyPreset
                val presets = listOf(
                    defaultPreset,
                    BackgroundPreset,
                    ClassicPreset,
                    HousePreset,
                    JazzPreset,
                    LoungePreset,
                    SmallSpeakerPreset,
                    VoicePreset,
                    WellnessPreset,
                ).toMutableList()
                // Id 9 marks a custom preset, whose values are carried over
                presets.add(if (currentPreset.id == 9) CustomPreset(currentPreset.bands) else CustomPreset(defaultPreset.bands))
                next.emit(presets)
            }
            // Number accepts any numeric type. toInt truncates it first, so 0.7 compares as 0.
            12 -> next.emit((value as Number).toInt() != EmptyPreset.id)
            // Any casting state other than these two maps to DISCONNECTED.
            13 -> when (value as CastingState) {
                CastingState.CONNECTED -> ConnectionState.CONNECTED
                CastingState.CONNECTING -> ConnectionState.CONNECTING
                else -> ConnectionState.DISCONNECTED
            }.let { next.emit(it) }
            else -> (value as H_2?)?.d?.toInt()
                .let { next.emit(it) }
        }
    }
}
