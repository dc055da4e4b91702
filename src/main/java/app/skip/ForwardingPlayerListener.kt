package app.skip

import androidx.media3.common.PlaybackException
import logging.Log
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
 * Passes every callback on to [wrapped], but reports the commands from
 * [commandsProvider] instead of the ones the player announced.
 */
class ForwardingPlayerListener(
    private val wrapped: U_2,
    private val commandsProvider: () -> S_2
) : U_2 {
    override fun B(reason: Int, mediaItem: H_2?) {
        wrapped.B(reason, mediaItem)
    }

    override fun C(value: Int, enabled: Boolean) {
        wrapped.C(value, enabled)
    }

    override fun D(durationMs: Long) {
        wrapped.D(durationMs)
    }

    override fun E(durationMs: Long) {
        wrapped.E(durationMs)
    }

    override fun H() {
        wrapped.H()
    }

    /**
     * The announced set is dropped and commandsProvider is called on each callback, so the wrapped
     * listener always gets the set computed at that moment.
     */
    override fun I(availableCommands: S_2) {
        wrapped.I(commandsProvider())
    }

    override fun J(enabled: Boolean) {
        wrapped.J(enabled)
    }

    override fun N(audioAttributes: e_2) {
        wrapped.N(audioAttributes)
    }

    override fun O(playbackError: PlaybackException?) {
        wrapped.O(playbackError)
    }

    override fun P(durationMs: Long) {
        wrapped.P(durationMs)
    }

    override fun R(error: PlaybackException) {
        wrapped.R(error)
    }

    override fun S(width: Int, height: Int) {
        wrapped.S(width, height)
    }

    override fun T(timeline: f0_2, reason: Int) {
        wrapped.T(timeline, reason)
    }

    override fun U(deviceInfo: m_2) {
        wrapped.U(deviceInfo)
    }

    override fun V(mediaMetadata: K_2) {
        wrapped.V(mediaMetadata)
    }

    override fun W(enabled: Boolean) {
        wrapped.W(enabled)
    }

    override fun a(value: Int) {
        wrapped.a(value)
    }

    override fun d(player: W_2, newPlayerEvent: T_2?) {
        wrapped.d(player, newPlayerEvent)
    }

    override fun g(playbackParameters: P_2) {
        wrapped.g(playbackParameters)
    }

    override fun i(enabled: Boolean) {
        wrapped.i(enabled)
    }

    override fun j(tracks: n0_2) {
        wrapped.j(tracks)
    }

    override fun m(value: Int) {
        wrapped.m(value)
    }

    override fun n(value: Int, enabled: Boolean) {
        wrapped.n(value, enabled)
    }

    override fun o(volume: Float) {
        wrapped.o(volume)
    }

    override fun p(metadata: M_2) {
        // Metadata is logged before forwarding. Every other callback is passed on unchanged.
        Log.d("onMetadata() ${metadata}")
        wrapped.p(metadata)
    }

    override fun q(parameters: l0_2) {
        wrapped.q(parameters)
    }

    override fun r(value: Int) {
        wrapped.r(value)
    }

    override fun s(cueGroup: c_2) {
        wrapped.s(cueGroup)
    }

    override fun t(value: Int) {
        wrapped.t(value)
    }

    override fun v(reason: Int, oldPosition: V_2, newPosition: V_2) {
        wrapped.v(reason, oldPosition, newPosition)
    }

    override fun x(enabled: Boolean) {
        wrapped.x(enabled)
    }

    override fun y(videoSize: p0_2) {
        wrapped.y(videoSize)
    }

    override fun z(mediaMetadata: K_2) {
        wrapped.z(mediaMetadata)
    }
}
