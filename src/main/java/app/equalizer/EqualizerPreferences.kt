/*
 * Persists app settings and equalizer state in a Preferences DataStore and exposes them as flows
 * or one-shot reads. The keyFlow properties map every DataStore emission to a value, with a
 * default for missing keys. The suspend getters read only the current snapshot through first().
 * Setters write through dataStore.edit, so each write is applied as one transaction and then seen
 * by every flow. Equalizer state is split between a preset id and five band levels, which
 * setPreset writes and keyFlow7 reads back into an AudioPreset.
 */
package app.equalizer

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.model2.AudioBitrate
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
import auth.Quality
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class EqualizerPreferences(private val dataStore: DataStore<Preferences>)
{
    /**
     * Band levels of the custom preset for bands 0 to 4; they are written only when a CustomPreset
     * is stored, and read back by keyFlow7.
     */
    private val equalizerUserPreset0 = floatPreferencesKey("key:equalizer_user_preset_0")
    private val equalizerUserPreset1 = floatPreferencesKey("key:equalizer_user_preset_1")
    private val equalizerUserPreset2 = floatPreferencesKey("key:equalizer_user_preset_2")
    private val equalizerUserPreset3 = floatPreferencesKey("key:equalizer_user_preset_3")
    private val equalizerUserPreset4 = floatPreferencesKey("key:equalizer_user_preset_4")
    private val hourlyNews = booleanPreferencesKey("key:hourly_news")
    private val hourlyNewsPlayedAt = longPreferencesKey("key:hourly_news_played_at")
    private val appSetup = booleanPreferencesKey("key:app_setup")
    private val appCleanupDone = booleanPreferencesKey("key:app_cleanup_done")
    private val region = intPreferencesKey("key:region")
    private val audioQuality = intPreferencesKey("key:audio_quality")
    private val equalizerPresetId = intPreferencesKey("key:equalizer_preset_id")
    private val generatedAdId = stringPreferencesKey("key:generated_ad_id")
    private val pushPermissionAsked = booleanPreferencesKey("key:push_permission_asked")
    private val consentGiven = booleanPreferencesKey("key:consent_given")

    /** The built-in presets, in the order the equalizer offers them. */
    val presets: List<AudioPreset> = listOf(EmptyPreset.INSTANCE, ClassicPreset.INSTANCE, JazzPreset.INSTANCE, LoungePreset.INSTANCE, HousePreset.INSTANCE, WellnessPreset.INSTANCE, BackgroundPreset.INSTANCE, SmallSpeakerPreset.INSTANCE, VoicePreset.INSTANCE)

    /**
     * A missing key and a stored false both give false, so the flow stays false until
     * storeEnable(true) is written.
     */
    val keyFlow0 = dataStore.data.map{it[hourlyNews] == true}
    val keyFlow1 = dataStore.data.map{it[hourlyNewsPlayedAt] ?: 0L}
    /**
     * Yields null both when no region is stored and when the stored int matches no Quality value.
     */
    val keyFlow2 = dataStore.data.map{val x = it[region]; x?.let { i -> Quality.values().find { q -> q.value == i } }}
    /**
     * A missing key is read as 0; if no AudioBitrate has that value, or the stored value matches
     * none, BITRATE_128 is used.
     */
    val keyFlow3 = dataStore.data.map{(it[audioQuality] ?: 0).let { i -> AudioBitrate.values().find { q -> q.value == i } } ?: AudioBitrate.BITRATE_128}
    val keyFlow4 = dataStore.data.map{it[consentGiven] == true}
    val keyFlow5 = dataStore.data.map{it[appSetup] == true}
    /**
     * A missing id reads as 0 here, whereas keyFlow7 reads a missing id as -1.
     */
    val keyFlow6 = dataStore.data.map{it[equalizerPresetId] ?: 0}
    // Unknown preset ids fall back to the user's custom band levels
    val keyFlow7 = dataStore.data
                   .map{(it[equalizerPresetId] ?: -1).let { i -> presets.find { p -> p.id == i } } ?: CustomPreset(mapOf(
                       0.toShort() to (it[equalizerUserPreset0] ?: 0f),
                       1.toShort() to (it[equalizerUserPreset1] ?: 0f),
                       2.toShort() to (it[equalizerUserPreset2] ?: 0f),
                       3.toShort() to (it[equalizerUserPreset3] ?: 0f),
                       4.toShort() to (it[equalizerUserPreset4] ?: 0f)))}

    suspend fun getAdId():String?
    {
        // Returns null until setAdId has stored an id.
        return dataStore.data.first()[generatedAdId]
    }

    val keyFlow8 = dataStore.data.map{it[appCleanupDone] == true}

    suspend fun hasEqualizerPreset(): Boolean {
        // An absent key gives true, a stored 0 gives false, and any other stored id gives true;
        // for example, after setPresetId(3) this returns true.
        return dataStore.data.first()[equalizerPresetId] ?.let { it != 0 } ?: true
    }

    suspend fun shouldAskPushPermission():Boolean
    {
        // True until setPushAsked has stored the flag; nothing in this class clears it again.
        return !(dataStore.data.first()[pushPermissionAsked] ?: false)
    }

    suspend fun storeEnable(enabled: Boolean) {
        dataStore.edit { it[hourlyNews] = enabled }
    }

    suspend fun updateLastPlayedTime(time: Long) {
        dataStore.edit { it[hourlyNewsPlayedAt] = time }
    }

    suspend fun setRegion(value: Int) {
        dataStore.edit { it[region] = value }
    }

    suspend fun setAudioQuality(value: Int) {
        dataStore.edit { it[audioQuality] = value }
    }

    suspend fun setAdId(id: String) {
        dataStore.edit { it[generatedAdId] = id }
    }

    suspend fun setPushAsked() {
        dataStore.edit { it[pushPermissionAsked] = true }
    }

    /**
     * Called once the consent step has passed at startup: stores the consent flag (keyFlow4), so a
     * later start whose consent step fails still goes on, and that the app is set up (keyFlow5),
     * which deep links wait for.
     */
    suspend fun applyEqualizerDefaults() {
        // Both flags are written in one edit, so no flow sees one set without the other.
        dataStore.edit {
            it[consentGiven] = true
            it[appSetup] = true
        }
    }

    suspend fun setPresetId(id: Int) {
        dataStore.edit { it[equalizerPresetId] = id }
    }

    suspend fun setPreset(preset: AudioPreset) {
        dataStore.edit {
            // Only a CustomPreset has levels to save; for the others the id alone is stored, and
            // keyFlow7 looks it up in presets.
            if
             (preset is CustomPreset)
            {
                it[equalizerPresetId] = preset.id
                // Bands missing from the map are stored as 0f and keys above 4 are not saved, so a
                // round trip through keyFlow7 keeps only bands 0 to 4.
                it[equalizerUserPreset0] = (preset as AudioPreset).bands[0.toShort()] ?: 0f
                it[equalizerUserPreset1] = (preset as AudioPreset).bands[1.toShort()] ?: 0f
                it[equalizerUserPreset2] = (preset as AudioPreset).bands[2.toShort()] ?: 0f
                it[equalizerUserPreset3] = (preset as AudioPreset).bands[3.toShort()] ?: 0f
                it[equalizerUserPreset4] = (preset as AudioPreset).bands[4.toShort()] ?: 0f
            }
            else
            {
                // Leaves the saved custom band levels untouched, so setPresetId with an id outside
                // presets brings them back through keyFlow7.
                it[equalizerPresetId] = preset.id
            }
        }
    }
}
