/*
 * Dispatches a zero-argument function reference to one of many UI actions, chosen by the integer
 * kind passed at construction. Each branch casts the stored receiver to the type that kind expects
 * and then launches coroutines, sends tracking events, changes focus or views, or dismisses
 * dialogs and panels. Most branches return Unit. Kinds 3, 5 and 16 return whatever their call
 * yields. Kind 20 is the largest branch: it runs three passes over the invalidation sets of a
 * FocusNodeInvalidator and clears each set after its pass.
 */
package app.cast.ui

import analytics.AccountAction
import analytics.SleeptimerEvent
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View
import androidx.compose.ui.focus.a_2
import androidx.lifecycle.viewModelScope
import app.actions.ActionHandler
import auth.DialogType
import app.cast.ui2.emitCastInfo
import app.cast.ui2.emitStationInfo
import app.cast.ui2.emitTitleInfo
import app.cast.ui2.MaxiPlayerViewModel
import app.collection.NodeSet
import app.dialog.ContainerViewModel
import app.dialog.DataPrivacyHandler
import app.dialog.TermsOfUseHandler
import app.errors.Errors
import app.events.EventDispatcher
import app.favorites.PlaybackViewModel
import app.flow.ValueFlow
import app.mood.MoodDetailRefresher
import app.mood.MoodDetailViewModel
import app.payment.LoadInstantRestrictions
import app.payment.LoadSubscriptionProducts
import app.payment.PaymentViewModel
import app.popup.DialogHolder
import app.secondlayer.SecondLayerController
import app.secondlayer.SecondLayerPanel
import app.settings3.NavigateSuspendLambda
import app.settings3.SettingsUiState
import app.settings3.SettingsViewModel
import app.settings3.ShowConsentSuspendFunction
import app.settings3.ShowOptionsSuspendFunction
import app.settings3.ShowPushSettingsSuspendFunction
import app.settings3.ShowWarningSuspendFunction
import app.skip.SkipAwarePlayer
import app.sleeptimer.SleepTimerViewModel
import app.state.MutableValue
import app.ui.capture.ContentCaptureHelper
import app.ui.capture.ContentCaptureSessionWrapper
import app.ui.capture.MagicUi
import app.ui.delegate.NodeDelegator
import app.ui.delegate.NodeTraversal
import app.ui.focus.FocusEventNode
import app.ui.focus.FocusNodeInvalidator
import app.ui.focus.FocusNodes
import app.ui.focus.FocusPropertiesNode
import app.ui.focus.FocusStatus
import app.ui.focus.FocusTarget
import app.ui.handlers.HostView
import app.ui.node.ModifierNode
import app.vector.ObjectVector
import home.ui.CollectMoodStations
import home.ui.MoodViewModel
import kotlinx.coroutines.launch
import settings.account.AccountViewModel
import settings.account.StopPlayerAndSignal

/**
 * Function reference whose invoke() ignores any call arguments and picks its action from kind
 * alone. The receiver comes from the FunctionReferenceImpl base and must match the type each
 * branch casts to, or the cast throws ClassCastException.
 */
class ActionInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<out Any>?,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * Branches on kind. Kinds 0 to 28 each have their own branch, and any other value, including
     * negative ones, falls through to the MoodViewModel branch. Launched coroutines are not
     * awaited, so the call returns as soon as the work is scheduled.
     */
    override fun invoke(): Any? {
        return when (kind) {

            // Kinds 0, 1 and 2 differ only in which emit function runs inside the coroutine
            // started on the view model's scope.
            0 -> {
                val r = receiver as MaxiPlayerViewModel
                r.scope.launch { emitTitleInfo(r) }
                Unit
            }

            1 -> {
                val r = receiver as MaxiPlayerViewModel
                r.scope.launch { emitCastInfo(r) }
                Unit
            }

            2 -> {
                val r = receiver as MaxiPlayerViewModel
                r.scope.launch { emitStationInfo(r) }
                Unit
            }

            // Returns a ContentCaptureSessionWrapper when a capture session exists, and null
            // otherwise, including on API levels below 29.
            3 -> {
                val view = receiver as View
                // MagicUi.enable runs only from API 30. The content capture lookup below needs
                // only API 29, so on API 29 the wrapper can be built without this step.
                if (Build.VERSION.SDK_INT >= 30) {
                    MagicUi.enable(view, 1)
                }

                if (Build.VERSION.SDK_INT >= 29) {
                    // A null session from the helper leads to a null result rather than a wrapper.
                    val session = ContentCaptureHelper.getSession(view)
                    if (session != null) {
                        ContentCaptureSessionWrapper(session, view)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            4 -> {
                val widget = receiver as HostView
                // Checking hasFocus() as well as isFocused means focus is also cleared when a
                // descendant holds it, not only when the widget itself does.
                if (widget.isFocused || widget.hasFocus()) {
                    widget.clearFocus()
                }
                Unit
            }

            5 -> {
                val widget = receiver as HostView
                // The snapshot object is returned as the result of invoke() rather than discarded.
                widget.focusSnapshot()
            }

            6 -> {
                val r = receiver as SleepTimerViewModel
                // The timer is reset first, so the stop event is sent only after reset() returns
                // without throwing.
                r.sleepTimer.reset()
                val tracking = r.tracking
                // The stop event always carries the name "sleeptimer_stop" and a long value of 0.
                val event = SleeptimerEvent("sleeptimer_stop", 0L)
                tracking.sink.track(event)
                Unit
            }

            7 -> {
                val r = receiver as SettingsViewModel
                // Kinds 7, 8 and 9 each start a suspend-function object built from the view model
                // and a null second argument, with no further argument.
                r.scope.launch(block = ShowPushSettingsSuspendFunction(r, null))
                Unit
            }

            8 -> {
                val r = receiver as SettingsViewModel
                r.scope.launch(block = ShowConsentSuspendFunction(r, null))
                Unit
            }

            9 -> {
                val r = receiver as SettingsViewModel
                r.scope.launch(block = NavigateSuspendLambda(r, null))
                Unit
            }

            10 -> {
                // This branch is the only settings kind that reads state before choosing which
                // coroutine to launch.
                val r = receiver as SettingsViewModel
                // The subscription source is read from the current state at click time. Only
                // DialogType.ANDROID opens the options; every other source shows the warning.
                val type = ((r.uiState.flow as ValueFlow).value as SettingsUiState).userSubscription.source
                val scope = r.scope
                if (type == DialogType.ANDROID) {
                    scope.launch(block = ShowOptionsSuspendFunction(r, null))
                } else {
                    scope.launch(block = ShowWarningSuspendFunction(r, null))
                }
                Unit
            }

            11 -> {
                val r = receiver as AccountViewModel
                // The logout confirmation is tracked synchronously, before the coroutine that
                // stops the player is even scheduled.
                r.tracking.trackItemClick(AccountAction.LOGOUT_CONFIRM)
                r.scope.launch { StopPlayerAndSignal(r)() }
                Unit
            }

            12 -> {
                val r = receiver as ContainerViewModel
                // A new handler is built from the view model inside the coroutine and invoked at
                // once, both for terms of use here and for data privacy in kind 13.
                r.scope.launch { TermsOfUseHandler(r)() }
                Unit
            }

            13 -> {
                val r = receiver as ContainerViewModel
                r.scope.launch { DataPrivacyHandler(r)() }
                Unit
            }

            14 -> {
                val r = receiver as ContainerViewModel
                // Kinds 14 and 15 behave the same way: both call dispatchCloseClick on the
                // container view model.
                r.dispatchCloseClick()
                Unit
            }

            15 -> {
                val r = receiver as ContainerViewModel
                r.dispatchCloseClick()
                Unit
            }

            16 -> {
                val r = receiver as SkipAwarePlayer
                // Unlike most branches, this one returns the result of onPlayPauseClicked instead
                // of Unit.
                r.onPlayPauseClicked()
            }

            17 -> {
                val r = receiver as EventDispatcher
                // Kinds 17 and 18 are identical and both call dispatch() on the event dispatcher.
                r.dispatch()
                Unit
            }

            18 -> {
                val r = receiver as EventDispatcher
                r.dispatch()
                Unit
            }

            19 -> {
                val r = receiver as DialogHolder
                val dialog = r.dialog
                if (dialog != null) {
                    // When no dialog is held, dismiss is skipped.
                    dialog.dismiss()
                }
                // The reference is cleared even when it was already null, so calling this again
                // does no more than set null.
                r.dialog = null
                Unit
            }

            20 -> {
                // Commits pending focus changes in three passes. First, collect the focus targets
                // reachable from each invalidated properties node. Second, send focus events to
                // event nodes, except where a target found for them is being committed. Third,
                // refresh every collected target and re-notify listeners when its state changed or
                // an event was deferred to it. Each set is cleared after its pass.
                val focusTransactionManager = receiver as FocusNodeInvalidator
                val focusPropertiesNodes: NodeSet = focusTransactionManager.focusPropertiesNodes
                val propertiesElements = focusPropertiesNodes.elements
                val propertiesMetadata = focusPropertiesNodes.metadata
                // Metadata words are scanned in groups of eight slots each. For example, metadata
                // of size 3 gives a last index of 1, so groups 0 and 1 are visited. Metadata with
                // fewer than two words makes the index negative, and the scan is skipped.
                val propertiesLastIndex = propertiesMetadata.size - 2
                val committingFocusNodes: NodeSet = focusTransactionManager.committingFocusNodes
                // Collect every focus target reachable from the invalidated focus properties nodes
                if (propertiesLastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = propertiesMetadata[group]
                        // Groups that fail this mask test are skipped whole, without looking at
                        // their eight slots.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // The last group yields 7 slots and every earlier group yields 8. For
                            // example, with a last index of 2, group 1 gives (1 - 2).inv() = 0, so
                            // 8 slots, while group 2 gives (0).inv() = -1, whose top bit shifted
                            // down is 1, so 7 slots.
                            val slotCount = 8 - ((group - propertiesLastIndex).inv() ushr 31)
                            for (offset in 0 until slotCount) {
                                // Only slots whose current low byte is below 128 hold an element.
                                // The slot word is shifted right by 8 after each offset, so the
                                // next slot's byte moves into the low position.
                                if ((slot and 0xffL) < 128L) {
                                    val propertiesNode =
                                        (propertiesElements[(group shl 3) + offset] as FocusPropertiesNode) as ModifierNode
                                    val self = propertiesNode.node
                                    // Detached properties nodes are not walked at all. They are
                                    // simply dropped when the set is cleared after this pass.
                                    if (self.isAttached) {
                                        var node: ModifierNode? = self
                                        var stack: ObjectVector? = null
                                        // Walks the node and, through NodeDelegator chains, its
                                        // delegates. Every FocusTarget met is added to the
                                        // committing set, and the next node comes from
                                        // NodeTraversal.pop on the stack.
                                        while (node != null) {
                                            if (node is FocusTarget) {
                                                committingFocusNodes.add(node)
                                            } else if ((node.kindSet and 0x400) != 0 && node is NodeDelegator) {
                                                var delegate: ModifierNode? = node.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        // The first matching delegate replaces the current
                                                        // node with no stack use. From a second match on,
                                                        // the earlier match and each further one are pushed
                                                        // onto a stack allocated on demand. For example,
                                                        // delegates A(bit), B(no bit) and C(bit) leave A and
                                                        // C on the stack and the current node null.
                                                        if (++matches == 1) {
                                                            node = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (node != null) {
                                                                stack.add(node)
                                                                node = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                // With exactly one matching delegate the loop
                                                // continues on it directly. With zero or several,
                                                // the next node is taken from the stack.
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            node = NodeTraversal.pop(stack)
                                        }
                                        // Visiting children requires the node to still be
                                        // attached, and detachment here raises
                                        // IllegalStateException.
                                        val root = propertiesNode.node
                                        if (!root.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // Branches is a work stack of subtrees still to be
                                        // searched below the properties node.
                                        val branches = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = root.child
                                        // When the root has no child of its own,
                                        // NodeTraversal.addChildren supplies the starting
                                        // branches.
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val top = branches.removeAt(branches.size - 1) as ModifierNode
                                            // When no node in this subtree's chain carries bit
                                            // 0x400, the chain is not walked and its further
                                            // children are queued instead.
                                            if ((top.aggregateChildKindSet and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, top)
                                                continue
                                            }
                                            // Follows the child chain until the first node
                                            // carrying bit 0x400, collects targets from it and its
                                            // delegates, and then stops. Nodes further down that
                                            // chain are not searched for this properties node.
                                            var branch: ModifierNode? = top
                                            while (branch != null) {
                                                if ((branch.kindSet and 0x400) != 0) {
                                                    var branchStack: ObjectVector? = null
                                                    while (branch != null) {
                                                        if (branch is FocusTarget) {
                                                            committingFocusNodes.add(branch)
                                                        } else if ((branch.kindSet and 0x400) != 0 && branch is NodeDelegator) {
                                                            var delegate: ModifierNode? = branch.delegate
                                                            var matches = 0
                                                            while (delegate != null) {
                                                                if ((delegate.kindSet and 0x400) != 0) {
                                                                    if (++matches == 1) {
                                                                        branch = delegate
                                                                    } else {
                                                                        if (branchStack == null) {
                                                                            branchStack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                                        }
                                                                        if (branch != null) {
                                                                            branchStack.add(branch)
                                                                            branch = null
                                                                        }
                                                                        branchStack.add(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.child
                                                            }
                                                            if (matches == 1) {
                                                                continue
                                                            }
                                                        }
                                                        branch = NodeTraversal.pop(branchStack)
                                                    }
                                                    break
                                                }
                                                branch = branch.child
                                            }
                                        }
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == propertiesLastIndex) {
                            break
                        }
                        group++
                    }
                }
                // Clearing here matters because the final checks expect this set to be empty once
                // the whole pass has run.
                focusPropertiesNodes.clear()

                val untransactedFocusNodes: NodeSet = focusTransactionManager.untransactedFocusNodes
                val eventElements = untransactedFocusNodes.elements
                val eventMetadata = untransactedFocusNodes.metadata
                val eventLastIndex = eventMetadata.size - 2
                val requiringUpdateFocusNodes: NodeSet = focusTransactionManager.requiringUpdateFocusNodes
                // Send each focus event node the state of the focus targets below it
                if (eventLastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = eventMetadata[group]
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - eventLastIndex).inv() ushr 31)
                            for (offset in 0 until slotCount) {
                                if ((slot and 0xffL) < 128L) {
                                    // Each pending event node decides its own focus event from the
                                    // targets found in itself and below.
                                    val eventNode = eventElements[(group shl 3) + offset] as FocusEventNode
                                    val eventModifierNode = eventNode as ModifierNode
                                    val self = eventModifierNode.node
                                    if (!self.isAttached) {
                                        // A detached event node is sent Inactive without any
                                        // search.
                                        eventNode.onFocusEvent(FocusStatus.Inactive)
                                    } else {
                                        var focusTarget: FocusTarget? = null
                                        var stack: ObjectVector? = null
                                        // Stays true unless a found target is also being
                                        // committed. In that case this event is skipped and the
                                        // target is recorded so pass three re-notifies listeners
                                        // through it.
                                        var requiresUpdate = true
                                        var hasMultipleTargets = false
                                        var node: ModifierNode? = self
                                        while (node != null) {
                                            if (node is FocusTarget) {
                                                if (focusTarget != null) {
                                                    // Set once a second target is seen, so the event
                                                    // uses the combined state instead of one target's
                                                    // state.
                                                    hasMultipleTargets = true
                                                }
                                                if (committingFocusNodes.contains(node)) {
                                                    requiringUpdateFocusNodes.add(node)
                                                    requiresUpdate = false
                                                }
                                                focusTarget = node
                                            } else if ((node.kindSet and 0x400) != 0 && node is NodeDelegator) {
                                                var delegate: ModifierNode? = node.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        if (++matches == 1) {
                                                            node = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (node != null) {
                                                                stack.add(node)
                                                                node = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            node = NodeTraversal.pop(stack)
                                        }
                                        val root = eventModifierNode.node
                                        if (!root.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // This descendant search mirrors the one in pass one but
                                        // updates the target bookkeeping instead of collecting
                                        // targets.
                                        val branches = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = root.child
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val top = branches.removeAt(branches.size - 1) as ModifierNode
                                            // Subtrees without bit 0x400 in their aggregate kinds
                                            // are expanded only to their children.
                                            if ((top.aggregateChildKindSet and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, top)
                                            } else {
                                                var branch: ModifierNode? = top
                                                while (branch != null) {
                                                    if ((branch.kindSet and 0x400) != 0) {
                                                        var branchStack: ObjectVector? = null
                                                        while (branch != null) {
                                                            if (branch is FocusTarget) {
                                                                if (focusTarget != null) {
                                                                    hasMultipleTargets = true
                                                                }
                                                                if (committingFocusNodes.contains(branch)) {
                                                                    requiringUpdateFocusNodes.add(branch)
                                                                    requiresUpdate = false
                                                                }
                                                                focusTarget = branch
                                                            } else if ((branch.kindSet and 0x400) != 0 && branch is NodeDelegator) {
                                                                var delegate: ModifierNode? = branch.delegate
                                                                var matches = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                                        if (++matches == 1) {
                                                                            branch = delegate
                                                                        } else {
                                                                            if (branchStack == null) {
                                                                                branchStack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                                            }
                                                                            if (branch != null) {
                                                                                branchStack.add(branch)
                                                                                branch = null
                                                                            }
                                                                            branchStack.add(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.child
                                                                }
                                                                if (matches == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            branch = NodeTraversal.pop(branchStack)
                                                        }
                                                        // Only the first matching node of each chain is
                                                        // examined, and then the chain walk ends.
                                                        break
                                                    }
                                                    branch = branch.child
                                                }
                                            }
                                        }
                                        // For example, with no target found the node gets
                                        // Inactive. With one uncommitted target it gets that
                                        // target's state. With two targets it gets
                                        // FocusNodes.combinedStateOf for the event node.
                                        if (requiresUpdate) {
                                            eventNode.onFocusEvent(
                                                if (hasMultipleTargets) {
                                                    FocusNodes.combinedStateOf(eventNode)
                                                } else if (focusTarget != null) {
                                                    focusTarget.focusState()
                                                } else {
                                                    FocusStatus.Inactive
                                                }
                                            )
                                        }
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == eventLastIndex) {
                            break
                        }
                        group++
                    }
                }
                // Cleared now that each pending event node has either received an event or had its
                // update deferred to a committing target.
                untransactedFocusNodes.clear()

                val targetElements = committingFocusNodes.elements
                val targetMetadata = committingFocusNodes.metadata
                val targetLastIndex = targetMetadata.size - 2
                // Refresh the collected focus targets and notify listeners whose state changed
                if (targetLastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = targetMetadata[group]
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - targetLastIndex).inv() ushr 31)
                            for (offset in 0 until slotCount) {
                                if ((slot and 0xffL) < 128L) {
                                    // Targets collected in pass one may have been detached by the
                                    // event callbacks in pass two; those are skipped.
                                    val focusTarget = targetElements[(group shl 3) + offset] as FocusTarget
                                    if (focusTarget.isAttached) {
                                        // The state is read before invalidateFocus so that a
                                        // change caused by the refresh can be detected.
                                        val previousState = focusTarget.focusState()
                                        focusTarget.invalidateFocus()
                                        // For example, a target that goes from Inactive to Active
                                        // is re-notified. So is a target whose state stayed the
                                        // same but whose event was deferred in pass two.
                                        if (previousState != focusTarget.focusState() ||
                                            requiringUpdateFocusNodes.contains(focusTarget)
                                        ) {
                                            FocusNodes.invalidateFocusEvents(focusTarget)
                                        }
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == targetLastIndex) {
                            break
                        }
                        group++
                    }
                }
                // Both remaining sets are emptied before the callback, so onInvalidated observes
                // no pending work from this pass.
                committingFocusNodes.clear()
                requiringUpdateFocusNodes.clear()
                // This callback runs after every set has been cleared.
                focusTransactionManager.onInvalidated.invoke()
                // All three sets were cleared earlier in this branch, so these checks fail only if
                // the event callbacks, invalidations or onInvalidated added nodes during the pass.
                if (!focusPropertiesNodes.isEmpty()) {
                    Errors.illegalState("Unprocessed FocusProperties nodes")
                    throw NullPointerException()
                }
                if (!untransactedFocusNodes.isEmpty()) {
                    Errors.illegalState("Unprocessed FocusEvent nodes")
                    throw NullPointerException()
                }
                if (!committingFocusNodes.isEmpty()) {
                    Errors.illegalState("Unprocessed FocusTarget nodes")
                    throw NullPointerException()
                }
                Unit
            }

            21 -> {
                val focusOwner = receiver as a_2

                // The receiver's b callback runs only while the focus state read through d is
                // Inactive. In any other state nothing happens.
                if (focusOwner.d.focusState() == FocusStatus.Inactive) {
                    focusOwner.b.invoke()
                }
                Unit
            }

            22 -> {
                val r = receiver as ActionHandler
                // The receiver's handle() is called directly, with no coroutine launched.
                r.handle()
                Unit
            }

            23 -> {
                val r = receiver as PlaybackViewModel
                r.refreshQueue()
                Unit
            }

            24 -> {
                val r = receiver as PaymentViewModel
                // Kinds 24 and 25 launch on the view model's viewModelScope rather than a separate
                // scope field. They differ only in whether products or instant restrictions are
                // loaded.
                r.viewModelScope.launch(block = LoadSubscriptionProducts(r, null))
                Unit
            }

            25 -> {
                val r = receiver as PaymentViewModel
                r.viewModelScope.launch(block = LoadInstantRestrictions(r, null))
                Unit
            }

            26 -> {
                val r = receiver as MoodDetailViewModel
                // The coroutine starts on the mood detail view model's own scope.
                r.scope.launch { MoodDetailRefresher(r) }
                Unit
            }

            27 -> {
                // The panel is dismissed through SecondLayerPanel's static dismiss with the
                // receiver passed in.
                SecondLayerPanel.dismiss(receiver as SecondLayerPanel)
                Unit
            }

            28 -> {
                val r = receiver as SecondLayerController
                // The label is read and cast outside the try block, so a missing or non-String
                // value throws to the caller instead of being swallowed.
                val clipboardLabel = (r.uiConfig.clipboardLabelState as MutableValue).value as String
                val context = r.context
                val controllerId = r.controllerId
                // Copies the controller id to the clipboard as plain text. Any Throwable,
                // including a failed cast of the service, is caught and ignored, so the copy can
                // fail silently.
                try {
                    val systemService = context.getSystemService("clipboard")
                    val clipboardManager = systemService as ClipboardManager
                    val clipData = ClipData.newPlainText(clipboardLabel, controllerId)
                    clipboardManager.setPrimaryClip(clipData)
                } catch (ignored: Throwable) {
                }
                Unit
            }

            else -> {
                // Reached for any kind outside 0 to 28, so an unexpected kind value casts its
                // receiver to MoodViewModel here.
                val r = receiver as MoodViewModel
                r.scope.launch(block = CollectMoodStations(r, null))
                Unit
            }
        }
    }
}
