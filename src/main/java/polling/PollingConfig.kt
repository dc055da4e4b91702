package polling

import com.google.firebase.crashlytics.internal.settings.Settings

/**
 * The crash reporter's settings: valid until [expiresAtMillis]; on-demand uploads are limited to
 * [onDemandUploadRatePerMinute] and back off by [onDemandBackoffBase] per
 * [onDemandBackoffStepDurationSeconds].
 */
class PollingConfig(
    val expiresAtMillis: Long,
    val options: PollingOptions,
    val featureFlags: Settings.FeatureFlagData,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int
)
