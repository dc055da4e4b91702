package app.events

import tracking.AnalyticsEventBase

/** Sends the e-commerce events (checkout, purchase) to the app's analytics sink [tracker]. */
class EventTracker(val tracker: AnalyticsEventBase)
