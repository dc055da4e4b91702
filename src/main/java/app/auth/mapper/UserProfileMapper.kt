package app.auth.mapper

import app.auth.dto.UserProfileDTO
import auth.DialogType
import auth.SubscriptionType
import auth.UserProfile
import auth.UserSubscription

/**
 * Maps the API's user profile to the app's; the subscription's type and source keep their names.
 */
fun UserProfileDTO.toStationModel(): UserProfile =
    UserProfile(
        id = id,
        email = email,
        subscription = subscription?.let {
            UserSubscription(
                type = enumValueOf<SubscriptionType>(it.type.name),
                source = enumValueOf<DialogType>(it.source.name),
                title = it.title,
            )
        },
        created = created,
        alexaLink = alexaLink,
    )
