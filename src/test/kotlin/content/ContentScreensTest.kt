package content

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import app.main.AppComponent
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import de.bellarex.settings.ui.account.login.SettingsLoginFragment
import auth.Quality
import app.deeplink.PaywallDeeplink
import app.deeplink.StationDeeplink
import de.bellarex.app.MainActivity
import de.bellarex.player.view.maxi.MaxiPlayerFragment
import de.bellarex.home.ui.album.AlbumDetailFragment
import de.bellarex.home.ui.favorites.FavoriteFragment
import de.bellarex.home.ui.mood.detail.MoodDetailFragment
import de.bellarex.home.ui.mood.overview.MoodOverviewFragment
import de.bellarex.common.navigation.ContainerDialogFragment
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import host.AppHost
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.playstore.PlayStore

/** The content screens, opened through the app's own navigation from the home screen or a deep link. */
@RunWith(AppHost::class)
@Config(qualifiers = "h1400dp")
class ContentScreensTest {
    private val screens = ContentScreens()

    @After
    fun tearDown() = screens.stop()

    private inline fun <reified T : Fragment> MainActivity.opened(): T = screens.waitFor(T::class.java.simpleName) { screens.screen(this) as? T }

    private fun MainActivity.shows(vararg texts: String) = screens.waitFor("${texts.toList()}") {
        screens.texts(window.decorView, hidden = true).takeIf { shown -> texts.all { it in shown } }
    }

    private fun MainActivity.tap(text: String) = screens.tap(window.decorView, text)

    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    private fun MainActivity.fragments() = supportFragmentManager.fragments.flatMap { all(it) }

