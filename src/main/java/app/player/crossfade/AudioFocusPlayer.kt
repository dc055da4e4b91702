/*
 * Presents a pair of underlying players as one W_2 player whose playback runs through a
 * CrossfadeCoordinator and is gated by Android audio focus. Most overrides forward to whichever
 * player the coordinator's current state holds. Queue edits and item loading go to the
 * coordinator's queue and setMediaItem path instead. Starting playback first requests focus, and
 * focus callbacks later pause or resume the session. The resumeOnFocusGain flag, guarded by
 * focusLock, links g(), pause() and onAudioFocusChange: a delayed focus grant sets it, a later
 * focus gain consumes it, and pauses clear it.
 */
package app.player.crossfade

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Looper
import android.view.Surface
import androidx.media3.common.PlaybackException
import app.media.dispatch.DispatchHolder
import app.rx.combine.CrossStep
import app.rx.combine.ErrorStep
import app.rx.combine.SingleStep
import app.ui.handlers.StringConsumer
import audiofocus.FocusRequestBuilder
import com.google.android.gms.internal.measurement.I1_2
import de.bellarex.audio.player.internal.crossfade.coordinator.RetryTriggeredException
import logging.toLogString
import p2.H_2
import p2.K_2
import p2.P_2
import p2.S_2
import p2.U_2
import p2.W_2
import p2.e_2
import p2.f0_2
import p2.l0_2
import p2.m_2
import p2.n0_2
import p2.p0_2
import player.crossfade.CrossfadeCoordinator
import z2.z_2

