package app.skip

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import app.flow.continuations.PlayerHolder
import app.media.source.AudioSourceType
import app.media.ui.MediaUiUtils
import app.playback.RemainingSkipEvent
import cast.CastSwitchingPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Log2
import org.greenrobot.eventbus.EventBus
import playlist.index
import app.skip2.AppContext

class SkipAwarePlayer (
    cast: CastSwitchingPlayer,
    private val scope: CoroutineScope,
    private val skipRepository : AppContext,
    private val skipSettings : PlayerHolder
) : ForwardingPlayer(cast){
    /**
     * Stays at 6 until a successful load or segment skip replaces it. Only this class can set it.
     */
    var skipBudget: Int =6
        get() = field
        private set(value) {
            field=value
        }

    /**
     * Keeps the exact wrapper handed to super for each caller's listener, so that removeListener can unregister
     * that same instance.
     */
    private val listenerWrappers = linkedMapOf<Player.Listener, ForwardingPlayerListener>()
    private val defaultCommands: Player.Commands
    private val adCommands: Player.Commands
    private val skipCommands: Player.Commands
    private val noSkipCommands: Player.Commands

    init {
        // Seek commands; each source type adds back the ones it allows
        val seekCommands = arrayOf(4, 5, 6, 7, 9, 8, 10, 11, 12)

        val defaultBuilder = Player.Commands.Builder()
        defaultBuilder.addAllCommands()
        for (command in seekCommands) {
            defaultBuilder.remove(command)
        }
        defaultBuilder.addAll(5)
        defaultCommands = defaultBuilder.build()

        val adBuilder = Player.Commands.Builder()
        adBuilder.addAllCommands()
        for (command in seekCommands) {
            adBuilder.remove(command)
        }
        adBuilder.addAll(8, 9, 5, 7, 6)
        adCommands = adBuilder.build()

        val skipBuilder = Player.Commands.Builder()
        skipBuilder.addAllCommands()
        for (command in seekCommands) {
            skipBuilder.remove(command)
        }
        skipBuilder.addAll(8, 9)
        skipCommands = skipBuilder.build()

        // This set starts from every command and deletes all seek commands, with none added back.
        // It is used for segments once the budget is spent.
        val remainingBuilder = Player.Commands.Builder()
        remainingBuilder.addAllCommands()
        for (command in seekCommands) {
            remainingBuilder.remove(command)
        }
        noSkipCommands = remainingBuilder.build()
    }

    private val sleepTimerListener = SleepTimer(this)
    init {
            // Loads the remaining skip budget when skipping is enabled
            scope.launch {
                // The budget is the signed-in user's (/api/private/skip): without a user nothing is
                // loaded and the budget keeps its starting value.
                if(!skipSettings.loggedIn.first())return@launch
                val skipsResponse=skipRepository.loadCounter()
                // On failure the error is logged and the budget is left unchanged.
                if(skipsResponse.isSuccess) {
                    skipBudget=skipsResponse.getOrThrow().availableSkips
                    withContext(Dispatchers.Main){
                        notifyCommandsChanged()
                    }
                }
                skipsResponse.exceptionOrNull()?.let { skipsException->
                    Log2.error(skipsException)
                }
            }
        // Registered on cast directly rather than through addListener, so this listener is not wrapped.
        cast.addListener(sleepTimerListener)

    }

    override fun addListener(listener: Player.Listener) {
       val wrapper= ForwardingPlayerListener(wrapped =  listener , commandsProvider = ::getAvailableCommands)
        listenerWrappers[listener] = wrapper

        super.addListener(wrapper)
    }

    override fun isCommandAvailable(command: Int): Boolean {
        // With no current item the check falls back to super. Otherwise it uses the set for that
        // item's source type.
        val mediaItem =currentMediaItem?:return super.isCommandAvailable(command)
        return commandsFor(MediaUiUtils.getAudioSourceType(mediaItem)).contains(command)
    }
    /** Tells every listener the commands again (SleepTimer calls this when the item changes). */
    internal fun notifyCommandsChanged() {
        val commands = availableCommands
        for (wrapper in listenerWrappers.values.toList()) {
            wrapper.onAvailableCommandsChanged(commands)
        }
    }

    override fun removeListener(listener: Player.Listener) {
        // A listener that was never added has no wrapper and is ignored.
        val wrapper = listenerWrappers.remove(listener)

        wrapper?. let {
            super.removeListener(it)
        }

    }

    private fun commandsFor(audioSource: AudioSourceType) :Player.Commands{
        return when(audioSource){
            AudioSourceType.Free->defaultCommands
                AudioSourceType.Live-> defaultCommands
            AudioSourceType.Track-> if(skipBudget >0) skipCommands else noSkipCommands
            AudioSourceType.Album->{
                // Rebuilt on every call because the result depends on what hasNextMediaItem() and
                // hasPreviousMediaItem() return
                // right now.
                val builder = Player.Commands.Builder()
                builder.addAll(adCommands)
                if(!hasNextMediaItem()){
                    for (command in intArrayOf(8, 9)) {
                        builder.remove(command)
                    }
                }
                if(!hasPreviousMediaItem()) {
                    for (command in intArrayOf(6, 7)) {
                        builder.remove(command)
                    }
                }
                builder.build()
            }
        }
    }

    // Skipping past a segment consumes one skip from the server-side budget first
    override fun seekToNext() {
        // For a segment, the skip happens only after loadSegment succeeds. On failure nothing
        // moves. seekToNext returns before the skip runs.
        super.getCurrentMediaItem() ?.let{mediaItem->
            val audioSource =MediaUiUtils.getAudioSourceType(mediaItem)
            if(audioSource == AudioSourceType.Track){
                val index =mediaItem.index
                scope.launch {
                    val result=skipRepository.loadSegment(index)
                    result.exceptionOrNull() ?.let{ skipFailure->
                        Log2.error(skipFailure)
                        return@launch
                    }
                    val newSkipCount=result.getOrThrow()
                    skipBudget =newSkipCount.availableSkips
                    withContext(Dispatchers.Main){
                        // The coroutine may not run on Main, so the player call is switched there.
                        super.seekToNext()
                    }
                    // Posted after the skip, using the count returned by the server.
                    EventBus.getDefault().post(RemainingSkipEvent(newSkipCount.availableSkips))
                }
            }else{
                super.seekToNext()
            }
        }?: super.seekToNext()
    }

    override fun seekToNextMediaItem() {
        // Sends seekToNextMediaItem through seekToNext so it takes the same budget path.
        seekToNext()
    }

    override fun getAvailableCommands(): Player.Commands {
        // Supplies the commands reported by every wrapper. With no current item it falls back to
        // super.
        return super.getCurrentMediaItem()?.let { mediaItem ->
            commandsFor(MediaUiUtils.getAudioSourceType(mediaItem))
        }?: super.getAvailableCommands()
    }

}
