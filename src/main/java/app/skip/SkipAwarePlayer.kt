package app.skip

import A.f0_2
import android.util.SparseBooleanArray
import app.flow.continuations.PlayerHolder
import app.playback.RemainingSkipEvent
import cast.CastSwitchingPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Log
import media.audioSourceType
import p2.Q_2
import p2.S_2
import p2.U_2
import p2.g_2
import p2.p_2
import playlist.index
import repository.AppContext
import source.AdSummary
import source.PlaybackMode
import source.RepeatMode
import source.SegmentSummary
import source.TitleSummary
import wg.d_2

class SkipAwarePlayer (
    cast: CastSwitchingPlayer,
    private val scope: CoroutineScope,
    private val skipRepository : AppContext,
    private val skipSettings : PlayerHolder
) : g_2(cast){
    /**
     * Stays at 6 until a successful load or segment skip replaces it. Only this class can set it.
     */
    var skipBudget: Int =6
        get() = field
        private set(value) {
            field=value
        }

    /**
     * Keeps the exact wrapper handed to super for each caller's listener, so that O can unregister
     * that same instance.
     */
    private val listenerWrappers = linkedMapOf<U_2, ForwardingPlayerListener>()
    private val defaultCommands: S_2
    private val adCommands: S_2
    private val skipCommands: S_2
    private val noSkipCommands: S_2

    init {
        // Every command the player supports
        val allFlags = SparseBooleanArray()
        for (command in Q_2.b) {
            allFlags.append(command, true)
        }
        val allCommands = p_2(allFlags)
        // Seek commands; each source type adds back the ones it allows
        val seekCommands = arrayOf(4, 5, 6, 7, 9, 8, 10, 11, 12)

        val defaultBuilder = f0_2(10, 0)
        defaultBuilder.d(allCommands)
        for (command in seekCommands) {
            defaultBuilder.B(command)
        }
        defaultBuilder.e(5)
        defaultCommands = S_2(defaultBuilder.i())

        val adBuilder = f0_2(10, 0)
        adBuilder.d(allCommands)
        for (command in seekCommands) {
            adBuilder.B(command)
        }
        adBuilder.e(8, 9, 5, 7, 6)
        adCommands = S_2(adBuilder.i())

        val skipBuilder = f0_2(10, 0)
        skipBuilder.d(allCommands)
        for (command in seekCommands) {
            skipBuilder.B(command)
        }
        skipBuilder.e(8, 9)
        skipCommands = S_2(skipBuilder.i())

        // This set starts from every command and deletes all seek commands, with none added back.
        // It is used for segments once the budget is spent.
        val remainingFlags = SparseBooleanArray()
        for (index in 0 until allCommands.a.size()) {
            remainingFlags.append(allCommands.b(index), true)
        }
        for (command in seekCommands) {
            remainingFlags.delete(command)
        }
        noSkipCommands = S_2(p_2(remainingFlags))
    }

    private val sleepTimerListener = SleepTimer(this)
    init {
            // Loads the remaining skip budget when skipping is enabled
            scope.launch {
                // When the setting's first value is false, nothing is loaded and the budget keeps
                // its starting value.
                if(!skipSettings.settingFlow.first())return@launch
                val skipsResponse=skipRepository.loadCounter()
                // On failure the error is logged and the budget is left unchanged.
                if(skipsResponse.isSuccess)
                    skipBudget=skipsResponse.getOrThrow().availableSkips
                skipsResponse.exceptionOrNull()?.let { skipsException->
                    Log.error(skipsException)
                }
            }
        // Registered on cast directly rather than through K, so this listener is not wrapped.
        cast.K(sleepTimerListener)

    }

    override fun K(listener: U_2) {
       val wrapper= ForwardingPlayerListener(wrapped =  listener , commandsProvider = ::q)
        listenerWrappers[listener] = wrapper

        super.K(wrapper)
    }

    override fun K0(command: Int): Boolean {
        // With no current item the check falls back to super. Otherwise it uses the set for that
        // item's source type.
        val mediaItem =H0()?:return super.K0(command)
        return commandsFor(mediaItem.audioSourceType).f(command)
    }
    override fun O(listener: U_2) {
        // A listener that was never added has no wrapper and is ignored.
        val wrapper = listenerWrappers.remove(listener)

        wrapper?. let {
            super.O(it)
        }

    }

    private fun commandsFor(audioSource: TitleSummary) :S_2{
        return when(audioSource){
            is PlaybackMode->defaultCommands
                is RepeatMode-> defaultCommands
            is SegmentSummary-> if(skipBudget >0) skipCommands else noSkipCommands
            is AdSummary->{
                // Rebuilt on every call because the result depends on what b0() and G() return
                // right now.
                val builder = f0_2(10, 0)
                builder.d(adCommands.d)
                if(!b0()){
                    for (command in intArrayOf(8, 9)) {
                        builder.B(command)
                    }
                }
                if(!G()) {
                    for (command in intArrayOf(6, 7)) {
                        builder.B(command)
                    }
                }
                S_2(builder.i())
            }
        }
    }

    // Skipping past a segment consumes one skip from the server-side budget first
    override fun Y() {
        // For a segment, the skip happens only after loadSegment succeeds. On failure nothing
        // moves. Y returns before the skip runs.
        super.H0() ?.let{mediaItem->
            val audioSource =mediaItem.audioSourceType
            if(audioSource is SegmentSummary){
                val index =mediaItem.index
                scope.launch {
                    val result=skipRepository.loadSegment(index)
                    result.exceptionOrNull() ?.let{ skipFailure->
                        Log.error(skipFailure)
                        return@launch
                    }
                    val newSkipCount=result.getOrThrow()
                    skipBudget =newSkipCount.availableSkips
                    withContext(Dispatchers.Main){
                        // The coroutine may not run on Main, so the player call is switched there.
                        super.Y()
                    }
                    // Posted after the skip, using the count returned by the server.
                    d_2.b().e(RemainingSkipEvent( availableSkipsInMinutes = newSkipCount.availableSkips))
                }
            }else{
                super.Y()
            }
        }?: super.Y()
    }

    override fun x0() {
        // Sends x0 through Y so it takes the same budget path.
        Y()
    }

    override fun q(): S_2 {
        // Supplies the commands reported by every wrapper. With no current item it falls back to
        // super.
        return super.H0()?.let { mediaItem ->
            commandsFor(mediaItem.audioSourceType)
        }?: super.q()
    }

}
