/*
 * Bundles many unrelated zero-argument actions into one callable object: the case index fixed at
 * construction picks the branch that invoke runs, and the receiver and argument fields are cast to
 * whatever types that branch expects. The branches cover navigation transition bookkeeping,
 * semantics collection over a node chain, placement of a measured node, key and accessibility
 * handling for an embedded-view host, consent saving and button styling, view-model factory lookup
 * for settings screens, preference file access, and draining a flat hash set into a remover. The
 * three fields are read-only, so one instance can be invoked repeatedly with the same inputs. A
 * receiver or argument of the wrong type fails with ClassCastException only when invoke runs, not
 * at construction.
 */
package app.lambda

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics.events.ContentRepository
import app.flow.PainterWrapper
import app.attributes.ClickCallback
import app.attributes.ValueCallback
import app.collections.FlatHashSet
import app.consent.buttons.CustomizableButtonLabelItem
import app.consent.buttons.StyleAttr
import app.consent.model.CustomizableLabelItem
import app.consent.storage.Repository
import app.consent.storage.Saver
import app.core.DelegatingChainNode
import app.core.Event
import app.core.LanguageSelectionCoroutine
import app.core.MeasurePass
import app.core.NodeHolder
import app.core.ScopedPlaceable
import app.core.SemanticsProvider
import app.core.TailNode
import app.core.UiNode
import app.core.popNext
import app.core.requireOwner
import app.datastore.NameHolder
import app.events.DispatchedEvent
import app.events.EventDispatcher
import app.flags.Flag
import app.flow.ValueFlow
import app.interop.EmbeddedViewHolder
import app.interop.HolderView
import app.keys.ResultHolder
import app.modifier.ChainNode
import app.pages.Page
import app.pages.PageHolder
import app.pages.PageResult
import app.placement.PlaceScope
import app.ranges.IndexRange
import app.runtime.Callback
import app.runtime.ReadableState
import app.runtime.Removable
import app.runtime.WritableState
import app.screens.BaseScreen
import app.screens.ScreenManager
import app.semantics.Invalidation
import app.text.Content
import app.text.ContentBuilder
import app.ui.handlers.ComposeHandler
import app.ui.handlers.Holder
import app.ui.handlers.Host
import app.ui.handlers.Listener
import app.ui.handlers.NodeWithBounds
import app.ui.handlers.Tracker
import app.ui.style.ConsentTheme
import app.units.OffsetMath
import app.vector.NodeVector
import de.bellarex.settings.ui.SettingsFragment
import de.bellarex.settings.ui.account.SettingsAccountFragment
import de.bellarex.settings.ui.account.login.SettingsLoginFragment
import de.bellarex.settings.ui.account.oneclick.OneClickCancelLoginFragment
import de.bellarex.settings.ui.account.password.ForgotPasswordFragment
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment
import de.bellarex.settings.ui.audio.AudioSettingsFragment
import de.bellarex.settings.ui.news.NewsSettingsFragment
import de.bellarex.settings.ui.region.RegionSettingsFragment
import de.bellarex.settings.ui.web.WebSettingsFragment
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import com.google.android.gms.internal.measurement.I1_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Each instance is bound to one branch; action branches return Unit, while the others return a
 * computed value such as a page result, text, a factory, preferences or styled button rows.
 */
class SwitchLambda : Lambda<Any?>, ClickCallback {
    /**
     * Selects the branch of invoke; any value not matched by 0 through 28 falls through to the
     * event-dispatch branch.
     */
    val caseIndex: Int
    /**
     * Cast per branch to that branch's owner type; only case 12 tolerates null here.
     */
    val receiver: Any?
    val argument: Any?

