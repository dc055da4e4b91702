/*
 * Holds what the player screen knows about saving, login and subscription, and decides from it
 * whether each function item is enabled or restricted. isItemEnabled builds on isItemRestricted
 * for every item except bookmark and favorite.
 */
package app.cast.ui

import app.cast2.CastingState
import app.support.DefaultCallbacks
import auth.SubscriptionType
import auth.UserSubscription

data class ExtendedFunctionUiState(
    val playerCanSave: Boolean = false,
    val isLoggedIn: Boolean = false,
    val userSubscription: UserSubscription = UserSubscription()
) {
    fun isItemEnabled(item: FunctionItem, castingState: CastingState): Boolean {
        return when (item) {
            // Bookmark and favorite depend only on playerCanSave here; their restriction is not
            // checked.
            FunctionItem.BOOKMARK, FunctionItem.FAVORITE -> playerCanSave

            // Of these items only the sleep timer has a menu twin that Cast hides while connected.
            else -> (item != FunctionItem.SLEEP_TIMER || DefaultCallbacks.isAvailable(CastItem.Sleeptimer, castingState)) && !isItemRestricted(
                item
            )
        }
    }

    fun isItemRestricted(item: FunctionItem): Boolean {
        return when (item) {
            // Quality items need a LIVE or PREMIUM subscription type; any other type restricts
            // them.
            FunctionItem.VIDEO_QUALITY -> userSubscription.type != SubscriptionType.LIVE && userSubscription.type != SubscriptionType.PREMIUM
            FunctionItem.AUDIO_QUALITY -> userSubscription.type != SubscriptionType.LIVE && userSubscription.type != SubscriptionType.PREMIUM
            // These are restricted only when saving is possible but the user is logged out. With
            // playerCanSave false they are not restricted, but they are still disabled.
            FunctionItem.BOOKMARK, FunctionItem.FAVORITE -> playerCanSave && !isLoggedIn
            FunctionItem.SKIP_SECONDS_FORWARD, FunctionItem.PLAYBACK_SPEED -> !userSubscription.isPremium
            FunctionItem.SLEEP_TIMER, FunctionItem.SHARE -> !isLoggedIn
            // The when has no else branch, so a new FunctionItem member will not compile until it
            // gets a branch here.
            FunctionItem.Connection, FunctionItem.DOWNLOAD, FunctionItem.AUDIO -> false
        }
    }
}
