package push

/**
 * The push toggle's state on the settings screen: enabled is what the TelnoTec SDK reports as
 * subscribed, permitted whether notifications may be shown. The toggle shows on only when both
 * hold.
 */
data class PushState(
    val enabled: Boolean = false,
    val permitted: Boolean = true,
)
