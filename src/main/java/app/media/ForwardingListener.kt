package app.media

import androidx.media3.common.PlaybackException
import p2.H_2
import p2.K_2
import p2.M_2
import p2.P_2
import p2.S_2
import p2.T_2
import p2.U_2
import p2.V_2
import p2.W_2
import p2.e_2
import p2.f0_2
import p2.l0_2
import p2.m_2
import p2.n0_2
import p2.p0_2
import r2.c_2

/**
 * Wraps one registered listener and passes each callback to it unchanged, with the same arguments,
 * except z, which is dropped.
 */
class ForwardingListener(
    private val delegate: U_2
) : U_2 {

    override fun T(timeline: f0_2, reason: Int) {
        delegate.T(timeline, reason)
    }

    override fun B(reason: Int, mediaItem: H_2?) {
        delegate.B(reason, mediaItem)
    }

    override fun j(tracks: n0_2) {
        delegate.j(tracks)
    }

    override fun V(mediaMetadata: K_2) {
        delegate.V(mediaMetadata)
    }

    override fun J(value: Boolean) {
        delegate.J(value)
    }

    override fun I(availableCommands: S_2) {
        delegate.I(availableCommands)
    }

    override fun a(value: Int) {
        delegate.a(value)
    }

    override fun q(parameters: l0_2) {
        delegate.q(parameters)
    }

    override fun h(value: Int) {
        delegate.h(value)
    }

    override fun C(value: Int, flag: Boolean) {
        delegate.C(value, flag)
    }

    override fun m(value: Int) {
        delegate.m(value)
    }

    override fun L(value: Int, flag: Boolean) {
        delegate.L(value, flag)
    }

    override fun W(value: Boolean) {
        delegate.W(value)
    }

    override fun r(value: Int) {
        delegate.r(value)
    }

    override fun c(value: Boolean) {
        delegate.c(value)
    }

    override fun R(error: PlaybackException) {
        delegate.R(error)
    }

    override fun O(error: PlaybackException?) {
        delegate.O(error)
    }

    override fun v(
        reason: Int,
        oldPosition: V_2,
        newPosition: V_2
    ) {
        delegate.v(reason, oldPosition, newPosition)
    }

    override fun g(playbackParameters: P_2) {
        delegate.g(playbackParameters)
    }

    override fun D(value: Long) {
        delegate.D(value)
    }

    override fun E(value: Long) {
        delegate.E(value)
    }

    override fun P(value: Long) {
        delegate.P(value)
    }

    override fun t(value: Int) {
        delegate.t(value)
    }

    override fun N(audioAttributes: e_2) {
        delegate.N(audioAttributes)
    }

    override fun o(volume: Float) {
        delegate.o(volume)
    }

    override fun i(value: Boolean) {
        delegate.i(value)
    }

    override fun U(deviceInfo: m_2) {
        delegate.U(deviceInfo)
    }

    override fun n(value: Int, flag: Boolean) {
        delegate.n(value, flag)
    }

    override fun y(videoSize: p0_2) {
        delegate.y(videoSize)
    }

    override fun S(width: Int, height: Int) {
        delegate.S(width, height)
    }

    override fun H() {
        delegate.H()
    }

    override fun K(cues: List<*>) {
        delegate.K(cues)
    }

    override fun s(cueGroup: c_2) {
        delegate.s(cueGroup)
    }

    override fun p(metadata: M_2) {
        delegate.p(metadata)
    }

    override fun x(value: Boolean) {
        delegate.x(value)
    }

    override fun d(player: W_2, events: T_2?) {
        delegate.d(player, events)
    }

    /**
     * Dropping z means a z call from the wrapped player never reaches the delegate. Only
     * updateMediaMetadata delivers it, so each listener receives it once and always with the
     * MetadataHolder value. Forwarding it here as well would give listeners a second call carrying
     * the wrapped player's value.
     */
    override fun z(mediaMetadata: K_2) {
        // Not forwarded: ListenerForwardingPlayer delivers these to the original listener itself.
    }
}
