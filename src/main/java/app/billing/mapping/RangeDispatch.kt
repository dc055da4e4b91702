/*
 * Groups six unrelated two-argument functions behind one kind field. Kinds 0, 1, 4 and the
 * fallback render composable content from argument, with changed flags built from a fixed
 * constant. Kinds 2 and 3 search a CharSequence from a start index and return the match position
 * with its length, or null when nothing matches. Kind 5 takes a running count and one coroutine
 * context element, and checks that element against the context of a SafeCollector.
 */
package app.billing.mapping

import app.artwork.ArtworkItem
import coroutines.context.ContextElement
import app.core.ComposeRuntime
import app.core.Composer
import app.coroutines.Job
import app.coroutines.JobKey
import app.coroutines.JobSupport
import app.coroutines.ParentHandle
import app.flow.SafeCollector
import app.runtime.ComposableLambda
import app.scopes.ScopeCoroutine
import app.screens.MainActivity_Factory
import app.sleeptimer.SleepTimerState
import app.timerui.SleepTimerViews
import app.util.ViewUtils

/**
 * argument is cast per kind: a model for rendering, a CharArray or List<String> for searching, or
 * a SafeCollector for the context check.
 */
class RangeDispatch(val argument: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    constructor(argument: Any?, marker: Int, kind: Int) : this(argument, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(1)
                MainActivity_Factory.screen(argument as ScreenModel, composer, flags)
                return Unit
            }
            1 -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(9)
                MainActivity_Factory.artworkCard(argument as ArtworkItem, composer, flags)
                return Unit
            }
            2 -> {
                val sequence = o as CharSequence
                val intValue = o1 as Int
                // Returns the first position, at or after the start, of any char in argument,
                // case-sensitive, as (index, 1). For example, chars [',', ';'] over "a;b,c" from 2
                // give (3, 1).
                val index = sequence.indexOfAny(argument as CharArray, intValue, false)
                return if (index < 0) null else Pair(index, 1)
            }
            3 -> {
                val sequence = o as CharSequence
                var intValue = o1 as Int
                val strings = argument as List<String>
                // finds the first of the strings that occurs at or after the start index
                val found: Pair<Int, String>? = if (strings.size == 1) {
                    val size = strings.size
                    if (size == 0) {
                        throw NoSuchElementException("List is empty.")
                    }
                    if (size != 1) {
                        throw IllegalArgumentException("List has more than one element.")
                    }
                    val s = strings[0]
                    // A single string is found with a plain indexOf from the start index.
                    val index = sequence.indexOf(s, intValue)
                    if (index >= 0) Pair(index, s) else null
                } else {
                    // With several strings the start is clamped to 0 and each position up to the
                    // length is tried in turn. At each position the earliest matching string in
                    // list order wins. For example, ["ab", "cd"] over "xxcdab" from 0 fails at 0
                    // and 1, then matches "cd" at 2 and yields (2, 2).
                    intValue = if (intValue < 0) 0 else intValue
                    val range: IntProgression = intValue..sequence.length
                    val step = range.step
                    val last = range.last
                    var result: Pair<Int, String>? = null
                    if (step > 0 && intValue <= last || step < 0 && last <= intValue) {
                        while (true) {
                            val match = if (sequence is String) {
                                strings.firstOrNull { it.regionMatches(0, sequence, intValue, it.length, false) }
                            } else {
                                strings.firstOrNull {
                                    (it as CharSequence).regionMatches(0, sequence, intValue, it.length, false)
                                }
                            }
                            if (match != null) {
                                result = Pair(intValue, match)
                                break
                            }
                            if (intValue == last) {
                                break
                            }
                            intValue += step
                        }
                    }
                    result
                }
                // The matched string is replaced by its length, so callers get (index, length)
                // just as from kind 2.
                return if (found != null) Pair(found.first, found.second.length) else null
            }
            4 -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(1)
                SleepTimerViews.sleepTimerSheet(argument as SleepTimerState, composer, flags)
                return Unit
            }
            5 -> {
                // checks that an emission comes from the collector's own coroutine
                var count = o as Int
                val element = o1 as ContextElement
                val key = element.key
                val collected = (argument as SafeCollector).collectContext.get(key)
                // For the Job key, the emitting job is walked up through ScopeCoroutine parents.
                // The walk stops at the collector's job, at a job that is not a ScopeCoroutine, or
                // at null. Ending anywhere but the collector's job throws the exception below.
                if (key === JobKey.INSTANCE) {
                    val collectJob = collected as Job?
                    var emissionParent = element as Job?
                    while (true) {
                        if (emissionParent == null) {
                            break
                        }
                        if (emissionParent === collectJob || emissionParent !is ScopeCoroutine<*>) {
                            break
                        }
                        val handle = JobSupport.PARENT_HANDLE.get(emissionParent) as ParentHandle?
                        if (handle != null) {
                            emissionParent = handle.parent
                            continue
                        }
                        emissionParent = null
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionParent + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job entry is counted only when the collector has a job, so a null
                    // collector job reached by a null walk adds nothing.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collected) {
                    // Any other element must be the very instance held in the collector's context.
                    // Otherwise the count drops to Int.MIN_VALUE, which later increments stay far
                    // below.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            else -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(7)
                ViewUtils.content(argument as ComposableLambda, composer, flags)
                return Unit
            }
        }
    }
}
