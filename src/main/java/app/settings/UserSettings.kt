/*
 * Wraps a Preferences DataStore as the app's typed settings store: each setting has its own key,
 * one-shot suspend getters read a single snapshot with data.first(), and setters write through
 * edit. Login state comes from the token alone, so saveUserData makes the user count as logged in,
 * clearUserData ends it, and the user-id lookups check that state. The mapped flows emit a new
 * SettingsState on every change to the store, turning absent strings into empty ones.
 */
package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import auth.DialogType
import auth.SubscriptionType
import auth.UserData
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class UserSettings(private val store: DataStore<Preferences>) {

    private val tokenKey = stringPreferencesKey("key:token")
    private val refreshTokenKey = stringPreferencesKey("key:refresh_token")
    private val subscriptionTypeKey = stringPreferencesKey("key:subscription_type")
    private val subscriptionSourceKey =
        stringPreferencesKey("key:subscription_source")
    private val subscriptionTitleKey = stringPreferencesKey("key:subscription_title")
    /**
     * Public, unlike most keys, so code holding this instance can read the mail and Alexa link
     * straight from a Preferences snapshot.
     */
    val userMailKey = stringPreferencesKey("key:user_mail")
    private val userIdKey = stringPreferencesKey("key:user_id")
    val userAlexaLinkKey = stringPreferencesKey("key:user_alexa_link")
    private val createdKey = longPreferencesKey("key:created")
    private val installationAgeKey = longPreferencesKey("key:installation_age")

    private val sessionsKey = intPreferencesKey("key:sessions50078")
    private val inAppReviewKey = booleanPreferencesKey("key:in_app_review50078")
    private val rcSyncKey = stringPreferencesKey("key:rc_sync")
    private val recommendedUpdateKey =
        stringPreferencesKey("key:recommended_update")


    /**
     * Returns null until saveRecommendedUpdate has stored a version.
     */
    suspend fun getRecommendedUpdate() = store.data.first()[recommendedUpdateKey]

    suspend fun saveRecommendedUpdate(version: String) {
        store.edit { it[recommendedUpdateKey] = version }
    }

    suspend fun getUserMail() = store.data.first()[userMailKey]

    // Stores the current time on first call and returns it.
    suspend fun getInstallationAge(): Long {

        val installationAge = store.data.first()[installationAgeKey]
        return if (installationAge != null)
            installationAge
        else {
            val now = System.currentTimeMillis()
            store.edit { it[installationAgeKey] = now }
            now
        }
    }


    /**
     * A store that never counted a session reads as 0.
     */
    suspend fun getSessions(): Int {
        return store.data.first()[sessionsKey] ?: 0
    }

    /**
     * Counts one more session (a start of the app), which the in-app review waits for.
     */
    suspend fun addSession() {
        // Reading and incrementing inside the same edit block keeps the count consistent; the
        // first call turns a missing count into 1.
        store.edit { it[sessionsKey] = (it[sessionsKey] ?: 0) + 1 }
    }

    suspend fun getCreated() = store.data.first()[createdKey]

    /**
     * With no token stored, each call returns a new random UUID and removes any stored id without
     * saving the new one, so two calls give two different ids. When logged in, it returns the id
     * saveUserData stored and throws if that id is absent.
     */
    suspend fun getOrCreateUserId(): String {

        return if (!isLoggedIn()) {
            val uuid = UUID.randomUUID().toString()
            store.edit { it.remove(userIdKey) }
            uuid
        } else store.data.first()[userIdKey] ?: throw Exception("missing user id")

    }

    /**
     * Null both when no id is stored and when the token is missing or blank, even if an id is
     * still stored.
     */
    suspend fun getUserIdIfLoggedIn(): String? {
        val id = store.data.first()[userIdKey]
        return if (isLoggedIn()) id else null
    }


    /**
     * Passes all seven fields of SettingsState by position, so the argument order must match its
     * constructor.
     */
    val primaryFlow = store.data.map { value ->

        SettingsState(
            value[tokenKey] ?: "",
            value[refreshTokenKey] ?: "",
            value[subscriptionTypeKey] ?: "",
            value[subscriptionSourceKey] ?: "",
            value[subscriptionTitleKey] ?: "",
            value[userMailKey] ?: "",
            value[userAlexaLinkKey] ?: "",
        )
    }

    /**
     * Each of these narrow flows sets only one named field of SettingsState on every store change.
     */
    val secondaryFlow = store.data.map { value ->

        SettingsState(
            userMail = value[userMailKey] ?: ""
        )
    }

    val tertiaryFlow = store.data.map { value ->

        SettingsState(
            subscriptionTitle = value[subscriptionTitleKey] ?: ""
        )
    }

    val quaternaryFlow = store.data.map { value ->

        SettingsState(
            subscriptionType = value[subscriptionTypeKey] ?: "",

            )
    }

    /**
     * Declared with a getter, so each access builds a new mapped flow instead of sharing one
     * instance like the vals above.
     */
    val userFlow
        get() = store.data.map { value ->

            SettingsState(
                userMail = value[userMailKey] ?: "",
                subscriptionTitle = value[subscriptionTitleKey] ?: "",
                subscriptionType = value[subscriptionTypeKey] ?: "",
                subscriptionSource = value[subscriptionSourceKey] ?: "",
            )
        }


    /**
     * False until setInAppReviewFlag has run; nothing in this class sets it back.
     */
    suspend fun getInAppReviewFlag() = store.data.first()[inAppReviewKey] ?: false

    suspend fun setInAppReviewFlag() {
        store.edit { it[inAppReviewKey] = true }
    }

    /**
     * Stores the signed-in user: the token pair and the profile. The subscription's type and source
     * are kept in the API's words (premium/live, android/apple/stripe/intern), as
     * ConsentConfig.subscriptionFlow reads them back; a value the profile lacks is removed.
     */
    suspend fun saveUserData(data: UserData) {
        val profile = data.userProfile
        val subscription = profile.subscription
        // Example: a subscription of any other type yields null, so a previously stored "premium"
        // is removed by the loop below.
        val type = when (subscription?.type) {
            SubscriptionType.PREMIUM -> "premium"
            SubscriptionType.LIVE -> "live"
            else -> null
        }
        val source = when (subscription?.source) {
            DialogType.ANDROID -> "android"
            DialogType.APPLE -> "apple"
            DialogType.WEB -> "stripe"
            DialogType.INTERN -> "intern"
            null -> null
        }
        // One edit call applies every write together, so the flows emit the new user once rather
        // than a half-written mix.
        store.edit {
            it[tokenKey] = data.token
            it[refreshTokenKey] = data.refreshToken
            it[userIdKey] = profile.id
            it[userMailKey] = profile.email
            it[createdKey] = profile.created
            for ((key, value) in listOf(
                subscriptionTypeKey to type,
                subscriptionSourceKey to source,
                subscriptionTitleKey to subscription?.title,
                userAlexaLinkKey to profile.alexaLink,
            )) {
                if (value != null) it[key] = value else it.remove(key)
            }
        }
    }

    /**
     * Forgets the signed-in user (logout): tokens, profile and subscription. Installation age,
     * session count, review flag and update notice stay.
     */
    suspend fun clearUserData() {
        store.edit {
            for (key in listOf(
                tokenKey, refreshTokenKey, subscriptionTypeKey, subscriptionSourceKey,
                subscriptionTitleKey, userMailKey, userIdKey, userAlexaLinkKey,
            )) {
                it.remove(key)
            }
            it.remove(createdKey)
        }
    }

    suspend fun isLoggedIn(): Boolean {
        val token = store.data.first()[tokenKey]
        // A stored but blank token, such as " ", counts as logged out.
        return token != null && token.isNotBlank()
    }

}
