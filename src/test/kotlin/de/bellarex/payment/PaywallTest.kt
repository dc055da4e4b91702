package de.bellarex.payment

import android.app.Activity
import host.bindMediaSessionService
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di2.ServiceModule
import app.dialog.ContainerViewModel
import app.dialog.DialogRequest
import app.dialog.NavEntry
import app.dialog.PaymentDestination
import app.labels.Labels
import app.ui.navigateToDeepLink
import app.config.ContextHolder
import androidx.navigation.NavGraph
import de.bellarex.common.navigation.ContainerDialogFragment
import de.bellarex.settings.fragments
import de.bellarex.settings.ui.account.login.SettingsLoginFragment
import app.main.AppComponent2
import com.android.billingclient.api.ProxyBillingActivity
import de.bellarex.app.BellaRexApp
import de.bellarex.app.MainActivity
import de.bellarex.app.audio.BellaRexMediaSessionService
import host.AppHost
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.playstore.PlayStore
import stubs.server.BackendServer

/**
 * The paywall in MainActivity's dialog container, on the real Play Billing library connected to
 * the Play Store stand-in, and the purchase's claim at the backend stand-in.
 */
@RunWith(AppHost::class)
class PaywallTest {

    private val server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
    private val app = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
    }
    private val store = PlayStore(File("stubs/server/data")).install(app)
    private val graph = (app as BellaRexApp).generatedComponent() as AppComponent2

    private val service = Robolectric.buildService(BellaRexMediaSessionService::class.java)

    /** The media session is released with its service, so the next test's service may start one. */
    @After
    fun tearDown() {
        service.destroy()
        server.stop()
    }

    private fun <T : Any> waitFor(what: String, probe: () -> T?): T =
        try { host.waitFor(what, probe = probe) } catch (e: AssertionError) { throw AssertionError("${e.message}; on screen: ${texts()}") }

    private fun roots(): List<View> = listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }.distinct()

    private fun composeNodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun viewTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeText(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    private fun texts(): List<String> = roots().flatMap { root -> composeNodes(root).map(::nodeText) + viewTexts(root) }.filter { it.isNotBlank() }

    private fun tapCompose(text: String) = waitFor("\"$text\"") {
        roots().flatMap(::composeNodes).firstOrNull { n -> nodeText(n).contains(text) && n.config.getOrNull(SemanticsActions.OnClick) != null }
    }.config[SemanticsActions.OnClick].action!!.invoke()

    private lateinit var main: MainActivity

    /** A listener (signed in unless told, no subscription) on the home screen, and the paywall opened over it. */
    private fun openPaywall(email: String, entry: NavEntry = ServiceModule.buildSecondaryAdapter(), signedIn: Boolean = true) {
        runBlocking {
            graph.createSession().register(email, "Geheim123!", newsletter = false).getOrThrow()
            if (signedIn) graph.createSession().login(email, "Geheim123!").getOrThrow()
        }
        // The host's part for the player: the media session service runs and serves its binder.
        bindMediaSessionService(app, service)
        service.create()
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().visible().get()
        waitFor("home sections") { main.window.decorView.findViewById<RecyclerView>(2131427541)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The paywall's route, as the screens take it: its entry is the dialog container's show
        // request, then the container opens.
        ViewModelProvider(main)[ContainerViewModel::class.java].showRequest(entry)
        navigateToDeepLink((main.supportFragmentManager.findFragmentById(main.binding.textLayout.id) as NavHostFragment).navController, DialogRequest(3))
    }

    /** The listener confirms Play's purchase sheet; the store answers as its data and setting say. */
    private fun buyInPlaysSheet() {
        tapCompose("Premium für 59,99 €")
        val proxyIntent = waitFor("Play's purchase sheet") { shadowOf(main).nextStartedActivity }
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, proxyIntent).setup().get()
        shadowOf(proxy).callOnActivityResult(100, Activity.RESULT_OK, store.sheetAnswer())
    }

    @Test
    fun paywallShowsThePlansWithTheComputedBadge() {
        openPaywall("paula@example.de")
        // Each plan card reads as one: title, description, price for its months, and the badge.
        val cards = waitFor("the plans") { texts().filter { "Monate" in it }.distinct().takeIf { it.size == 3 } }
        // Yearly 59,99 € (5,00 € a month) against half-yearly 34,99 € (5,83 € a month): -17 %.
        assertTrue(cards.toString(), cards[0].startsWith("Premium") && cards[0].endsWith("59,99 € für 12 Monate -17%"))
        assertTrue(cards.toString(), cards[1].startsWith("Premium") && cards[1].endsWith("34,99 € für 6 Monate"))
        assertTrue(cards.toString(), cards[2].startsWith("Werbefrei") && cards[2].endsWith("29,99 € für 12 Monate"))
        // The preselected yearly plan has a free week: the buy button, the trial text with the AGB link.
        val onScreen = texts()
        assertTrue(onScreen.toString(), "Premium für 59,99 €" in onScreen)
        assertTrue(onScreen.toString(), onScreen.any { it.startsWith("Teste 7 Tage kostenlos") && it.endsWith("danach 59,99 €. Jederzeit kündbar. AGB") })
    }

    @Test
    fun theAdFreeOfferOpensWithTheYearlyAdFreePlanSelected() {
        // The players' banner entry (MainViewModel, MaxiPlayerViewModel): select_ad_free is true.
        openPaywall("anton@example.de", NavEntry(PaymentDestination(2, true), Labels.SECONDARY, 2131427972))
        waitFor("the ad-free plan's buy button") { texts().takeIf { "Premium für 29,99 €" in it } }
        val selected = roots().flatMap(::composeNodes).filter { it.config.getOrNull(SemanticsProperties.Selected) == true }.map(::nodeText).distinct()
        assertEquals(listOf("Werbefrei (Jahr) Werbefrei für ein Jahr 29,99 € für 12 Monate"), selected)
        // No free week on this plan: the plain terms text.
        assertTrue(texts().toString(), "Jederzeit kündbar. Es gelten unsere AGB." in texts())
    }

    @Test
    fun backLeavesThePaywallThatTheLoginOpened() {
        // A listener who chose the region at an earlier start (no region picker open).
        runBlocking { graph.settingsStore().setRegion(auth.Quality.GERMANY.value) }
        openPaywall("lena@example.de", signedIn = false)
        // Signed out, the buy button asks for the login first; signed in, the paywall opens again.
        tapCompose("Premium für 59,99 €")
        val login = waitFor("the login") { fragments(main.supportFragmentManager).filterIsInstance<SettingsLoginFragment>().firstOrNull { it.isResumed } }
        with(login.binding.loginView.binding) {
            primarySection.emailField.setText("lena@example.de")
            secondarySection.emailField.setText("Geheim123!")
            actionButton.performClick()
        }
        val container = fragments(main.supportFragmentManager).filterIsInstance<ContainerDialogFragment>().single()
        fun stack() = container.navController!!.currentBackStack.value.filter { it.destination !is NavGraph }
            .map { app.resources.getResourceEntryName(it.destination.id) }
        waitFor("the paywall over the login") { stack().takeIf { it.size == 3 } }
        // Back leaves the top entry each time, and closes the dialog container at the first.
        for (left in listOf(listOf("payment_nav_entry", "paymentLoginFragment"), listOf("payment_nav_entry"))) {
            container.requireDialog().onBackPressed()
            waitFor("back to $left") { stack().takeIf { it == left } }
        }
        container.requireDialog().onBackPressed()
        waitFor("the dialog container closed") { container.takeIf { !it.isAdded } }
    }

    @Test
    fun anUnpaidPurchaseEndsOnTheErrorScreen() {
        openPaywall("ulf@example.de")
        buyInPlaysSheet()
        val error = app.getString(com.bellarex.ffm.de.R.string.payment_error_support)
        waitFor("the error screen") { texts().takeIf { error in it } }
        // The purchase was claimed at the backend, which found it unpaid.
        assertEquals(listOf("premium_year"), server.purchaseClaims.map { it["subscription_id"].toString().trim('"') })
        assertFalse(runBlocking { graph.createPlaybackSettings().subscriptionFlow.first() }.isPremium)
    }

    @Test
    fun aPaidPurchaseIsClaimedAndTheListenerBecomesPremium() {
        server.playCheck = store::verifyAndAcknowledge
        store.paid = true
        openPaywall("petra@example.de")
        buyInPlaysSheet()
        waitFor("the done screen") { texts().firstOrNull { it.startsWith("Vielen Dank, petra@example.de") } }
        waitFor("premium") { runBlocking { graph.createPlaybackSettings().subscriptionFlow.first() }.takeIf { it.isPremium } }
    }
}
