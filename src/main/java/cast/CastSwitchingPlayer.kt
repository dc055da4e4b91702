package cast

import Lf.E_2
import Lf.M_2
import Tf.d_2
import android.content.Context
import android.os.Looper
import android.view.Surface
import androidx.media3.common.PlaybackException
import app.media.browse.FilterPredicate
import app.tasks.r_2
import ob.CastPlayerProvider
import ib.CastMediaItemConverter
import app.player.crossfade.AudioPlayerProvider
import crossfade.CrossfadeRelease
import nf.o_2
import app.collections.l_2
import p2.H_2
import p2.K_2
import p2.P_2
import p2.S_2
import p2.U_2
import p2.W_2
import p2.e_2
import p2.f0_2
import p2.l0_2
import p2.n0_2
import p2.p0_2
import app.player3.PlayerHolder
import app.player3.PlayerProvider
import playback.PlaylistMode
import player.PlayerSession
import app.cast.ui.ActionLambda

/**
 * Forwards each W_2 call to currentPlayer and keeps its own copy of the queue in mediaItems, which
 * switchPlayer loads onto the next player. Calls that replace the queue may change players first.
 */
class CastSwitchingPlayer(
    context: Context,
    castMediaItemConverter: CastMediaItemConverter,
    scope: Rf.c_2
) : W_2 {
    val localPlayer: PlayerHolder
    val listenerBridge: PlayerSession
    val sessionManager: AudioPlayerProvider
    val castPlayer: o_2<CastPlayerProvider?>
    val players: List<PlayerProvider?>
    var currentPlayer: PlayerProvider
    /**
     * Mirrors the queue set through this class. It is updated only after the player call returns,
     * so a throwing player call leaves it cleared or unextended.
     */
    val mediaItems: ArrayList<H_2>
    /**
     * Set by each queue-replacing call: more than one item gives Playlist, and zero or one gives
     * Stream. switchPlayer reads it to pick the start position.
     */
    var playlistMode: PlaylistMode
    val converter: CastMediaItemConverter

    init {
        this.converter = castMediaItemConverter
        this.localPlayer = PlayerHolder(context)
        // The bridge starts on the local player because currentPlayer starts there too.
        this.listenerBridge = PlayerSession(this.localPlayer.playerRef)
        this.sessionManager = AudioPlayerProvider(
            context,
            scope,
            this.listenerBridge::propagatePlayerError
        )
        this.castPlayer = r_2.z(ActionLambda(10, context, this))
        // Captures castPlayer.value as it is at construction, cast first. release skips a null
        // entry.
        this.players =
            of.m_2.h0(arrayOf<PlayerProvider?>(this.castPlayer.value, this.sessionManager, this.localPlayer))
        this.currentPlayer = this.localPlayer
        this.mediaItems = ArrayList()
        this.playlistMode = PlaylistMode.Stream

        val value: CastPlayerProvider? = castPlayer.value
        if (value != null) {
            val player = value.castPlayer
            if (player != null) {
                player.l = this
            }
        }
    }

    override fun A() {
        currentPlayer.player.A()
    }

    override fun A0() {
        currentPlayer.player.A0()
    }

    override fun B(): e_2 {
        val audioAttributes = currentPlayer.player.B()
        return audioAttributes
    }

    override fun B0(): K_2 {
        val mediaMetadata = currentPlayer.player.B0()
        return mediaMetadata
    }

    override fun C(mediaMetadata: K_2) {
        this.currentPlayer.player.C(mediaMetadata)
    }

    /**
     * Clearing mediaItems before the switch means switchPlayer hands the target an empty queue.
     * The new list is then set on the chosen player directly and copied into the mirror last.
     */
    override fun C0(mediaItems: List<H_2>) {
        this.playlistMode = if (mediaItems.size > 1) PlaylistMode.Playlist else PlaylistMode.Stream
        this.mediaItems.clear()
        val player = this.selectPlayer(mediaItems, false)
        this.switchPlayer(player)
        player.player.C0(mediaItems)
        this.mediaItems.addAll(mediaItems)
    }

    override fun D(index: Int, value: Boolean) {
        this.currentPlayer.player.D(index, value)
    }

    override fun D0(): Long {
        return this.currentPlayer.player.D0()
    }

    override fun E() {
        this.currentPlayer.player.E()
    }

    override fun E0(): Long {
        return this.currentPlayer.player.E0()
    }

    override fun F(from: Int, to: Int) {
        this.currentPlayer.player.F(from, to)
    }

    /**
     * A single item always goes to the local player, even while casting, and the mode becomes
     * Stream.
     */
    override fun F0(mediaItem: H_2, positionMs: Long) {
        this.playlistMode = PlaylistMode.Stream
        this.mediaItems.clear()
        this.switchPlayer(this.localPlayer)
        this.currentPlayer.player.F0(mediaItem, positionMs)
        this.mediaItems.add(mediaItem)
    }

    override fun G(): Boolean {
        return this.currentPlayer.player.G()
    }

    override fun G0(parameters: l0_2) {
        this.currentPlayer.player.G0(parameters)
    }

    override fun H(index: Int) {
        this.currentPlayer.player.H(index)
    }

    override fun H0(): H_2 {
        return this.currentPlayer.player.H0()
    }

    override fun I(): Int {
        return this.currentPlayer.player.I()
    }

    override fun I0(): Boolean {
        return this.currentPlayer.player.I0()
    }

    override fun J(from: Int, to: Int, mediaItems: List<H_2>) {
        this.currentPlayer.player.J(from, to, mediaItems)
    }

    override fun J0(): Boolean {
        return this.currentPlayer.player.J0()
    }

    /**
     * The listener is recorded in the bridge so switchPlayer can move it to whichever player comes
     * next.
     */
    override fun K(listener: U_2) {
        val bridge = this.listenerBridge
        bridge.listeners.add(listener)
        bridge.player.K(listener)
    }

    override fun K0(index: Int): Boolean {
        return this.currentPlayer.player.K0(index)
    }

    override fun L(index: Int) {
        this.currentPlayer.player.L(index)
    }

    override fun L0(): Boolean {
        return this.currentPlayer.player.L0()
    }

    override fun M(from: Int, to: Int) {
        this.currentPlayer.player.M(from, to)
    }

    override fun M0(): Looper {
        val looper = this.currentPlayer.player.M0()
        return looper
    }

    override fun N(mediaItem: H_2) {
        this.currentPlayer.player.N(mediaItem)
    }

    override fun N0(): Boolean {
        return this.currentPlayer.player.N0()
    }

    override fun O(listener: U_2) {
        val bridge = this.listenerBridge
        bridge.listeners.remove(listener)
        bridge.player.O(listener)
    }

    /**
     * Once the cast player is current, it is kept unless force is true. Every other case returns
     * the local player, including an empty list with no first item.
     */
    fun selectPlayer(list: List<H_2>, force: Boolean): PlayerProvider {
        if (this.currentPlayer == this.castPlayer.value && !force) {
            return this.currentPlayer
        }
        val first = l_2.B0(list) as H_2?
        val local = this.localPlayer
        if (first != null) {
            val metadata = first.s
            val bundle = metadata.b0
            if (bundle != null) {
                // The flag is read but does not yet affect which player is chosen.
                bundle.getBoolean("key:itemCanCrossfade")
            }
        }
        return local
    }

    override fun P(level: Float) {
        this.currentPlayer.player.P(level)
    }

    // Moves the listeners and the queue from the current player to the target and starts it.
    fun switchPlayer(target: PlayerProvider) {
        // Switching to the current player does nothing: no reload, no stop, and listeners stay
        // where they are.
        if (this.currentPlayer == target) {
            return
        }
        val previous = this.currentPlayer
        val player = target.player
        val bridge = this.listenerBridge
        val listeners = bridge.listeners
        // Listeners are detached before bridge.player changes. Afterwards O would reach the new
        // player and leave them attached to the old one.
        for (listener in listeners) {
            bridge.player.O(listener)
        }
        bridge.player = player
        for (listener in listeners) {
            bridge.player.K(listener)
        }

        // Read before the previous player is stopped. If the previous state is 4, the target
        // starts paused; otherwise it inherits previous.r().
        val keepPlaying = if (previous.player.e() != 4) previous.player.r() else false

        // Stream restarts at 0 ms. Playlist carries previous.V() over as the position, always at
        // index 0.
        if (this.playlistMode == PlaylistMode.Stream) {
            target.player.v0(0, 0L, this.mediaItems)
        } else {
            target.player.v0(0, previous.player.V(), this.mediaItems)
        }
        // The target is prepared and started before the previous player is paused and stopped.
        // currentPlayer changes last, so calls made during the switch still reach the previous
        // player.
        target.player.S(keepPlaying)
        target.player.a()
        previous.player.s()
        previous.player.stop()
        this.currentPlayer = target
    }

    override fun Q() {
        this.currentPlayer.player.Q()
    }

    override fun R(): PlaybackException? {
        return this.currentPlayer.player.R()
    }

    override fun S(flag: Boolean) {
        this.currentPlayer.player.S(flag)
    }

    override fun T(index: Int) {
        this.currentPlayer.player.T(index)
    }

    override fun U(): Long {
        return this.currentPlayer.player.U()
    }

    override fun V(): Long {
        return this.currentPlayer.player.V()
    }

    override fun W(index: Int, mediaItems: MutableList<H_2?>) {
        // Drops new items whose metadata s equals an item already in mediaItems, before the player
        // sees them, so the player and the mirror get the same list. Repeats within the batch are
        // all kept, since the mirror grows only after the call.
        mediaItems.removeIf(FilterPredicate(DuplicateItemFilter(this, 1), 2))
        this.currentPlayer.player.W(index, mediaItems)
        this.mediaItems.addAll(mediaItems as Collection<H_2>)
    }

    override fun X(): Long {
        return this.currentPlayer.player.X()
    }

    override fun Y() {
        this.currentPlayer.player.Y()
    }

    override fun Z(index: Int) {
        this.currentPlayer.player.Z(index)
    }

    override fun a() {
        this.currentPlayer.player.a()
    }

    override fun a0(): n0_2 {
        val tracks = this.currentPlayer.player.a0()
        return tracks
    }

    override fun b(): Boolean {
        return this.currentPlayer.player.b()
    }

    override fun b0(): Boolean {
        return this.currentPlayer.player.b0()
    }

    override fun c(positionMs: Long) {
        this.currentPlayer.player.c(positionMs)
    }

    override fun c0(): K_2 {
        val metadata = this.currentPlayer.player.c0()
        return metadata
    }

    override fun d(speed: Float) {
        this.currentPlayer.player.d(speed)
    }

    override fun d0(): Boolean {
        return this.currentPlayer.player.d0()
    }

    override fun e(): Int {
        return this.currentPlayer.player.e()
    }

    override fun e0(index: Int, mediaItem: H_2) {
        this.currentPlayer.player.e0(index, mediaItem)
    }

    override fun f(): P_2 {
        val parameters = this.currentPlayer.player.f()
        return parameters
    }

    override fun f0(): r2.c_2 {
        val cues = this.currentPlayer.player.f0()
        return cues
    }

    override fun g() {
        this.currentPlayer.player.g()
    }

    /**
     * Like F0, a single item always goes to the local player in Stream mode.
     */
    override fun g0(mediaItem: H_2) {
        this.playlistMode = PlaylistMode.Stream
        this.mediaItems.clear()
        this.switchPlayer(this.localPlayer)
        this.currentPlayer.player.g0(mediaItem)
        this.mediaItems.add(mediaItem)
    }

    override fun getDeviceInfo(): p2.m_2 {
        val info = this.currentPlayer.player.deviceInfo
        return info
    }

    override fun getDuration(): Long {
        return this.currentPlayer.player.duration
    }

    override fun getVolume(): Float {
        return this.currentPlayer.player.volume
    }

    override fun h(index: Int) {
        this.currentPlayer.player.h(index)
    }

    /**
     * Same order as C0: reset the mode and the mirror, choose and switch the player, then set the
     * items on it.
     */
    override fun h0(items: List<H_2?>) {
        this.playlistMode = if (items.size > 1) PlaylistMode.Playlist else PlaylistMode.Stream
        this.mediaItems.clear()
        val player = this.selectPlayer(items as List<H_2>, false)
        this.switchPlayer(player)
        player.player.h0(items)
        this.mediaItems.addAll(items)
    }

    override fun i(parameters: P_2) {
        this.currentPlayer.player.i(parameters)
    }

    override fun i0(): Int {
        return this.currentPlayer.player.i0()
    }

    override fun j(): Int {
        return this.currentPlayer.player.j()
    }

    override fun j0(): Int {
        return this.currentPlayer.player.j0()
    }

    override fun k(): Int {
        return this.currentPlayer.player.k()
    }

    override fun k0(flag: Boolean) {
        this.currentPlayer.player.q0()
    }

    override fun l(surface: Surface) {
        this.currentPlayer.player.l(surface)
    }

    override fun l0(from: Int, to: Int) {
        this.currentPlayer.player.l0(from, to)
    }

    override fun m(): Boolean {
        return this.currentPlayer.player.m()
    }

    override fun m0(fromIndex: Int, toIndex: Int, newIndex: Int) {
        this.currentPlayer.player.m0(fromIndex, toIndex, newIndex)
    }

    override fun n(): Long {
        return this.currentPlayer.player.n()
    }

    override fun n0(): Int {
        return this.currentPlayer.player.n0()
    }

    override fun o(): Long {
        return this.currentPlayer.player.o()
    }

    override fun o0(mediaItems: MutableList<H_2?>) {
        // Same filtering as W, using mode 0. Repeats within the batch are kept.
        mediaItems.removeIf(FilterPredicate(DuplicateItemFilter(this, 0), 1))
        this.currentPlayer.player.o0(mediaItems)
        this.mediaItems.addAll(mediaItems as Collection<H_2>)
    }

    override fun p(windowIndex: Int, positionMs: Long) {
        this.currentPlayer.player.p(windowIndex, positionMs)
    }

    override fun p0(): f0_2 {
        val timeline = this.currentPlayer.player.p0()
        return timeline
    }

    override fun pause() {
        this.currentPlayer.player.pause()
    }

    override fun q(): S_2 {
        val commands = this.currentPlayer.player.q()
        return commands
    }

    override fun q0(): Boolean {
        return this.currentPlayer.player.q0()
    }

    override fun r(): Boolean {
        return this.currentPlayer.player.r()
    }

    override fun r0() {
        this.currentPlayer.player.r0()
    }

    override fun release() {
        // Releases every provider captured at construction, not only the current one. Null
        // providers or null players are skipped.
        for (playerProvider in players) {
            if (playerProvider != null) {
                val player = playerProvider.player
                if (player != null) {
                    player.release()
                }
            }
        }
        val scheduler = M_2.a
        val dispatcher = d_2.m
        val block = CrossfadeRelease(this.sessionManager, null)
        E_2.v(this.sessionManager.scope, dispatcher, block, 2)
        this.mediaItems.clear()
    }

    override fun s() {
        this.currentPlayer.player.s()
    }

    override fun s0(): Boolean {
        return this.currentPlayer.player.s0()
    }

    override fun stop() {
        this.currentPlayer.player.stop()
    }

    override fun t(flag: Boolean) {
        this.currentPlayer.player.t(flag)
    }

    override fun t0(): l0_2 {
        val parameters = this.currentPlayer.player.t0()
        return parameters
    }

    override fun u(): Int {
        return this.currentPlayer.player.u()
    }

    override fun u0(): Long {
        return this.currentPlayer.player.u0()
    }

    override fun v(): Long {
        return this.currentPlayer.player.v()
    }

    /**
     * Same order as C0. The requested index and position apply only on the chosen player, after
     * switchPlayer has loaded it at index 0.
     */
    override fun v0(index: Int, positionMs: Long, mediaItems: List<H_2?>) {
        this.playlistMode = if (mediaItems.size > 1) PlaylistMode.Playlist else PlaylistMode.Stream
        this.mediaItems.clear()
        val player = this.selectPlayer(mediaItems as List<H_2>, false)
        this.switchPlayer(player)
        player.player.v0(index, positionMs, mediaItems)
        this.mediaItems.addAll(mediaItems)
    }

    override fun w(): Long {
        return this.currentPlayer.player.w()
    }

    override fun w0(index: Int) {
        this.currentPlayer.player.w0(index)
    }

    override fun x(): Int {
        return this.currentPlayer.player.x()
    }

    override fun x0() {
        this.currentPlayer.player.x0()
    }

    override fun y(): p0_2 {
        val size = this.currentPlayer.player.y()
        return size
    }

    override fun y0() {
        this.currentPlayer.player.y0()
    }

    override fun z() {
        this.currentPlayer.player.z()
    }

    override fun z0(audioAttributes: e_2, flag: Boolean) {
        this.currentPlayer.player.z0(audioAttributes, flag)
    }
}
