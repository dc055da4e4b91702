/*
 * Acts as a child composition context that passes composing state, the root coroutine context, and
 * change, removal, operation and update recording to composer.parent, while tracking its own
 * nesting in composer.nesting. It keeps pending invalidations in insertion order, plus a lazily
 * created group of scope sets. Clearing or removing a pending entry also removes that entry's
 * slots from every registered set.
 */
package app.core

import compose.ContentBlock
import compose.EmptyLocalsMap

import kotlin.coroutines.CoroutineContext

class CompositionContextImpl(
    val composer: Context2,
    override val compoundHash: Int,
    override val skippable: Boolean,
    override val reusable: Boolean,
    composableLambda: StatePolicy,
) : ParentCompositionContext() {

    @JvmField
    var scopeSets: HashSet<MutableSet<Any?>>? = null

    val pendingInvalidations = LinkedHashSet<Context2>()

    private val contextState: ValueState = States.createState(EmptyLocalsMap.EMPTY, StatePolicy.INSTANCE)

    override val isComposing: Boolean
        get() = composer.parent.isComposing

    override val context: ContextHolder
        get() = contextState.value as ContextHolder

    override val root: CoroutineContext
        get() = composer.parent.root

    /**
     * The HashSet is created on the first call, so scopeSets stays null until some scope is added.
     */
    override fun addScope(set: MutableSet<Any?>) {
        (scopeSets ?: HashSet<MutableSet<Any?>>().also { scopeSets = it }).add(set)
    }

    override fun addPending(o: Context2) {
        pendingInvalidations.add(o)
    }

    override fun applyChanges(s: CompositionHandle, a: ContentBlock) {
        composer.parent.applyChanges(s, a)
    }

    override fun incrementNesting() {
        composer.nesting++
    }

    override fun decrementNesting() {
        composer.nesting--
    }

    /**
     * The composer's own composition is reported to the parent before s.
     */
    override fun recordRemoval(s: CompositionHandle) {
        with(composer) {
            parent.recordRemoval(composition)
            parent.recordRemoval(s)
        }
    }

    fun clearPending() {
        // Nothing happens while no invalidations are pending. When scopeSets is null, only the
        // pending set is cleared.
        if (pendingInvalidations.isNotEmpty()) {
            scopeSets?.let { sets ->
                pendingInvalidations.forEach { scope ->
                    sets.forEach { set ->
                        set.remove(scope.slots)
                    }
                }
            }

            pendingInvalidations.clear()
        }
    }

    /**
     * Slots are removed from the sets even when o was never pending.
     */
    override fun removePending(o: Context2) {
        scopeSets?.forEach { set ->
            set.remove(o.slots)
        }

        pendingInvalidations.remove(o)
    }

    override fun recordOperation(s: CompositionHandle) {
        composer.parent.recordOperation(s)
    }

    override fun recordUpdate(s: CompositionHandle) {
        composer.parent.recordUpdate(s)
    }
}
