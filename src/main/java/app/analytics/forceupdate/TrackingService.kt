package app.analytics.forceupdate

import tracking.AnalyticsEventBase

/**
 * The analytics sink that the forced-update check reports its events (update_dialog_shown,
 * update_action_taken, update_check_failed) to.
 */
class TrackingService(val analytics: AnalyticsEventBase)
