package de.bellarex.settings

import app.settings.UserSettings
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.LoginFormBinding
import com.google.android.material.button.MaterialButton
import de.bellarex.settings.ui.account.login.SettingsLoginFragment
import de.bellarex.settings.ui.account.password.ForgotPasswordFragment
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

    @Test
    fun registrationIsRefusedByEachFormRuleAndByATakenEmail() {
        runBlocking { driver.graph.createSession().register("ben@example.de", "Geheim123!", false).getOrThrow() }
        driver.startToHome()
        driver.openSettings()
        driver.tap("Konto erstellen")
        val register = driver.fragment<SettingsRegisterFragment>()
        val form = register.binding.registerView.binding
        val email = form.firstSection.passwordLayout
        val confirm = form.pageBinding.textLayout as TextInputLayout
        val password = form.lastSection.passwordLayout
        fun submit(mail: String, again: String, secret: String, terms: Boolean) {
            email.editText!!.setText(mail)
            confirm.editText!!.setText(again)
            password.editText!!.setText(secret)
            form.lastCheckBox.isChecked = terms
            assertEquals(terms, form.actionButton.isEnabled)
            form.actionButton.performClick()
            driver.idle()
        }
        submit("anna-at-example.de", "anna-at-example.de", "Geheim123!", true)
        assertEquals("Bitte gib eine gültige E-Mail-Adresse ein.", email.error?.toString())
        submit("anna@example.de", "anne@example.de", "Geheim123!", true)
        assertEquals(null, email.error)
        assertTrue(confirm.error!!.isNotBlank())
        submit("anna@example.de", "anna@example.de", "geheim1234", true)
        assertEquals(null, confirm.error)
        assertTrue(password.error!!.isNotBlank())
        submit("anna@example.de", "anna@example.de", "Geheim123!", false)
        Thread.sleep(300)
        driver.idle()
        assertEquals(null, driver.server.newsletter("anna@example.de"))
        // A valid form with a taken e-mail: the server refuses, the form stays with the message.
        submit("ben@example.de", "ben@example.de", "Geheim123!", true)
        driver.waitFor("the refusal") { driver.findType<com.google.android.material.snackbar.SnackbarContentLayout>(register.requireView().rootView) }
        assertTrue(register.isResumed)
        assertFalse(runBlocking { userSettings().isLoggedIn() })
    }

    @Test
    fun passwordReset() {
        runBlocking { driver.graph.createSession().register(mail, "Geheim123!", false).getOrThrow() }
        driver.startToHome()
        driver.openSettings()
        driver.tap("Anmelden")
        driver.fragment<SettingsLoginFragment>().binding.loginView.binding.titleView.performClick()
        driver.idle()
        val reset = driver.fragment<ForgotPasswordFragment>().binding.passwordResetView.binding
        (reset.textLayout as LoginFormBinding).passwordLayout.editText!!.setText(mail)
        (reset.container as MaterialButton).performClick()
        driver.waitFor("the reset mail") { driver.server.passwordResets.takeIf { mail in it } }
    }
}
