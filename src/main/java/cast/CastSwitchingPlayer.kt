/*
 * Wraps three candidate players: a local PlayerHolder, an AudioPlayerProvider session manager and
 * a lazily built cast provider. Only selectPlayer, switchPlayer and the Cast session callbacks
 * decide which of them is current. Queue edits go to the current player first and are then
 * repeated on the mediaItems mirror, with indices clamped to the mirror's size, so the mirror
 * stays usable as the source for the next switch. Listeners are kept by the PlayerSession bridge
 * rather than by any one player, so switchPlayer can move them. release tears down every candidate
 * and hands the session manager to a coroutine on its own scope.
 */
package cast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import androidx.media3.common.PlaybackException
import app.media.browse.FilterPredicate
import androidx.media3.cast.CastPlayer
import ob.CastPlayerProvider
import ib.CastMediaItemConverter
import app.player.crossfade.AudioPlayerProvider
import crossfade.CrossfadeRelease
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.Player
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Size
import app.player3.PlayerHolder
import app.player3.PlayerProvider
import playback.PlaylistMode
import player.PlayerSession
import app.cast.ui.ActionLambda

/**
 * Forwards each Player call to currentPlayer and keeps a copy of the queue in mediaItems, which
 * switchPlayer loads onto the next player. Calls that replace the queue may change players first.
 */
