package de.bellarex.settings

import app.settings.UserSettings
import com.google.android.material.textfield.TextInputLayout
import de.bellarex.settings.ui.account.login.SettingsLoginFragment
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The settings screen and the account, region, news, audio and web pages that its rows open. */
@RunWith(AppHost::class)
class SettingsScreensTest {

    private val driver = AppDriver()
    private val mail = "hoerer${System.nanoTime()}@example.de"

    @After
    fun tearDown() = driver.stop()

    private fun userSettings(): UserSettings = driver.graph.internalStore()

    private fun logIn(email: String, password: String) {
        driver.tap("Anmelden")
        val login = driver.fragment<SettingsLoginFragment>()
        with(login.binding.loginView.binding) {
            primarySection.emailField.setText(email)
            secondarySection.emailField.setText(password)
            actionButton.performClick()
        }
        driver.idle()
    }

    @Test
    fun registerLogOutAndLogInAgain() {
        driver.startToHome()
        driver.openSettings()
        driver.tap("Konto erstellen")
        val register = driver.fragment<SettingsRegisterFragment>()
        with(register.binding.registerView.binding) {
            firstSection.passwordLayout.editText!!.setText(mail)
            (pageBinding.textLayout as TextInputLayout).editText!!.setText(mail)
            lastSection.passwordLayout.editText!!.setText("Geheim123!")
            firstCheckBox.isChecked = true
            lastCheckBox.isChecked = true
            actionButton.performClick()
        }
        driver.waitFor("the registration") { driver.server.newsletter(mail) }
        assertEquals(true, driver.server.newsletter(mail))
        logIn(mail, "Geheim123!")
        driver.onScreen(mail)
        assertTrue(runBlocking { userSettings().isLoggedIn() })
        driver.tap("Abmelden")
        driver.tap("Ja")
        driver.onScreen("Nicht angemeldet")
        assertFalse(runBlocking { userSettings().isLoggedIn() })
        logIn(mail, "Geheim123!")
        driver.onScreen(mail)
    }
}
