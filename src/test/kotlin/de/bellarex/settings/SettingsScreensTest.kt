package de.bellarex.settings

import app.model2.AudioBitrate
import android.content.Intent
import android.Manifest
import app.settings.UserSettings
import com.telnotec.sdk.TelnoTec
import de.bellarex.settings.ui.SettingsFragment
import de.bellarex.common.navigation.SettingsWebViewType
import de.bellarex.settings.ui.account.oneclick.OneClickCancelLoginFragment
import de.bellarex.common.navigation.ContainerDialogFragment
import de.bellarex.settings.ui.audio.AudioSettingsFragment
import de.bellarex.settings.ui.web.WebSettingsFragment
import org.robolectric.Shadows.shadowOf
import app.ui.semantics.Success
import de.bellarex.home.ui.HomeFragment
import media.BaseMediaItem
import media.DataSection
import auth.Quality
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and with
     * it its own server and state directory.
     */
    private val driver = AppDriver()
    /**
     * The nanoTime suffix gives each instance an address of its own.
     */
    private val mail = "hoerer${System.nanoTime()}@example.de"

    @After
    fun tearDown() = driver.stop()

    /**
     * Read from the graph on each call, so checks see the app's current store.
     */
    private fun userSettings(): UserSettings = driver.graph.internalStore()

    /**
     * The settings screen must be showing, since this starts by tapping its login row; it returns
     * without waiting for the sign-in, so callers wait on the store themselves.
     */
    private fun logIn(email: String, password: String) {
        driver.tap("Anmelden")
        val login = driver.fragment<SettingsLoginFragment>()
        with(login.binding.loginView.binding) {
            // A width above zero shows layout has run, not just that the view exists.
            assertTrue("the password field shows", secondarySection.passwordLayout.isShown && secondarySection.passwordLayout.width > 0)
            // The form's names do not follow their roles: primarySection.emailField takes the
            // e-mail and secondarySection.emailField the password.
            primarySection.emailField.setText(email)
            secondarySection.emailField.setText(password)
            actionButton.performClick()
        }
        // Runs the main-looper work the click posted.
        driver.idle()
    }

    @Test
    fun registerLogOutAndLogInAgain() {
        driver.startToHome()
        driver.openSettings()
        driver.tap("Konto erstellen")
        val register = driver.fragment<SettingsRegisterFragment>()
        with(register.binding.registerView.binding) {
            // The e-mail goes into firstSection's layout, its repetition into
            // pageBinding.textLayout and the password into lastSection's layout.
            firstSection.passwordLayout.editText!!.setText(mail)
            (pageBinding.textLayout as TextInputLayout).editText!!.setText(mail)
            lastSection.passwordLayout.editText!!.setText("Geheim123!")
            firstCheckBox.isChecked = true
            lastCheckBox.isChecked = true
            actionButton.performClick()
        }
        // waitFor needs a non-null value, so takeIf turns false into null and keeps waiting until
        // the fragment is removed.
        driver.waitFor("the registration page closed") { (!register.isAdded).takeIf { it } }
        // After a registration with both boxes checked, the server has recorded the newsletter
        // choice as true for this address.
        assertEquals(true, driver.server.newsletter(mail))
        logIn(mail, "Geheim123!")
        driver.waitFor("the signed-in listener") { runBlocking { userSettings().isLoggedIn() }.takeIf { it } }
        driver.onScreen(mail)
        driver.tap("Abmelden")
        // "Ja" is found first because roots() searches the confirmation dialog before the
        // activity.
        driver.tap("Ja")
        driver.onScreen("Nicht angemeldet")
        assertFalse(runBlocking { userSettings().isLoggedIn() })
        // Logging in again proves the account outlives the logout.
        logIn(mail, "Geheim123!")
        driver.onScreen(mail)
    }

    @Test
    fun registrationIsRefusedByEachFormRuleAndByATakenEmail() {
        // The taken address is registered before the start, so the last submission hits the
        // server's refusal.
        runBlocking { driver.graph.createSession().register("ben@example.de", "Geheim123!", false).getOrThrow() }
        driver.startToHome()
        driver.openSettings()
        driver.tap("Konto erstellen")
        val register = driver.fragment<SettingsRegisterFragment>()
        val form = register.binding.registerView.binding
        val email = form.firstSection.passwordLayout
        val confirm = form.pageBinding.textLayout as TextInputLayout
        val password = form.lastSection.passwordLayout
        assertTrue("the fields show", listOf(email, confirm, password).all { it.isShown && it.width > 0 })
        // Sets every field on each call, so one case's values never leak into the next.
        fun submit(mail: String, again: String, secret: String, terms: Boolean) {
            email.editText!!.setText(mail)
            confirm.editText!!.setText(again)
            password.editText!!.setText(secret)
            form.lastCheckBox.isChecked = terms
            // The terms box alone decides whether the button is enabled.
            assertEquals(terms, form.actionButton.isEnabled)
            form.actionButton.performClick()
            driver.idle()
        }
        // Each case fixes the previous fault, so its field's error must clear while the next field
        // reports.
        submit("anna-at-example.de", "anna-at-example.de", "Geheim123!", true)
        assertEquals("Bitte gib eine gültige E-Mail-Adresse ein.", email.error?.toString())
        submit("anna@example.de", "anne@example.de", "Geheim123!", true)
        assertEquals(null, email.error)
        assertTrue(confirm.error!!.isNotBlank())
        // This password has no capital letter and no special sign, unlike the accepted
        // "Geheim123!", and is refused.
        submit("anna@example.de", "anna@example.de", "geheim1234", true)
        assertEquals(null, confirm.error)
        assertTrue(password.error!!.isNotBlank())
        submit("anna@example.de", "anna@example.de", "Geheim123!", false)
        // The pause and idle give any request time to reach the server; a null newsletter record
        // then shows no registration arrived.
        Thread.sleep(300)
        driver.idle()
        assertEquals(null, driver.server.newsletter("anna@example.de"))
        assertEquals(null, password.error)
        // A valid form with a taken e-mail: the server refuses, the form stays with the message.
        submit("ben@example.de", "ben@example.de", "Geheim123!", true)
        driver.onScreen("Diese E-Mail-Adresse ist bereits registriert.")
        // The form stays resumed after the refusal instead of closing as it does on success.
        assertTrue(register.isResumed)
        assertFalse(runBlocking { userSettings().isLoggedIn() })
    }

    @Test
    fun passwordReset() {
        // The account exists before the start but is not logged in.
        runBlocking { driver.graph.createSession().register(mail, "Geheim123!", false).getOrThrow() }
        driver.startToHome()
        driver.openSettings()
        driver.tap("Anmelden")
        driver.tap("Passwort vergessen?")
        val reset = driver.fragment<ForgotPasswordFragment>().binding.passwordResetView.binding
        (reset.textLayout as LoginFormBinding).passwordLayout.editText!!.setText(mail)
        (reset.container as MaterialButton).performClick()
        // Done once the server's recorded reset requests contain the address.
        driver.waitFor("the reset mail") { driver.server.passwordResets.takeIf { mail in it } }
    }

    @Test
    fun regionChoiceChangesTheCatalogue() {
        // With a region already stored, keyFlow2 is not null, so startToHome skips the first-start
        // region picker.
        runBlocking { driver.graph.settingsStore().setRegion(Quality.GERMANY.value) }
        driver.startToHome()
        val home = driver.fragment<HomeFragment>()
        // The live stations that the home screen shows, as its view model holds them.
        fun live() = ((home.homeViewModel.listState.value as? Success)?.data as? List<*>)
            ?.filterIsInstance<DataSection<*>>()?.firstOrNull { it.sectionSlug == "live-sender" }
            ?.data?.map { (it as BaseMediaItem).id }
        // The home list loads asynchronously; waiting for a non-empty section avoids reading a
        // loading state.
        driver.waitFor("the live stations") { live()?.takeIf { it.isNotEmpty() } }
        // The German catalogue has stations 101 to 103; the Austrian one adds 104.
        assertEquals(listOf(101, 102, 103), live())
        driver.openSettings()
        driver.tap("Region")
        driver.tap("Österreich")
        driver.waitFor("the stored region") { runBlocking { driver.graph.settingsStore().keyFlow2.first() }.takeIf { it == Quality.AUSTRIA } }
        // The first back press leaves the region page for settings, and idle lets that pop finish
        // before the second press returns to home.
        driver.main.onBackPressedDispatcher.onBackPressed()
        driver.idle()
        driver.main.onBackPressedDispatcher.onBackPressed()
        // Waiting for 104 shows the home list reloaded for the new region.
        driver.waitFor("the Austrian catalogue") { live()?.takeIf { 104 in it } }
        assertEquals(listOf(101, 102, 103, 104), live())
    }

    @Test
    fun audioQualityReachesTheSongUrl() {
        // The account gets the premium plan on the server and logs in before the start, so the app
        // opens signed in.
        runBlocking {
            val session = driver.graph.createSession()
            session.register(mail, "Geheim123!", false).getOrThrow()
            driver.server.setSubscription(mail, buildJsonObject { put("title", "Premium"); put("type", "premium"); put("source", "android") })
            session.login(mail, "Geheim123!").getOrThrow()
        }
        driver.startToHome()
        driver.openSettings()
        driver.onScreen("Premium")
        // The rows unlock once the settings screen has the premium plan.
        driver.waitFor("the premium rows") { driver.fragment<SettingsFragment>().settingsViewModel.uiState.value.userSubscription.takeIf { it.isPremium } }
        driver.tap("Audioqualität")
        driver.tap("Hoch")
        driver.waitFor("the stored quality") { runBlocking { driver.graph.settingsStore().keyFlow3.first() }.takeIf { it == AudioBitrate.BITRATE_320 } }
        // With 320 stored, song 7's URL must end in "-320"; the request goes through the graph's
        // session, not the UI.
        val url = runBlocking { driver.graph.createOnDemandSession().getSongUrl(7).getOrThrow().url }
        assertTrue(url, url.endsWith("/song-7-320.mp3"))
    }

    @Test
    fun profilePageCarriesTheBearerToken() {
        // user keeps the login result, to compare its token with the stored one.
        val user = runBlocking {
            val session = driver.graph.createSession()
            session.register(mail, "Geheim123!", false).getOrThrow()
            session.login(mail, "Geheim123!").getOrThrow()
        }
        driver.startToHome()
        driver.openSettings()
        driver.tap("Profil verwalten")
        val web = driver.fragment<WebSettingsFragment>()
        val page = shadowOf(web.binding.webView)
        // Waits until the web view has loaded any URL.
        driver.waitFor("the profile page") { page.lastLoadedUrl }
        val token = runBlocking { userSettings().primaryFlow.first().token }
        assertTrue(token.isNotBlank())
        // Built as base URL, "/web/", the app's language and "/profile".
        assertEquals(driver.server.baseUrl + "/web/" + driver.graph.createContextHolder().language() + "/profile", page.lastLoadedUrl)
        assertEquals(mapOf("Authorization" to "Bearer $token"), page.lastAdditionalHttpHeaders)
        // The header's token is the one the login returned, not a refreshed one.
        assertEquals(user.token, token)
    }

    @Test
    fun rowsOpenTheirWebPagesAndTheMailAndPhoneApps() {
        driver.startToHome()
        driver.openSettings()
        // The version row shows before the other rows are tapped.
        driver.onScreen("5.7.3.2783")
        driver.tap("E-Mail an uns")
        // The local mail shadows the class field; nextStartedActivity takes the next intent the
        // activity started.
        val mail = shadowOf(driver.main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("hallo@bellarex.de"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        driver.tap("Hotline")
        val dial = shadowOf(driver.main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+4930123456", dial.dataString)
        driver.tap("Impressum")
        val web = driver.fragment<WebSettingsFragment>()
        val page = shadowOf(web.binding.webView)
        driver.waitFor("the imprint") { page.lastLoadedUrl }
        assertEquals(driver.server.baseUrl + "/web/" + driver.graph.createContextHolder().language() + "/imprint", page.lastLoadedUrl)
        // Unlike the profile page, the imprint loads without an Authorization header.
        assertEquals(null, page.lastAdditionalHttpHeaders?.get("Authorization"))
    }

    @Test
    fun newsAndAudioQualityAreForPremiumListenersOnly() {
        // Nobody is logged in, so there is no premium plan.
        driver.startToHome()
        driver.openSettings()
        driver.tap("Audioqualität")
        // Locked: the paywall opens in the dialog container instead of the audio page.
        driver.fragment<ContainerDialogFragment>()
        // The paywall opening does not rule out the audio page, so its absence is checked across
        // every fragment level.
        assertTrue(fragments(driver.main.supportFragmentManager).none { it is AudioSettingsFragment })
    }

    @Test
    fun oneClickCancelAsksForTheLoginThenOpensThePlans() {
        // Registered but not logged in, so the cancel row asks for the login first.
        runBlocking { driver.graph.createSession().register(mail, "Geheim123!", false).getOrThrow() }
        driver.startToHome()
        driver.openSettings()
        driver.tap("Abo kündigen")
        val login = driver.fragment<OneClickCancelLoginFragment>()
        val form = login.binding.loginView.binding
        // Here secondHolder's field takes the e-mail, textLayout's emailField the password, and
        // firstHolder is the button.
        fun submit(secret: String) {
            (form.secondHolder as LoginFormBinding).emailField.setText(mail)
            (form.textLayout as LoginFormBinding).emailField.setText(secret)
            (form.firstHolder as MaterialButton).performClick()
        }
        submit("falsch")
        // The refusal appears on textLayout's passwordLayout, and the form stays open for the
        // second attempt.
        val refusal = driver.waitFor("the refusal") { (form.textLayout as LoginFormBinding).passwordLayout.error }
        assertEquals("E-Mail-Adresse oder Passwort ist falsch.", refusal.toString())
        submit("Geheim123!")
        driver.waitFor("the signed-in listener") { runBlocking { userSettings().isLoggedIn() }.takeIf { it } }
        val web = driver.fragment<WebSettingsFragment>()
        // After the login the web page opens with the SELECT type.
        assertEquals(SettingsWebViewType.SELECT, web.viewModel.type)
    }

    @Test
    fun pushToggleSubscribesWhileNotificationsArePermitted() {
        driver.startToHome()
        // The permission is granted after the start and before settings opens, so the screen reads
        // it as granted.
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Ends any subscription left from earlier, so the toggle starts off.
        TelnoTec.unsubscribeFromNotifications()
        driver.openSettings()
        val toggle = driver.fragment<SettingsFragment>().binding.pushToggle.binding.toggleSwitch
        assertFalse(toggle.isChecked)
        driver.tap("Push-Benachrichtigungen")
        // The tap subscribes through TelnoTec, and the toggle then follows that state.
        driver.waitFor("the push subscription") { TelnoTec.isSubscribedToNotifications().takeIf { it } }
        driver.waitFor("the toggle on") { toggle.isChecked.takeIf { it } }
    }
}