    @Test
    fun albumDetailListsTheTracksAndATrackTapSetsThePlaylist() {
        screens.signIn()
        val main = screens.home()
        main.tap("Die vier Jahreszeiten")
        val album = main.opened<AlbumDetailFragment>()
        main.shows("Die vier Jahreszeiten", "Der Frühling: Allegro", "Der Sommer: Presto")
        // What reaches the session's controller when the second track is tapped.
        val controller = screens.waitFor("the player") { album.albumViewModel.player }.controller
        var playlist: List<String>? = null
        controller.addListener(object : Player.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                if (playlist == null && timeline.windowCount > 0) playlist = (0 until timeline.windowCount)
                    .map { "${controller.getMediaItemAt(it).mediaMetadata.title}" + if (it == controller.currentMediaItemIndex) " *" else "" }
            }
        })
        main.tap("Der Sommer: Presto")
        assertEquals(listOf("Der Frühling: Allegro", "Der Sommer: Presto *", "Der Herbst: Allegro"), screens.waitFor("the album's playlist") { playlist })
    }

    /** An album of one song, titled with a slash: its tile opens its detail, and a tap on the song plays it alone. */
    @Test
    fun anAlbumOfOneSongTitledWithASlashOpensAndPlaysItsSong() {
        screens.signIn()
        val main = screens.home()
        main.tap("Nocturnes / Préludes")
        val album = main.opened<AlbumDetailFragment>()
        main.shows("Nocturnes / Préludes", "Nocturne Es-Dur")
        val controller = screens.waitFor("the player") { album.albumViewModel.player }.controller
        main.tap("Nocturne Es-Dur")
        assertEquals(listOf("Nocturne Es-Dur"), screens.waitFor("the album's song") {
            (0 until controller.mediaItemCount).map { "${controller.getMediaItemAt(it).mediaMetadata.title}" }.takeIf { it.isNotEmpty() }
        })
    }

    @Test
    fun moodsOverviewOpensFromTheHomeScreen() {
        val main = screens.home()
        main.tap("Stimmungen")
        main.opened<MoodOverviewFragment>()
        main.shows("Entspannen", "Konzentrieren")
    }

    private fun MainActivity.favourites(): FavoriteFragment {
        tap("Mehr")
        tap("Favoriten")
        return opened()
    }

    /** The texts that show on the favourites screen (not those of hidden views). */
    private fun FavoriteFragment.texts() = screens.texts(requireView())

    @Test
    fun favouritesListRemoveWithConfirmationAndReloadOnResume() {
        screens.signIn()
        // The app's favourites repository adds the station (the maxi player's favourite button goes this way).
        runBlocking { AppComponent.feedRepository(screens.graph).addFavorite(102).getOrThrow() }
        val main = screens.home()
        val favourites = main.favourites()
        screens.waitFor("the favourite") { favourites.texts().takeIf { "BellaRex Jazz" in it } }
        // A long press asks first; the confirmation removes it from the list and from the server.
        screens.longPress(favourites.requireView(), "BellaRex Jazz")
        val confirm = screens.waitFor("the confirmation") { screens.dialog()?.let { screens.texts(it) }?.takeIf { "Favorit entfernen" in it } }
        assertTrue(confirm.toString(), "Möchtest du „BellaRex Jazz“ aus deinen Favoriten entfernen?" in confirm)
        main.tap("Entfernen")
        screens.waitFor("the favourite gone") { favourites.texts().takeIf { "BellaRex Jazz" !in it && "Du hast noch keine Favoriten." in it } }
        val server = ProfileRepository(screens.graph.authNetworkClient.get() as NetworkClient, screens.graph.createContextHolder())
        assertEquals(emptyList<Any>(), runBlocking { server.fetchPlaylists().getOrThrow() })
        // A favourite added on another of the listener's devices shows when the screen resumes.
        runBlocking { server.fetchItem(101).getOrThrow() }
        screens.controller.pause().resume()
        screens.waitFor("the reloaded list") { favourites.texts().takeIf { "BellaRex Klassik" in it } }
    }

    @Test
    fun favouritesAskToSignInThenShowTheEmptyPanel() {
        val main = screens.home()
        val favourites = main.favourites()
        screens.waitFor("the sign-in panel") { favourites.texts().takeIf { "Melde dich an, um deine Favoriten zu sehen." in it && "Anmelden" in it } }
        main.tap("Anmelden")
        screens.waitFor("the login screen") { main.fragments().filterIsInstance<SettingsLoginFragment>().firstOrNull() }
        // Signed in (as the login screen does): the list loads again and is empty.
        screens.signIn()
        screens.waitFor("the empty panel") { favourites.texts().takeIf { "Du hast noch keine Favoriten." in it && "Anmelden" !in it } }
    }

    @Test
    fun moodDetailShowsTheServersStations() {
        val main = screens.home()
        main.tap("Stimmungen")
        main.opened<MoodOverviewFragment>()
        main.tap("Entspannen")
        main.opened<MoodDetailFragment>()
        main.shows("Entspannen", "Sanfte Klassik", "Abendruhe")
    }

    @Test
    fun aLockedMoodItemOpensThePaywallForAFreeListener() {
        PlayStore(File("stubs/server/data")).install(screens.app)
        screens.signIn()
        // The settings store outlives a test: the region picker shows if no earlier test chose the region.
        val picker = runBlocking { screens.graph.settingsStore().keyFlow2.first() } == null
        val main = screens.home()
        // The first start's region picker (the container over the start screen), answered.
        if (picker) main.tap("Deutschland")
        screens.waitFor("the region picker closed") { screens.dialog() == null }
        main.tap("Stimmungen")
        main.tap("Entspannen")
        main.opened<MoodDetailFragment>()
        main.tap("Abendruhe")
        // The dialog container over the mood shows the paywall's plans.
        main.opened<ContainerDialogFragment>()
        screens.waitFor("the paywall") { screens.dialog()?.let { screens.texts(it) }?.takeIf { "Premium für 59,99 €" in it } }
    }

    @Test
    fun sectionDetailBySlugShowsItsItemsAndAnAlbumTileOpensTheAlbum() {
        // Signed in, as the album's songs are the listener's.
        screens.signIn()
        val main = screens.home()
        main.tap("Alben")
        val section = main.opened<SectionDetailFragment>()
        assertEquals("alben", section.arguments?.getString("section_slug"))
        screens.waitFor("the section's albums") { screens.texts(section.requireView()).takeIf { "Die vier Jahreszeiten" in it } }
        screens.tap(section.requireView(), "Die vier Jahreszeiten")
        main.opened<AlbumDetailFragment>()
        main.shows("Die vier Jahreszeiten", "Der Frühling: Allegro")
    }

    @Test
    fun moodLinkOpensTheMoodDetail() {
        // The listener chose the region on an earlier start.
        runBlocking { screens.graph.settingsStore().setRegion(Quality.GERMANY.value) }
        val next = screens.start(Uri.parse("bellarex://mood?category-id=21"))
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        main.opened<MoodDetailFragment>()
        main.shows("Entspannen", "Sanfte Klassik", "Abendruhe")
    }

    @Test
    fun stationLinkPlaysTheStationAndOpensThePlayer() {
        runBlocking { screens.graph.settingsStore().setRegion(Quality.GERMANY.value) }
        // The link as the app's own writer puts it in MainActivity's launch intent.
        val next = StationDeeplink(102, 1, null).apply(screens.start())
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        val maxi = screens.waitFor("the maxi player") { main.fragments().filterIsInstance<MaxiPlayerFragment>().firstOrNull() }
        val controller = screens.waitFor("the player") { maxi.playerViewModel.player }.controller
        assertEquals("BellaRex Jazz", screens.waitFor("the station on the player") { controller.currentMediaItem?.mediaMetadata?.title?.toString() })
    }

    @Test
    fun paywallLinkOpensThePaywall() {
        PlayStore(File("stubs/server/data")).install(screens.app)
        runBlocking { screens.graph.settingsStore().setRegion(Quality.GERMANY.value) }
        val main = screens.home(PaywallDeeplink.INSTANCE.apply(screens.start()))
        main.opened<ContainerDialogFragment>()
        screens.waitFor("the paywall") { screens.dialog()?.let { screens.texts(it) }?.takeIf { "Premium für 59,99 €" in it } }
    }
}