class CastSwitchingPlayer(
    context: Context,
    castMediaItemConverter: CastMediaItemConverter,
    scope: CoroutineScope
) : Player, SessionAvailabilityListener {
    val localPlayer: PlayerHolder
    val listenerBridge: PlayerSession
    val sessionManager: AudioPlayerProvider
    val castPlayer: Lazy<CastPlayerProvider?>
    /**
     * Listed as cast provider, session manager, local player; the first entry is null when no cast
     * provider is built. In the shown code only release reads this list.
     */
    val players: List<PlayerProvider?>
    /**
     * Target of nearly every forwarded call; only switchPlayer reassigns it after construction,
     * and it starts as localPlayer.
     */
    var currentPlayer: PlayerProvider
    /**
     * Mirror of the current player's queue. switchPlayer loads it onto the next player, and
     * DuplicateItemFilter reads it to drop already-queued items.
     */
    val mediaItems: ArrayList<MediaItem>
    /**
     * Set by the setMediaItem and setMediaItems calls and read only by switchPlayer, where it
     * picks between a restart at 0 ms and keeping the previous item index and position.
     */
    var playlistMode: PlaylistMode
    val converter: CastMediaItemConverter

    init {
        this.converter = castMediaItemConverter
        this.localPlayer = PlayerHolder(context)
        // The bridge starts on the local player's reference, which matches currentPlayer being
        // localPlayer below, so listeners added before any switch reach the local player.
        this.listenerBridge = PlayerSession(this.localPlayer.playerRef)
        // Errors the session manager reports are handed to the bridge's propagatePlayerError
        // callback.
        this.sessionManager = AudioPlayerProvider(
            context,
            scope,
            this.listenerBridge::propagatePlayerError
        )
        this.castPlayer = lazy { ActionLambda(10, context, this).invoke() as CastPlayerProvider? }
        // Reading castPlayer.value here runs the lazy block during construction, so the cast
        // provider, or null, is fixed from this point on.
        this.players =
            listOf<PlayerProvider?>(this.castPlayer.value, this.sessionManager, this.localPlayer)
        this.currentPlayer = this.localPlayer
        this.mediaItems = ArrayList()
        this.playlistMode = PlaylistMode.Stream

        // Registers for session callbacks only when a provider exists and its player really is a
        // CastPlayer; otherwise onCastSessionAvailable is never called by it.
        val value: CastPlayerProvider? = castPlayer.value
        if (value != null) {
            val player = value.player as? CastPlayer
            if (player != null) {
                player.setSessionAvailabilityListener(this)
            }
        }
    }

    override fun seekToDefaultPosition() {
        currentPlayer.player.seekToDefaultPosition()
    }

    override fun seekBack() {
        currentPlayer.player.seekBack()
    }

    override fun getAudioAttributes(): AudioAttributes {
        val audioAttributes = currentPlayer.player.audioAttributes
        return audioAttributes
    }

    override fun getMediaMetadata(): MediaMetadata {
        val mediaMetadata = currentPlayer.player.mediaMetadata
        return mediaMetadata
    }

    override fun setPlaylistMetadata(mediaMetadata: MediaMetadata) {
        this.currentPlayer.player.playlistMetadata = mediaMetadata
    }

    /**
     * Example: one item gives Stream and three give Playlist; an empty list also gives Stream.
     */
    override fun setMediaItems(mediaItems: List<MediaItem>, resetPosition: Boolean) {
        this.playlistMode = if (mediaItems.size > 1) PlaylistMode.Playlist else PlaylistMode.Stream
        // The mirror is cleared before switchPlayer, so the switch loads an empty queue onto the
        // target and the new items arrive by the call after it.
        this.mediaItems.clear()
        // force false keeps the cast player while it is current; in every other case the shown
        // selectPlayer returns localPlayer.
        val player = this.selectPlayer(mediaItems, false)
        this.switchPlayer(player)
        player.player.setMediaItems(mediaItems, resetPosition)
        // The mirror is refilled only after the player accepted the list, so it ends as an exact
        // copy of mediaItems.
        this.mediaItems.addAll(mediaItems)
    }

    override fun setDeviceMuted(value: Boolean, index: Int) {
        this.currentPlayer.player.setDeviceMuted(value, index)
    }

    override fun getBufferedPosition(): Long {
        return this.currentPlayer.player.bufferedPosition
    }

    override fun increaseDeviceVolume() {
        this.currentPlayer.player.increaseDeviceVolume()
    }

    override fun getSeekBackIncrement(): Long {
        return this.currentPlayer.player.seekBackIncrement
    }

    override fun setDeviceVolume(from: Int, to: Int) {
        this.currentPlayer.player.setDeviceVolume(from, to)
    }

    override fun setMediaItem(mediaItem: MediaItem, positionMs: Long) {
        this.playlistMode = PlaylistMode.Stream
        this.mediaItems.clear()
        // selectPlayer is skipped, so a single item leaves the cast player even while it is
        // current.
        this.switchPlayer(this.localPlayer)
        this.currentPlayer.player.setMediaItem(mediaItem, positionMs)
        this.mediaItems.add(mediaItem)
    }

    override fun isLoading(): Boolean {
        return this.currentPlayer.player.isLoading
    }

    override fun setTrackSelectionParameters(parameters: TrackSelectionParameters) {
        this.currentPlayer.player.trackSelectionParameters = parameters
    }

    override fun setDeviceVolume(index: Int) {
        this.currentPlayer.player.setDeviceVolume(index)
    }

    override fun getCurrentMediaItem(): MediaItem? {
        return this.currentPlayer.player.currentMediaItem
    }

    override fun getCurrentMediaItemIndex(): Int {
        return this.currentPlayer.player.currentMediaItemIndex
    }

    override fun canAdvertiseSession(): Boolean {
        return this.currentPlayer.player.canAdvertiseSession()
    }

    /**
     * The player is edited first and the mirror second, so an exception from the player leaves the
     * mirror unchanged.
     */
    override fun replaceMediaItems(from: Int, to: Int, mediaItems: List<MediaItem>) {
        this.currentPlayer.player.replaceMediaItems(from, to, mediaItems)
        this.replaceMirroredItems(from, to, mediaItems)
    }

    private fun replaceMirroredItems(from: Int, to: Int, mediaItems: List<MediaItem>) {
        // Example: with a mirror of 4, from 2 and to 10 clear indices 2 to 3 and insert the new
        // items at 2. With from 5 nothing changes.
        if (from <= this.mediaItems.size) {
            this.mediaItems.subList(from, minOf(to, this.mediaItems.size)).clear()
            this.mediaItems.addAll(from, mediaItems)
        }
    }

    override fun isPlayingAd(): Boolean {
        return this.currentPlayer.player.isPlayingAd
    }

    /**
     * The listener is recorded in bridge.listeners, which switchPlayer replays onto each new
     * player, and is also attached right away to the player the bridge holds.
     */
    override fun addListener(listener: Player.Listener) {
        val bridge = this.listenerBridge
        bridge.listeners.add(listener)
        bridge.player.addListener(listener)
    }

    override fun isCommandAvailable(index: Int): Boolean {
        return this.currentPlayer.player.isCommandAvailable(index)
    }

    override fun removeMediaItem(index: Int) {
        this.currentPlayer.player.removeMediaItem(index)
        // An index past the mirror's end is only applied to the player, so the mirror is left as
        // it is.
        if (index < this.mediaItems.size) {
            this.mediaItems.removeAt(index)
        }
    }

    override fun hasPreviousMediaItem(): Boolean {
        return this.currentPlayer.player.hasPreviousMediaItem()
    }

    override fun removeMediaItems(from: Int, to: Int) {
        this.currentPlayer.player.removeMediaItems(from, to)
        val size = this.mediaItems.size
        // Both ends are clamped. Example: with a mirror of 3, from 1 and to 5 clear subList(1, 3),
        // leaving one item.
        this.mediaItems.subList(minOf(from, size), minOf(to, size)).clear()
    }

    override fun getApplicationLooper(): Looper {
        val looper = this.currentPlayer.player.applicationLooper
        return looper
    }

    override fun addMediaItem(mediaItem: MediaItem) {
        this.currentPlayer.player.addMediaItem(mediaItem)
        // Unlike addMediaItems, single items are not checked for duplicates before they are
        // queued.
        this.mediaItems.add(mediaItem)
    }

    override fun isCurrentMediaItemDynamic(): Boolean {
        return this.currentPlayer.player.isCurrentMediaItemDynamic
    }

    override fun removeListener(listener: Player.Listener) {
        val bridge = this.listenerBridge
        // Removed from both the replay list and the bridge's current player, so a later switch
        // does not attach it again.
        bridge.listeners.remove(listener)
        bridge.player.removeListener(listener)
    }

    fun selectPlayer(list: List<MediaItem>, force: Boolean): PlayerProvider {
        // Example: while the cast player is current, onCastSessionUnavailable passes force true
        // and gets localPlayer, whereas setMediaItems passes false and stays on cast.
        if (this.currentPlayer == this.castPlayer.value && !force) {
            return this.currentPlayer
        }
        val first = list.firstOrNull()
        val local = this.localPlayer
        if (first != null) {
            val metadata = first.mediaMetadata
            val bundle = metadata.extras
            if (bundle != null) {
                // The flag is read but does not yet affect which player is chosen.
                bundle.getBoolean("key:itemCanCrossfade")
            }
        }
        // The session manager is never returned here, so in the shown code it only becomes current
        // if switchPlayer is called with it directly.
        return local
    }

    override fun setVolume(level: Float) {
        this.currentPlayer.player.volume = level
    }

    // Moves the listeners and the queue from the current player to the target and starts it.
    fun switchPlayer(target: PlayerProvider) {
        // Without this return, the same player would be loaded from the mirror and then cleared
        // and stopped by the steps below, leaving it empty.
        if (this.currentPlayer == target) {
            return
        }
        val previous = this.currentPlayer
        val player = target.player
        val bridge = this.listenerBridge
        val listeners = bridge.listeners
        // Listeners are detached before bridge.player changes. Later, removal would reach the new
        // player and leave them attached to the old one.
        for (listener in listeners) {
            bridge.player.removeListener(listener)
        }
        // From here on addListener and removeListener reach the new player through the bridge.
        bridge.player = player
        for (listener in listeners) {
            bridge.player.addListener(listener)
        }

        // Read before the previous player is stopped. If the previous state is 4, the target
        // starts paused; otherwise it inherits previous.playWhenReady.
        val keepPlaying = if (previous.player.playbackState != 4) previous.player.playWhenReady else false

        // Stream restarts at 0 ms. Playlist starts at previous.currentPosition, at the previous
        // player's current item index.
        if (this.playlistMode == PlaylistMode.Stream) {
            // When a set call cleared the mirror just before, this loads an empty list and the
            // caller supplies the items right after.
            target.player.setMediaItems(this.mediaItems, 0, 0L)
        } else {
            target.player.setMediaItems(
                this.mediaItems,
                previous.player.currentMediaItemIndex,
                previous.player.currentPosition
            )
        }
        // The target is prepared and started before the previous player is cleared and stopped.
        // currentPlayer changes last, so calls made during the switch still reach the previous
        // player.
        target.player.playWhenReady = keepPlaying
        target.player.prepare()
        previous.player.clearMediaItems()
        previous.player.stop()
        this.currentPlayer = target
    }

    override fun seekToPrevious() {
        this.currentPlayer.player.seekToPrevious()
    }

    override fun getPlayerError(): PlaybackException? {
        return this.currentPlayer.player.playerError
    }

    /**
     * Applies only to the current player; switchPlayer copies this value to the next player unless
     * the previous one had reached state 4.
     */
    override fun setPlayWhenReady(flag: Boolean) {
        this.currentPlayer.player.playWhenReady = flag
    }

    override fun seekToDefaultPosition(index: Int) {
        this.currentPlayer.player.seekToDefaultPosition(index)
    }

    override fun getSeekForwardIncrement(): Long {
        return this.currentPlayer.player.seekForwardIncrement
    }

    /**
     * Always the current player's position. After a switch in Stream mode it starts again from 0,
     * and in Playlist mode it continues from the previous value.
     */
    override fun getCurrentPosition(): Long {
        return this.currentPlayer.player.currentPosition
    }

    override fun addMediaItems(index: Int, mediaItems: MutableList<MediaItem>) {
        // removeIf changes the caller's list in place, so the player and the mirror both get the
        // filtered list. DuplicateItemFilter compares each candidate's metadata with the mirror as
        // it stands before this add.
        mediaItems.removeIf(FilterPredicate(DuplicateItemFilter(this, 1), 2))
        this.currentPlayer.player.addMediaItems(index, mediaItems)
        // Example: with a mirror of 3, index 5 inserts the filtered items at 3, the mirror's end.
        this.mediaItems.addAll(minOf(index, this.mediaItems.size), mediaItems as Collection<MediaItem>)
    }

    override fun getTotalBufferedDuration(): Long {
        return this.currentPlayer.player.totalBufferedDuration
    }

    override fun seekToNext() {
        this.currentPlayer.player.seekToNext()
    }

    override fun increaseDeviceVolume(index: Int) {
        this.currentPlayer.player.increaseDeviceVolume(index)
    }

    override fun prepare() {
        this.currentPlayer.player.prepare()
    }

    override fun getCurrentTracks(): Tracks {
        val tracks = this.currentPlayer.player.currentTracks
        return tracks
    }

    override fun isCurrentMediaItemLive(): Boolean {
        return this.currentPlayer.player.isCurrentMediaItemLive
    }

    override fun hasNextMediaItem(): Boolean {
        return this.currentPlayer.player.hasNextMediaItem()
    }

    override fun seekTo(positionMs: Long) {
        this.currentPlayer.player.seekTo(positionMs)
    }

    override fun getPlaylistMetadata(): MediaMetadata {
        val metadata = this.currentPlayer.player.playlistMetadata
        return metadata
    }

    override fun setPlaybackSpeed(speed: Float) {
        this.currentPlayer.player.setPlaybackSpeed(speed)
    }

    override fun isPlaying(): Boolean {
        return this.currentPlayer.player.isPlaying
    }

    override fun getPlaybackState(): Int {
        return this.currentPlayer.player.playbackState
    }

    override fun addMediaItem(index: Int, mediaItem: MediaItem) {
        this.currentPlayer.player.addMediaItem(index, mediaItem)
        // Clamped like the batch form: index 7 on a mirror of 2 appends at 2. Single items are not
        // checked for duplicates.
        this.mediaItems.add(minOf(index, this.mediaItems.size), mediaItem)
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        val parameters = this.currentPlayer.player.playbackParameters
        return parameters
    }

    override fun getCurrentCues(): CueGroup {
        val cues = this.currentPlayer.player.currentCues
        return cues
    }

    override fun play() {
        this.currentPlayer.player.play()
    }

    /**
     * Like the positioned setMediaItem, one item always goes to the local player in Stream mode.
     */
    override fun setMediaItem(mediaItem: MediaItem) {
        this.playlistMode = PlaylistMode.Stream
        this.mediaItems.clear()
        this.switchPlayer(this.localPlayer)
        this.currentPlayer.player.setMediaItem(mediaItem)
        this.mediaItems.add(mediaItem)
    }

    override fun getDeviceInfo(): DeviceInfo {
        val info = this.currentPlayer.player.deviceInfo
        return info
    }

    override fun getDuration(): Long {
        return this.currentPlayer.player.duration
    }

    override fun getVolume(): Float {
        return this.currentPlayer.player.volume
    }

    /**
     * Repeat mode, shuffle, volume and playback parameters are set on the current player only;
     * switchPlayer carries over just the queue, index, position and playWhenReady.
     */
    override fun setRepeatMode(index: Int) {
        this.currentPlayer.player.repeatMode = index
    }

    /**
     * Same order as the two-argument setMediaItems: reset the mode and the mirror, choose and
     * switch the player, then set the items on it.
     */
    override fun setMediaItems(items: List<MediaItem>) {
        this.playlistMode = if (items.size > 1) PlaylistMode.Playlist else PlaylistMode.Stream
        this.mediaItems.clear()
        val player = this.selectPlayer(items as List<MediaItem>, false)
        this.switchPlayer(player)
        player.player.setMediaItems(items)
        this.mediaItems.addAll(items)
    }

    override fun setPlaybackParameters(parameters: PlaybackParameters) {
        this.currentPlayer.player.playbackParameters = parameters
    }

    override fun getMediaItemCount(): Int {
        return this.currentPlayer.player.mediaItemCount
    }

    override fun getRepeatMode(): Int {
        return this.currentPlayer.player.repeatMode
    }

    override fun getNextMediaItemIndex(): Int {
        return this.currentPlayer.player.nextMediaItemIndex
    }

    override fun getDeviceVolume(): Int {
        return this.currentPlayer.player.deviceVolume
    }

    override fun setDeviceMuted(flag: Boolean) {
        this.currentPlayer.player.setDeviceMuted(flag)
    }

    /**
     * The surface is attached to the current player only; switchPlayer does not move it, so it
     * must be set again after a switch.
     */
    override fun setVideoSurface(surface: Surface?) {
        this.currentPlayer.player.setVideoSurface(surface)
    }

    override fun moveMediaItem(from: Int, to: Int) {
        this.currentPlayer.player.moveMediaItem(from, to)
        // A single move is the range from to from+1. Example: a mirror of [A, B, C] with from 0
        // and to 2 becomes [B, C, A].
        this.moveMirroredItems(from, from + 1, to)
    }

    override fun isCurrentMediaItemSeekable(): Boolean {
        return this.currentPlayer.player.isCurrentMediaItemSeekable
    }

    override fun moveMediaItems(fromIndex: Int, toIndex: Int, newIndex: Int) {
        this.currentPlayer.player.moveMediaItems(fromIndex, toIndex, newIndex)
        this.moveMirroredItems(fromIndex, toIndex, newIndex)
    }

    private fun moveMirroredItems(fromIndex: Int, toIndex: Int, newIndex: Int) {
        // Example: [A, B, C, D] with fromIndex 0, toIndex 2 and newIndex 3 moves [A, B]; [C, D]
        // remains, and the insert index is min(3, 2) = 2, giving [C, D, A, B].
        val end = minOf(toIndex, this.mediaItems.size)
        if (fromIndex < end) {
            // The moved slice is copied first, because subList is a view that clearing the range
            // would empty.
            val moved = ArrayList(this.mediaItems.subList(fromIndex, end))
            this.mediaItems.subList(fromIndex, end).clear()
            this.mediaItems.addAll(minOf(newIndex, this.mediaItems.size), moved)
        }
    }

    override fun getCurrentLiveOffset(): Long {
        return this.currentPlayer.player.currentLiveOffset
    }

    override fun getPreviousMediaItemIndex(): Int {
        return this.currentPlayer.player.previousMediaItemIndex
    }

    override fun getContentDuration(): Long {
        return this.currentPlayer.player.contentDuration
    }

    override fun addMediaItems(mediaItems: MutableList<MediaItem>) {
        // As the indexed addMediaItems, with mode 0. Repeats within the batch are kept.
        mediaItems.removeIf(FilterPredicate(DuplicateItemFilter(this, 0), 1))
        this.currentPlayer.player.addMediaItems(mediaItems)
        this.mediaItems.addAll(mediaItems as Collection<MediaItem>)
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        this.currentPlayer.player.seekTo(windowIndex, positionMs)
    }

    override fun getCurrentTimeline(): Timeline {
        val timeline = this.currentPlayer.player.currentTimeline
        return timeline
    }

    override fun pause() {
        this.currentPlayer.player.pause()
    }

    override fun getAvailableCommands(): Player.Commands {
        val commands = this.currentPlayer.player.availableCommands
        return commands
    }

    override fun isDeviceMuted(): Boolean {
        return this.currentPlayer.player.isDeviceMuted
    }

    override fun getPlayWhenReady(): Boolean {
        return this.currentPlayer.player.playWhenReady
    }

    override fun decreaseDeviceVolume() {
        this.currentPlayer.player.decreaseDeviceVolume()
    }

    override fun release() {
        // Every non-null candidate is released, including ones that are not current.
        for (playerProvider in players) {
            if (playerProvider != null) {
                val player = playerProvider.player
                if (player != null) {
                    player.release()
                }
            }
        }
        val dispatcher = Dispatchers.IO
        val block = CrossfadeRelease(this.sessionManager)
        // CrossfadeRelease runs on the session manager's own scope with Dispatchers.IO, so release
        // returns before that work finishes.
        this.sessionManager.scope.launch(dispatcher, block = block)
        this.mediaItems.clear()
    }

    override fun clearMediaItems() {
        this.currentPlayer.player.clearMediaItems()
        // Clearing both keeps the next switchPlayer from loading the old queue.
        this.mediaItems.clear()
    }

    override fun getShuffleModeEnabled(): Boolean {
        return this.currentPlayer.player.shuffleModeEnabled
    }

    override fun stop() {
        // stop leaves the mirror intact, so a later switch still loads the full queue onto the
        // next player.
        this.currentPlayer.player.stop()
    }

    override fun setShuffleModeEnabled(flag: Boolean) {
        this.currentPlayer.player.shuffleModeEnabled = flag
    }

    override fun getTrackSelectionParameters(): TrackSelectionParameters {
        val parameters = this.currentPlayer.player.trackSelectionParameters
        return parameters
    }

    override fun getBufferedPercentage(): Int {
        return this.currentPlayer.player.bufferedPercentage
    }

    override fun getContentPosition(): Long {
        return this.currentPlayer.player.contentPosition
    }

    override fun getMaxSeekToPreviousPosition(): Long {
        return this.currentPlayer.player.maxSeekToPreviousPosition
    }

    /**
     * Same order as the two-argument setMediaItems. The requested index and position apply only on
     * the chosen player, after switchPlayer has loaded it.
     */
    override fun setMediaItems(mediaItems: List<MediaItem>, index: Int, positionMs: Long) {
        this.playlistMode = if (mediaItems.size > 1) PlaylistMode.Playlist else PlaylistMode.Stream
        this.mediaItems.clear()
        val player = this.selectPlayer(mediaItems as List<MediaItem>, false)
        this.switchPlayer(player)
        // index and positionMs are passed straight to the chosen player; the mirror only records
        // the items, and switchPlayer reads the position later from the player itself.
        player.player.setMediaItems(mediaItems, index, positionMs)
        this.mediaItems.addAll(mediaItems)
    }

    override fun getContentBufferedPosition(): Long {
        return this.currentPlayer.player.contentBufferedPosition
    }

    override fun decreaseDeviceVolume(index: Int) {
        this.currentPlayer.player.decreaseDeviceVolume(index)
    }

    override fun getPlaybackSuppressionReason(): Int {
        return this.currentPlayer.player.playbackSuppressionReason
    }

    override fun seekToNextMediaItem() {
        this.currentPlayer.player.seekToNextMediaItem()
    }

    override fun getVideoSize(): VideoSize {
        val size = this.currentPlayer.player.videoSize
        return size
    }

    override fun seekForward() {
        this.currentPlayer.player.seekForward()
    }

    override fun seekToPreviousMediaItem() {
        this.currentPlayer.player.seekToPreviousMediaItem()
    }

    override fun setAudioAttributes(audioAttributes: AudioAttributes, flag: Boolean) {
        this.currentPlayer.player.setAudioAttributes(audioAttributes, flag)
    }

    /**
     * Like setMediaItem(mediaItem), a single item always goes to the local player in Stream mode.
     */
    override fun setMediaItem(mediaItem: MediaItem, resetPosition: Boolean) {
        this.playlistMode = PlaylistMode.Stream
        this.mediaItems.clear()
        this.switchPlayer(this.localPlayer)
        this.currentPlayer.player.setMediaItem(mediaItem, resetPosition)
        this.mediaItems.add(mediaItem)
    }

    override fun replaceMediaItem(index: Int, mediaItem: MediaItem) {
        this.currentPlayer.player.replaceMediaItem(index, mediaItem)
        // Mirrored as a one-item range: index 1 on [A, B, C] with item X gives [A, X, C]. An index
        // past the mirror's end changes only the player.
        this.replaceMirroredItems(index, index + 1, listOf(mediaItem))
    }

    override fun getMediaItemAt(index: Int): MediaItem {
        return this.currentPlayer.player.getMediaItemAt(index)
    }

    override fun getCurrentManifest(): Any? {
        return this.currentPlayer.player.currentManifest
    }

    override fun getCurrentPeriodIndex(): Int {
        return this.currentPlayer.player.currentPeriodIndex
    }

    /**
     * The deprecated window-index and window-flag getters below return the current player's
     * media-item equivalents.
     */
    @Deprecated("Use getCurrentMediaItemIndex()")
    override fun getCurrentWindowIndex(): Int {
        return this.currentPlayer.player.currentMediaItemIndex
    }

    @Deprecated("Use getNextMediaItemIndex()")
    override fun getNextWindowIndex(): Int {
        return this.currentPlayer.player.nextMediaItemIndex
    }

    @Deprecated("Use getPreviousMediaItemIndex()")
    override fun getPreviousWindowIndex(): Int {
        return this.currentPlayer.player.previousMediaItemIndex
    }

    @Deprecated("Use isCurrentMediaItemDynamic()")
    override fun isCurrentWindowDynamic(): Boolean {
        return this.currentPlayer.player.isCurrentMediaItemDynamic
    }

    @Deprecated("Use isCurrentMediaItemLive()")
    override fun isCurrentWindowLive(): Boolean {
        return this.currentPlayer.player.isCurrentMediaItemLive
    }

    @Deprecated("Use isCurrentMediaItemSeekable()")
    override fun isCurrentWindowSeekable(): Boolean {
        return this.currentPlayer.player.isCurrentMediaItemSeekable
    }

    override fun getCurrentAdGroupIndex(): Int {
        return this.currentPlayer.player.currentAdGroupIndex
    }

    override fun getCurrentAdIndexInAdGroup(): Int {
        return this.currentPlayer.player.currentAdIndexInAdGroup
    }

    override fun clearVideoSurface() {
        this.currentPlayer.player.clearVideoSurface()
    }

    override fun clearVideoSurface(surface: Surface?) {
        this.currentPlayer.player.clearVideoSurface(surface)
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.currentPlayer.player.setVideoSurfaceHolder(surfaceHolder)
    }

    override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.currentPlayer.player.clearVideoSurfaceHolder(surfaceHolder)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        this.currentPlayer.player.setVideoSurfaceView(surfaceView)
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) {
        this.currentPlayer.player.clearVideoSurfaceView(surfaceView)
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        this.currentPlayer.player.setVideoTextureView(textureView)
    }

    override fun clearVideoTextureView(textureView: TextureView?) {
        this.currentPlayer.player.clearVideoTextureView(textureView)
    }

    override fun getSurfaceSize(): Size {
        return this.currentPlayer.player.surfaceSize
    }

    /**
     * CastPlayer calls this once a Cast session has started: the queue moves onto the cast player,
     * which selectPlayer then keeps until the session ends.
     */
    override fun onCastSessionAvailable() {
        // Returns without a switch when no cast provider was built. Otherwise the stored
        // listeners, the queue and playWhenReady go to the cast player, and in Playlist mode the
        // position goes with them.
        val cast = this.castPlayer.value ?: return
        this.switchPlayer(cast)
    }

    /**
     * The session has ended: force leaves the cast player for the one that selectPlayer picks for
     * the mirrored queue.
     */
    override fun onCastSessionUnavailable() {
        // With force true the shown selectPlayer always returns localPlayer, which is loaded from
        // the mirrored queue.
        this.switchPlayer(this.selectPlayer(this.mediaItems, true))
    }
}
