package de.bellarex.payment.ui

import app.tasks.ConstraintHelpers
import tracking.TrackableEvent

/** A completed subscription purchase, with the bought plan's title. */
data class SubscriptionSuccessEvent(
    val productTitle: String
) : TrackableEvent {

    override val name = "subscription_success"

    override val data = mapOf(
        "item_name" to productTitle,
        "timestamp" to ConstraintHelpers.currentTimestamp()
    )
}
