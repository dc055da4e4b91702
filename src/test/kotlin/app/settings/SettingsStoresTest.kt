/*
 * Checks the two DataStore-backed settings stores, first on an empty file and then after writes.
 * Each test gets its own store from store(). The app settings test reads the defaults, writes
 * every value, reads each one back, and then writes a quality that matches no bitrate. The user
 * test signs a user in and out and checks that the installation age is kept.
 */
package app.settings

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.equalizer.EqualizerPreferences
import app.model2.AudioBitrate
import auth.Quality
import auth.UserData
import auth.UserProfile
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

/** The two settings stores: what a fresh install reads, and what is stored reads back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoresTest {

    /**
     * Each call creates a new temporary directory, so no two stores share a file and nothing
     * carries over between tests or runs.
     */
    private fun store() = PreferenceDataStoreFactory.create {
        Files.createTempDirectory("store").resolve("settings.preferences_pb").toFile()
    }

    @Test
    fun appSettingsDefaultsAndRoundTrip() = runBlocking {
        val prefs = EqualizerPreferences(store())
        // On an empty store the region is null, the quality is 128, the flag is off, and the push
        // permission is still to be asked.
        assertNull(prefs.keyFlow2.first())
        assertEquals(AudioBitrate.BITRATE_128, prefs.keyFlow3.first())
        assertFalse(prefs.keyFlow0.first())
        assertTrue(prefs.shouldAskPushPermission())
        prefs.setRegion(Quality.SWISS.value)
        prefs.setAudioQuality(AudioBitrate.BITRATE_320.value)
        prefs.storeEnable(true)
        prefs.setPushAsked()
        // Each value set above reads back as the current value of its flow.
        assertEquals(Quality.SWISS, prefs.keyFlow2.first())
        assertEquals(AudioBitrate.BITRATE_320, prefs.keyFlow3.first())
        assertTrue(prefs.keyFlow0.first())
        assertFalse(prefs.shouldAskPushPermission())
        // 9 matches no bitrate's value, so the flow falls back to BITRATE_128, the same as on an
        // empty store.
        prefs.setAudioQuality(9)
        assertEquals(AudioBitrate.BITRATE_128, prefs.keyFlow3.first())
    }

    @Test
    fun userSettingsKeepTheUserUntilLogout() = runBlocking {
        val settings = UserSettings(store())
        assertFalse(settings.isLoggedIn())
        assertNull(settings.getUserIdIfLoggedIn())
        // This is read before login and compared after logout, so clearUserData must leave it as
        // it was.
        val installed = settings.getInstallationAge()
        settings.saveUserData(UserData("token", "refresh", UserProfile("u1", "anna@example.de", null, 1L, null)))
        assertTrue(settings.isLoggedIn())
        // Once a profile is saved, its id is returned here.
        assertEquals("u1", settings.getOrCreateUserId())
        assertEquals("anna@example.de", settings.getUserMail())
        settings.clearUserData()
        assertFalse(settings.isLoggedIn())
        assertNull(settings.getUserMail())
        assertEquals(installed, settings.getInstallationAge())
    }
}