    constructor(caseIndex: Int, receiver: Any?, argument: Any?) : super(0) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Builds a case 4 instance, with the state holder as receiver and the screen as argument; the
     * entry is not stored.
     */
    constructor(entry: BackStackEntry, stateHolder: EntryStateHolder, screen: BaseScreen) : this(4, stateHolder, screen)
    /**
     * Builds a case 0 instance, with the holder as receiver and the entry as argument.
     */
    constructor(stateHolder: EntryStateHolder, entry: BackStackEntry, flag: Boolean) : this(0, stateHolder, entry)

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            (receiver as EntryStateHolder).processEntry(argument as BackStackEntry)
            Unit
        }

        1 -> {
            // walks the chain from tail to head and applies every semantics node to the shared configuration
            val nodes = (receiver as UiNode).nodes
            // The head's aggregate mask is checked first; when bit 8 is clear there, the whole
            // walk is skipped.
            if (((nodes.head as ChainNode).aggregateKinds and 8) != 0) {
                // Walks upward through parent links, starting at the tail, so nodes nearer the
                // tail apply their semantics before nodes nearer the head.
                var node: ChainNode? = nodes.tail as TailNode
                while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var current: ChainNode? = node
                        // The stack is allocated lazily, only when a delegating node has two or
                        // more matching delegates.
                        var stack: NodeVector? = null
                        while (current != null) {
                            if (current is SemanticsProvider) {
                                val clearsDescendants = current.clearsDescendantSemantics()
                                val configRef = argument as Ref.ObjectRef<Invalidation>
                                // A clearing node swaps a fresh configuration into the shared ref,
                                // so this node and every node visited after it write into the new
                                // object instead of the one the caller supplied.
                                if (clearsDescendants) {
                                    val config = Invalidation()
                                    configRef.element = config
                                    config.isClearing = true
                                }
                                if (current.mergesDescendantSemantics()) {
                                    configRef.element.isMerging = true
                                }
                                current.applySemantics(configRef.element)
                            } else if ((current.kindSet and 8) != 0 && current is DelegatingChainNode) {
                                var delegate = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        // With a single matching delegate, current simply moves to
                                        // it; from the second match on, the pending current and
                                        // each further delegate are pushed. Example: delegates A
                                        // (match), B (no), C (match) first set current to A, then
                                        // push A and C and clear current.
                                        if (++count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ChainNode>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // continue skips popNext, so the single delegate is processed next
                                // as current.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // popNext supplies the next pending node from the stack, and the inner
                            // loop ends when it yields null.
                            current = popNext(stack)
                        }
                    }
                    node = node.parent
                }
            }
            Unit
        }

        2 -> {
            val holder = receiver as NodeHolder
            val parentScope = holder.coordinator().wrappedBy
            // The scope of the coordinator's wrapper is preferred; the owner's placement scope
            // from requireOwner is used only when there is no wrapper or the wrapper has no scope.
            var placementScope: PlaceScope? = parentScope?.placementScope
            if (placementScope == null) {
                placementScope = (requireOwner(holder.node) as ComposeHandler).placementScope
            }
            val pass = argument as MeasurePass
            // The two branches differ only in whether a layer block is passed to placeAt.
            val layerBlock = pass.layerBlock
            if (layerBlock == null) {
                val placeable = holder.coordinator()
                val position = pass.lastPosition
                val zIndex = pass.lastZIndex
                PlaceScope.preparePlacement(placementScope, placeable)
                // The stored position is shifted by the placeable's offset correction before the
                // node is placed.
                placeable.placeAt(OffsetMath.plus(position, placeable.offsetCorrection), zIndex, null)
            } else {
                val placeable = holder.coordinator()
                val position = pass.lastPosition
                val zIndex = pass.lastZIndex
                PlaceScope.preparePlacement(placementScope, placeable)
                placeable.placeAt(OffsetMath.plus(position, placeable.offsetCorrection), zIndex, layerBlock)
            }
            Unit
        }

        3 -> {
            // The callback is read at invocation time, so the current callback is used; when it is
            // null, nothing is dispatched.
            val callback = (receiver as LanguageSelectionCoroutine).callbackSource.current()
            if (callback != null) {
                val scoped = argument as ScopedPlaceable
                callback.invoke(Event(scoped))
            }
            Unit
        }

        4 -> {
            val stateHolder = receiver as EntryStateHolder
            // Marks every entry currently held in the transitions flow complete, one by one, and
            // logs only when verbose level 2 is enabled.
            for (entry in (stateHolder.transitions.source as ValueFlow<*>).value as Iterable<BackStackEntry>) {
                if (ScreenManager.isLoggingEnabled(2)) {
                    Log.v(
                        "FragmentNavigator",
                        "Marking transition complete for entry " + entry + " due to fragment " + (argument as BaseScreen) +
                            " viewmodel being cleared"
                    )
                }
                stateHolder.markTransitionComplete(entry)
            }
            Unit
        }

        5 -> {
            // The page is read from the state at call time and paired with the holder's current
            // index range to build the returned result.
            val page = (receiver as ReadableState<*>).value as Page
            val holder = argument as PageHolder
            val range = holder.position.rangeState.value as IndexRange
            val resultHolder = ResultHolder(range, page)
            PageResult(holder, page, resultHolder)
        }

        6 -> {
            // Returns whatever the host's dispatch reports for this key event.
            ComposeHandler.dispatchKeyEvent(receiver as ComposeHandler, argument as KeyEvent)
        }

        7 -> {
            val host = receiver as ComposeHandler
            val group: ViewGroup = host.androidViewsHandler
            val view = argument as EmbeddedViewHolder
            // removeViewInLayout detaches the view without requesting a new layout pass.
            group.removeViewInLayout(view)
            val layoutNodeToHolder: HashMap<UiNode, HolderView> = host.androidViewsHandler.layoutNodeToHolder
            // Both maps are cleared together so the two lookups stay in step; the node found in
            // the reverse map is the key removed from the forward map.
            val node = host.androidViewsHandler.holderToLayoutNode.remove(view)
            layoutNodeToHolder.remove(node)
            // The value 0 resets the view's accessibility importance to the automatic default.
            view.importantForAccessibility = 0
            Unit
        }

        8 -> {
            val holder = receiver as Holder
            val horizontal = holder.horizontalRange
            val vertical = holder.verticalRange
            val lastX = holder.lastHorizontalValue
            val lastY = holder.lastVerticalValue
            // A delta is computed only when both a range and a previous value exist; otherwise it
            // counts as 0. Example: the provider now reports 12.5 and the last value was 10.0, so
            // deltaX is 2.5 and the update below runs.
            val deltaX = if (horizontal != null && lastX != null)
                ((horizontal.valueProvider as ClickCallback).invoke() as Number).toFloat() - lastX else 0.0f
            val deltaY = if (vertical != null && lastY != null)
                ((vertical.valueProvider as ClickCallback).invoke() as Number).toFloat() - lastY else 0.0f
            if (deltaX != 0.0f || deltaY != 0.0f) {
                val semanticsNodeId = holder.semanticsNodeId
                val tracker = argument as Tracker
                val virtualId = tracker.toVirtualViewId(semanticsNodeId)
                // The screen bounds of the accessibility-focused node are refreshed before the
                // view is invalidated; an IllegalStateException while doing so is swallowed.
                val focused = tracker.currentNodes().get(tracker.focusedVirtualViewId) as NodeWithBounds?
                if (focused != null) {
                    try {
                        val info = tracker.focusedNodeInfo
                        if (info != null) {
                            val rect: Rect = tracker.boundsInScreen(focused)
                            info.info.setBoundsInScreen(rect)
                        }
                    } catch (e: IllegalStateException) {
                        // updating the focused bounds is best-effort
                    }
                }
                tracker.view.invalidate()
                // Changed ranges are recorded under the virtual id, and a subtree change is
                // reported only when the target, its semantics node and its layout node all exist.
                val target = tracker.currentNodes().get(virtualId) as NodeWithBounds?
                if (target != null) {
                    val semanticsNode = target.semanticsNode
                    if (semanticsNode != null) {
                        val layoutNode = semanticsNode.layoutNode
                        if (layoutNode != null) {
                            if (horizontal != null) {
                                tracker.pendingHorizontalRanges.put(virtualId, horizontal)
                            }
                            if (vertical != null) {
                                tracker.pendingVerticalRanges.put(virtualId, vertical)
                            }
                            tracker.notifySubtreeChanged(layoutNode)
                        }
                    }
                }
            }
            // Last values are refreshed on every call, even when nothing moved, so the next call
            // measures its delta from the current position.
            if (horizontal != null) {
                holder.lastHorizontalValue = (horizontal.valueProvider as ClickCallback).invoke() as Float?
            }
            if (vertical != null) {
                holder.lastVerticalValue = (vertical.valueProvider as ClickCallback).invoke() as Float?
            }
            Unit
        }

        9 -> {
            (receiver as Host).removeOnAttachStateChangeListener(
                argument as Listener?
            )
        }

        10 -> {
            val observer = argument as LoadHolder
            (receiver as androidx.lifecycle.o_2).c(observer)
            Unit
        }

        11 -> {
            val repository = receiver as Repository
            val data = argument as SaveConsentsData
            // Wraps the repository and the consent data in a Saver and hands it to the
            // repository's own store.
            val saver = Saver(repository, data, null)
            repository.store.save(saver)
            Unit
        }

        12 -> {
            // The argument is the fallback result, returned when the repository is null or yields
            // no text.
            val repo = receiver as ContentRepository?
            var text: Content? = null
            if (repo != null) {
                val consumers = repo.modifiers
                // With no modifiers, the cached text is reused as is; otherwise the text is
                // rebuilt, each modifier callback may change the builder, and the built result
                // replaces the cache.
                if (consumers.isEmpty()) {
                    text = repo.cachedText
                } else {
                    val builder = ContentBuilder()
                    builder.append(repo.text)
                    val impl = PainterWrapper(builder)
                    for (i in 0 until consumers.size) {
                        (consumers.get(i) as ValueCallback).invoke(impl)
                    }
                    text = builder.build()
                }
                repo.cachedText = text
            }
            text ?: (argument as Content)
        }

        13 -> {
            // Uses the lazily resolved owner's default factory when it has one, otherwise the
            // fragment's own default factory; cases 15 to 19, 21 and 24 to 26 repeat this pattern
            // for other fragments.
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as SettingsFragment).defaultViewModelProviderFactory
        }

        14 -> {
            (receiver as Callback).invoke(
                argument as List<List<CustomizableLabelItem>>
            )
            Unit
        }

        15 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as SettingsAccountFragment).defaultViewModelProviderFactory
        }

        16 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as SettingsLoginFragment).defaultViewModelProviderFactory
        }

        17 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as OneClickCancelLoginFragment).defaultViewModelProviderFactory
        }

        18 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as ForgotPasswordFragment).defaultViewModelProviderFactory
        }

        19 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as SettingsRegisterFragment).defaultViewModelProviderFactory
        }

        // Mode 0 is the private mode, so the preference file stays readable only by this app.
        20 -> {
            (receiver as Context).getSharedPreferences(argument as String?, 0)
        }

        21 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as AudioSettingsFragment).defaultViewModelProviderFactory
        }

        22 -> {
            val context = receiver as Context
            val name = (argument as NameHolder).name
            // The file name is the holder's name plus the .preferences_pb suffix; for example, a
            // name of settings gives settings.preferences_pb.
            I1_2.w(context, name + ".preferences_pb")
        }

        23 -> {
            val set = receiver as FlatHashSet
            val elements = set.elements
            val metadata = set.metadata
            // The final metadata word is excluded from the scan, and metadata with fewer than two
            // words skips the loop entirely.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // each metadata word covers 8 slots; a byte below 0x80 marks a used slot
                    if ((((slot.inv() shl 7) and slot) and -9187201950435737472L) != -9187201950435737472L) {
                        // Count is 8 for every word before lastIndex and 7 for the word at
                        // lastIndex. For i below lastIndex, the difference is negative, so its
                        // inverse is non-negative and shifts to 0; at i equal to lastIndex, the
                        // inverse is -1, which shifts to 1.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((slot and 0xffL) < 128L) {
                                // The slot index is the word index times 8 plus the byte position,
                                // so byte 3 of word 2 maps to element 19.
                                val element = elements[(i shl 3) + j]
                                (argument as Removable).remove(element)
                            }
                            // Shifting right by 8 brings the next slot's byte into the low
                            // position.
                            slot = slot shr 8
                        }
                        // A partial word can only be the word at lastIndex, so the scan ends
                        // there.
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            Unit
        }

        24 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as NewsSettingsFragment).defaultViewModelProviderFactory
        }

        25 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as RegionSettingsFragment).defaultViewModelProviderFactory
        }

        26 -> {
            resolveFactory(argument as Lazy<ViewModelStoreOwner>)
                ?: (receiver as WebSettingsFragment).defaultViewModelProviderFactory
        }

        27 -> {
            val toggle = receiver as WritableState<Boolean>
            // Flips the stored boolean and then sets the flag, on every call.
            toggle.value = !toggle.value
            (argument as Flag).isSet = true
            Unit
        }

        28 -> {
            (receiver as List<List<CustomizableLabelItem>>).map { row ->
                row.map { button ->
                    val theme = argument as ConsentTheme
                    val type = button.type
                    // Maps the button type to a style kind by ordinal; an ordinal outside 0 to 4
                    // throws NoWhenBranchMatchedException.
                    val kind = when (type.ordinal) {
                        0 -> StyleAttr.ACCEPT_ALL
                        1 -> StyleAttr.DENY_ALL
                        2 -> StyleAttr.OK
                        3 -> StyleAttr.SAVE
                        4 -> StyleAttr.MORE
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val buttons = theme.buttons
                    // Picks the matching colors and corner radius from the theme's button settings
                    // by the kind's ordinal.
                    val buttonTheme = when (kind.ordinal) {
                        0 -> buttons.acceptAll
                        1 -> buttons.denyAll
                        2 -> buttons.ok
                        3 -> buttons.save
                        4 -> buttons.more
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val fonts = theme.fonts
                    val typeface = Typeface.DEFAULT_BOLD
                    // The font size comes from the theme's font settings and is the same for every
                    // button.
                    val fontSize = fonts.fontSize
                    // Each row maps to a new row of styled items in the same order, so the nested
                    // row structure of the input is preserved.
                    CustomizableButtonLabelItem(
                        button.label,
                        buttonTheme.backgroundColor,
                        buttonTheme.cornerRadius,
                        buttonTheme.textColor,
                        fontSize.size,
                        kind
                    )
                }
            }
        }

        else -> {
            (receiver as EventDispatcher).onEvent.invoke(argument as DispatchedEvent)
            Unit
        }
    }

    /**
     * Forces the lazy owner and returns its default factory only when the owner implements
     * HasDefaultViewModelProviderFactory; otherwise it returns null so callers fall back to the
     * fragment.
     */
    private fun resolveFactory(fallback: Lazy<ViewModelStoreOwner>): ViewModelProvider.Factory? {
        val owner: ViewModelStoreOwner = fallback.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    }
}