class AudioFocusPlayer(
    playerOne: z_2,
    playerTwo: z_2,
    dispatch: DispatchHolder,
    scope: Rf.c_2,
    consumer: StringConsumer,
    val audioManager: AudioManager
) : W_2, AudioManager.OnAudioFocusChangeListener {
    
    /**
     * The coordinator gets both players plus dispatch, scope and consumer, while audioManager
     * stays here for focus handling only. Every forwarding method casts
     * crossfadeSession.state.player to z_2, so a state holding any other player type makes those
     * calls throw ClassCastException.
     */
    val crossfadeSession = CrossfadeCoordinator(playerOne, playerTwo, dispatch, scope, consumer)
    /**
     * Built only on API 26 and later, and null below that. The request uses music content and
     * media usage attributes, passes through FocusRequestBuilder.configure, and registers this
     * object as the focus listener, so onAudioFocusChange receives its callbacks.
     */
    val focusRequest: AudioFocusRequest? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        FocusRequestBuilder.create().apply {
            FocusRequestBuilder.setAudioAttributes(this, AudioAttributes.Builder().apply {
                setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                setUsage(AudioAttributes.USAGE_MEDIA)
            }.build())
            FocusRequestBuilder.configure(this)
            FocusRequestBuilder.setFocusChangeListener(this, this@AudioFocusPlayer)
        }.build()
    } else null

    // Set when focus was granted with a delay; playback starts once focus is gained.
    var resumeOnFocusGain = false
    /**
     * Guards resumeOnFocusGain whenever g(), pause() or onAudioFocusChange read or write it.
     */
    val focusLock = Any()
    
    /**
     * Starts playback only through an audio focus request. On API 26 and later, an immediate grant
     * calls crossfadeSession.play(). A delayed grant only sets resumeOnFocusGain, leaving
     * onAudioFocusChange to start playback when AUDIOFOCUS_GAIN arrives. Any other result does
     * nothing.
     */
    override fun g() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { req ->
                val res = audioManager.requestAudioFocus(req)
                // The result is acted on under focusLock, so setting the flag here is ordered with
                // the focus callback's reads and writes of it.
                synchronized(focusLock) {
                    when (res) {
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> crossfadeSession.play()
                        AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> resumeOnFocusGain = true
                    }
                }
            }
        } else {
            // Below API 26 there is no delayed grant, so playback starts only on an immediate
            // AUDIOFOCUS_REQUEST_GRANTED; any other result leaves playback stopped.
            if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == 
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                crossfadeSession.play()
            }
        }
    }
    
    /**
     * Gives up focus the same way it was requested: the stored focusRequest goes to z2.b_2.l on
     * API 26 and later, and older versions abandon by listener. It then stops players according to
     * the crossfade state.
     */
    override fun stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { z2.b_2.l(audioManager, it) }
        } else {
            audioManager.abandonAudioFocus(this)
        }
        Cg.c_2.a.a("stop() | ${crossfadeSession.state}")
        // Reads state into a local once, so the when branches and the smart cast to SingleStep or
        // CrossStep all use the same value even if the coordinator switches state meanwhile.
        val state = crossfadeSession.state
        when (state) {
            is SingleStep -> (state.player as z_2).stop()
            is CrossStep -> crossfadeSession.players.forEach { it.stop() }
            is ErrorStep -> {}
        }
    }
    
    /**
     * Unlike stop(), releases every player the coordinator holds, whatever the current state.
     */
    override fun release() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { z2.b_2.l(audioManager, it) }
        } else {
            audioManager.abandonAudioFocus(this)
        }
        crossfadeSession.players.forEach { it.release() }
    }
    
    /**
     * Maps focus changes onto pause and resume. All three loss types pause playback. Only a gain
     * that arrives while a delayed grant is pending starts playback.
     */
    override fun onAudioFocusChange(change: Int) {
        when (change) {
            // pause() always clears resumeOnFocusGain, so the flag is saved first and restored
            // afterwards. A duck-level loss therefore does not cancel a pending delayed start.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                val pending = synchronized(focusLock) { resumeOnFocusGain }
                pause()
                synchronized(focusLock) {
                    resumeOnFocusGain = pending
                }
            }
            // Transient and permanent losses both drop any pending delayed start before pausing.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                synchronized(focusLock) {
                    resumeOnFocusGain = false
                }
                pause()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                synchronized(focusLock) {
                    resumeOnFocusGain = false
                }
                pause()
            }
            // A gain with no pending delayed start is ignored. The flag is cleared before play(),
            // so a second gain callback does not start playback again.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (resumeOnFocusGain) {
                    synchronized(focusLock) {
                        resumeOnFocusGain = false
                    }
                    crossfadeSession.play()
                }
            }
        }
    }

    override fun A() {
        (crossfadeSession.state.player as z_2).A()
    }

    override fun A0() {
        (crossfadeSession.state.player as z_2).A0()
    }

    /**
     * Calls p1() on the current player before reading its field. The other getters below that
     * return a player field follow the same pattern.
     */
    override fun B(): e_2 {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.U
    }

    override fun B0(): K_2 {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.M
    }

    override fun C(mediaMetadata: K_2?) {
        (crossfadeSession.state.player as z_2).C(mediaMetadata)
    }

    /**
     * C0, h0 and v0 all route through setMediaItemsInternal. v0's startIndex and startPositionMs
     * are not passed on.
     */
    override fun C0(mediaItems: List<H_2>) {
        setMediaItemsInternal(mediaItems)
    }

    override fun D(value: Int, enabled: Boolean) {
        (crossfadeSession.state.player as z_2).p1()
    }

    override fun D0(): Long {
        return (crossfadeSession.state.player as z_2).D0()
    }

    override fun E() {
        (crossfadeSession.state.player as z_2).p1()
    }

    override fun E0(): Long {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.v
    }

    override fun F(value: Int, flags: Int) {
        (crossfadeSession.state.player as z_2).p1()
    }

    /**
     * startPositionMs is not used; the item goes through setMediaItem exactly as in g0.
     */
    override fun F0(mediaItem: H_2, startPositionMs: Long) {
        crossfadeSession.setMediaItem(mediaItem)
    }

    override fun G(): Boolean {
        return (crossfadeSession.state.player as z_2).G()
    }

    override fun G0(parameters: l0_2) {
        (crossfadeSession.state.player as z_2).G0(parameters)
    }

    override fun H(value: Int) {
        (crossfadeSession.state.player as z_2).p1()
    }

    override fun H0(): H_2? {
        return (crossfadeSession.state.player as z_2).H0()
    }

    override fun I(): Int {
        return (crossfadeSession.state.player as z_2).I()
    }

    override fun I0(): Boolean {
        return true
    }

    override fun J(fromIndex: Int, toIndex: Int, mediaItems: List<H_2>) {
        (crossfadeSession.state.player as z_2).J(fromIndex, toIndex, mediaItems)
    }

    override fun J0(): Boolean = false

    /**
     * Registers the listener in two places: on the m collection of the coordinator's listeners.h
     * player, and in the listeners.m LinkedHashSet. Adding the same listener twice leaves a single
     * entry in the set. O() undoes both registrations.
     */
    override fun K(listener: U_2) {
        Cg.c_2.a.h("addListener($listener)")
        val listeners = crossfadeSession.listeners
        (listeners.h as z_2).m.a(listener)
        (listeners.m as LinkedHashSet<U_2>).add(listener)
    }

    override fun K0(command: Int): Boolean = (crossfadeSession.state.player as z_2).K0(command)

    override fun L(value: Int) {
        (crossfadeSession.state.player as z_2).L(value)
    }

    override fun L0(): Boolean {
        return (crossfadeSession.state.player as z_2).L0()
    }

    override fun M(fromIndex: Int, toIndex: Int) {
        (crossfadeSession.state.player as z_2).M(fromIndex, toIndex)
    }

    override fun M0(): Looper {
        return (crossfadeSession.state.player as z_2).t
    }

    /**
     * Items that fail I1_2.b0 are logged and dropped. Valid items are appended to the coordinator
     * queue, not to the current player.
     */
    override fun N(mediaItem: H_2) {
        val log = Cg.c_2.a
        log.h("addMediaItem(${mediaItem.toLogString()})")
        if (!I1_2.b0(mediaItem)) {
            log.i("invalid crossfade item")
            return
        }
        crossfadeSession.queue.add(mediaItem)
    }

    override fun N0(): Boolean {
        return (crossfadeSession.state.player as z_2).N0()
    }

    override fun O(listener: U_2) {
        Cg.c_2.a.h("removeListener($listener)")
        val listeners = crossfadeSession.listeners
        (listeners.h as z_2).O(listener)
        (listeners.m as LinkedHashSet<U_2>).remove(listener)
    }

    /**
     * All or nothing: if any item fails I1_2.b0, none are queued. An empty list passes all() and
     * queues nothing.
     */
    fun addMediaItemsInternal(mediaItems: List<H_2>) {
        Cg.c_2.a.h("addMediaItems($mediaItems)")
        if (!mediaItems.all { I1_2.b0(it) }) {
            Cg.c_2.a.i("invalid crossfade item")
            return
        }
        crossfadeSession.queue.addAll(mediaItems)
    }

    override fun P(value: Float) {
        (crossfadeSession.state.player as z_2).P(value)
    }

    /**
     * Validates the whole list first, with the same all-or-nothing rule as adding. Two or more
     * items rebuild the session. Exactly one item goes through setMediaItem. An empty list is only
     * logged.
     */
    fun setMediaItemsInternal(mediaItems: List<H_2>) {
        Cg.c_2.a.h("setMediaItems(${mediaItems.map { it.toLogString() }})")
        if (!mediaItems.all { I1_2.b0(it) }) {
            Cg.c_2.a.i("invalid crossfade item")
            return
        }
        // For example, three valid items run reset() and then put all three in the queue. The
        // session then becomes a SingleStep with playerOne active and playerTwo as the other
        // player. attach(playerOne) runs before switchTo(step).
        if (mediaItems.size > 1) {
            crossfadeSession.reset()
            crossfadeSession.queue.addAll(mediaItems)
            val activePlayer = crossfadeSession.playerOne
            val step = SingleStep(activePlayer, crossfadeSession.playerTwo)
            crossfadeSession.attach(activePlayer)
            crossfadeSession.switchTo(step)
            return
        }
        val mediaItem = mediaItems.firstOrNull()
        if (mediaItem != null) {
            crossfadeSession.setMediaItem(mediaItem)
            return
        }
        Cg.c_2.a.i("setMediaItems() - list empty")
    }

    override fun Q() {
        (crossfadeSession.state.player as z_2).Q()
    }

    override fun R(): PlaybackException? = (crossfadeSession.state.player as z_2).R()

    override fun S(playWhenReady: Boolean) {
        (crossfadeSession.state.player as z_2).S(playWhenReady)
    }

    override fun T(value: Int) {
        (crossfadeSession.state.player as z_2).T(value)
    }

    override fun U(): Long {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.w
    }

    override fun V(): Long {
        return (crossfadeSession.state.player as z_2).V()
    }

    override fun W(index: Int, mediaItems: List<H_2>) {
        // index is not used; the items are appended to the end of the queue, as in o0.
        addMediaItemsInternal(mediaItems)
    }

    override fun X(): Long {
        return (crossfadeSession.state.player as z_2).X()
    }

    /**
     * Y and x0 both call skip2() on the coordinator.
     */
    override fun Y() {
        crossfadeSession.skip2()
    }

    override fun Z(value: Int) {
        (crossfadeSession.state.player as z_2).p1()
    }

    /**
     * Prepares according to the crossfade state. A single step prepares its one player, and a
     * crossfade prepares every player. In the error state, it asks the coordinator to handle a
     * RetryTriggeredException built from the current player's H0() result.
     */
    override fun a() {
        Cg.c_2.a.a("prepare() | ${crossfadeSession.state}")
        val state = crossfadeSession.state
        when (state) {
            is SingleStep -> (state.player as z_2).a()
            is CrossStep -> crossfadeSession.players.forEach { it.a() }
            is ErrorStep -> crossfadeSession.handleError(
                RetryTriggeredException((crossfadeSession.state.player as z_2).H0())
            )
        }
    }

    override fun a0(): n0_2 {
        return (crossfadeSession.state.player as z_2).a0()
    }

    override fun b(): Boolean = (crossfadeSession.state.player as z_2).b()

    /**
     * Reports whether the crossfade queue holds any item, not any state of the current player.
     */
    override fun b0(): Boolean {
        return crossfadeSession.queue.isNotEmpty()
    }

    override fun c(positionMs: Long) {
        (crossfadeSession.state.player as z_2).c(positionMs)
    }

    override fun c0(): K_2 {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.N
    }

    override fun d(value: Float) {
        (crossfadeSession.state.player as z_2).d(value)
    }

    override fun d0(): Boolean {
        return (crossfadeSession.state.player as z_2).d0()
    }

    override fun e(): Int {
        return (crossfadeSession.state.player as z_2).e()
    }

    override fun e0(index: Int, mediaItem: H_2) {
        (crossfadeSession.state.player as z_2).e0(index, mediaItem)
    }

    override fun f(): P_2 {
        return (crossfadeSession.state.player as z_2).f()
    }

    override fun f0(): r2.c_2 {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.X
    }

    override fun g0(mediaItem: H_2) {
        crossfadeSession.setMediaItem(mediaItem)
    }

    override fun getDeviceInfo(): m_2 {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.b0
    }

    override fun getDuration(): Long {
        return (crossfadeSession.state.player as z_2).getDuration()
    }

    override fun getVolume(): Float {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.V
    }

    override fun h(value: Int) {
        (crossfadeSession.state.player as z_2).h(value)
    }

    override fun h0(mediaItems: List<H_2>) {
        setMediaItemsInternal(mediaItems)
    }

    override fun i(playbackParameters: P_2?) {
        (crossfadeSession.state.player as z_2).i(playbackParameters)
    }

    override fun i0(): Int {
        return (crossfadeSession.state.player as z_2).i0()
    }

    override fun j(): Int {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.E
    }

    override fun j0(): Int {
        return (crossfadeSession.state.player as z_2).j0()
    }

    override fun k(): Int {
        (crossfadeSession.state.player as z_2).p1()
        return 0
    }

    override fun k0(enabled: Boolean) {
        (crossfadeSession.state.player as z_2).p1()
    }

    override fun l(surface: Surface?) {
        (crossfadeSession.state.player as z_2).l(surface)
    }

    /**
     * Moves one queued item by copying the queue to a list, moving the item there, then clearing
     * the queue and refilling it. toIndex counts positions after the removal. For example, a queue
     * of a, b, c with l0(0, 2) removes a to leave b, c, then inserts a at index 2, giving b, c, a.
     * An index outside the list makes removeAt or add throw IndexOutOfBoundsException before the
     * queue is cleared.
     */
    override fun l0(fromIndex: Int, toIndex: Int) {
        val queue = crossfadeSession.queue
        val list = queue.toMutableList()
        val item = list.removeAt(fromIndex)
        list.add(toIndex, item)
        queue.clear()
        queue.addAll(list)
    }

    override fun m(): Boolean {
        return (crossfadeSession.state.player as z_2).m()
    }

    override fun m0(fromIndex: Int, toIndex: Int, newIndex: Int) {
        (crossfadeSession.state.player as z_2).m0(fromIndex, toIndex, newIndex)
    }

    override fun n(): Long {
        return (crossfadeSession.state.player as z_2).n()
    }

    override fun n0(): Int {
        return (crossfadeSession.state.player as z_2).n0()
    }

    override fun o(): Long {
        return (crossfadeSession.state.player as z_2).o()
    }

    override fun o0(mediaItems: List<H_2>) {
        addMediaItemsInternal(mediaItems)
    }

    /**
     * Forwards to O0 on the current player with false as the third argument.
     */
    override fun p(windowIndex: Int, positionMs: Long) {
        (crossfadeSession.state.player as z_2).O0(windowIndex, positionMs, false)
    }

    override fun p0(): f0_2 {
        return (crossfadeSession.state.player as z_2).p0()
    }

    /**
     * Also clears resumeOnFocusGain, so a delayed focus grant arriving after a pause does not
     * start playback. A single step calls S(false) on its player, a crossfade pauses every player,
     * and the error state does nothing.
     */
    override fun pause() {
        Cg.c_2.a.a("pause() | ${crossfadeSession.state}")
        synchronized(focusLock) {
            resumeOnFocusGain = false
        }
        val state = crossfadeSession.state
        // Branches on the local snapshot, just as stop() does.
        when (state) {
            is SingleStep -> (state.player as z_2).S(false)
            is CrossStep -> crossfadeSession.players.forEach { it.pause() }
            is ErrorStep -> {}
        }
    }

    override fun q(): S_2 {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.L
    }

    override fun q0(): Boolean {
        (crossfadeSession.state.player as z_2).p1()
        return false
    }

    override fun r(): Boolean {
        return (crossfadeSession.state.player as z_2).r()
    }

    override fun r0() {
        (crossfadeSession.state.player as z_2).p1()
    }

    override fun s() {
        (crossfadeSession.state.player as z_2).s()
    }

    override fun s0(): Boolean {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.F
    }

    override fun t(value: Boolean) {
        (crossfadeSession.state.player as z_2).t(value)
    }

    /**
     * Returns the current player's t0() result, the same l0_2 type that G0 takes.
     */
    override fun t0(): l0_2 {
        return (crossfadeSession.state.player as z_2).t0()
    }

    override fun u(): Int {
        return (crossfadeSession.state.player as z_2).u()
    }

    override fun u0(): Long {
        return (crossfadeSession.state.player as z_2).u0()
    }

    override fun v(): Long {
        (crossfadeSession.state.player as z_2).v()
        return 3000L
    }

    override fun v0(startIndex: Int, startPositionMs: Long, mediaItems: List<H_2>) {
        setMediaItemsInternal(mediaItems)
    }

    override fun w(): Long {
        return (crossfadeSession.state.player as z_2).w()
    }

    override fun w0(value: Int) {
        (crossfadeSession.state.player as z_2).p1()
    }

    override fun x(): Int {
        return (crossfadeSession.state.player as z_2).x()
    }

    override fun x0() {
        crossfadeSession.skip2()
    }

    override fun y(): p0_2 {
        val player = crossfadeSession.state.player as z_2
        player.p1()
        return player.c0
    }

    override fun y0() {
        (crossfadeSession.state.player as z_2).y0()
    }

    override fun z() {
        (crossfadeSession.state.player as z_2).z()
    }

    /**
     * Audio attributes and the handleAudioFocus flag go to the current player only, while this
     * class keeps its own focus request.
     */
    override fun z0(audioAttributes: e_2?, handleAudioFocus: Boolean) {
        (crossfadeSession.state.player as z_2).z0(audioAttributes, handleAudioFocus)
    }

}
