/*
 * Collects unrelated static helpers behind one abstract class. It reads size-prefixed fields from
 * a Parcel, emits painter and lazy-grid UI through a ComposeRecorder, and wraps serializers. It
 * also maps DTOs and media metadata into app models, formats text, splits lengths and copies
 * packet chunks into a ByteBuffer. The Parcel readers share one protocol: readObjectHeader returns
 * the end offset, each field's header int goes through readSize to get its payload length, and
 * validateEnd checks the final position against that offset. The instance-level view helpers keep
 * their reflection and feature-detection results in companion fields, so those results are shared
 * by every instance and every thread.
 */
package app.list

import actions.DescriptionSetter
import activity.ComponentHost
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import boxlayout.DrawPainterRestart
import boxlayout.EmptyMeasurePolicy
import bytes.BufferTransfers
import callbacks.Producer
import callbacks.UnaryCallback
import catalog.CatalogEntry
import chunks.Chunk
import collectionutils.IterableHelpers
import collectionutils.ListHelpers
import collectionutils.MapHelpers
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.play_billing.b1_2
import common.SharedHelpers
import core.FutureBase
import core.ListenerNode
import core.ModifierWrappers
import core.TextCleaner
import core.WaiterNode
import coroutine.ResumeCallback
import debug.MediaDescriber
import di.ActivityComponentImpl
import factories.ViewModelComponentBuilder
import fonts.FontResolver
import fonts.WeightAdjustments
import fonts.WeightInterceptor
import foundation.FlingHandler
import foundation.SlotCalculation
import helpers.MiscHelpers
import injection.FactoryEntryPoint
import injection.InjectingViewModelFactory
import java.io.EOFException
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.NoWhenBranchMatchedException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder
import lazygrid.GridColumns
import lazygrid.GridDefaults
import lazygrid.GridState
import lazygrid.InitialGridState
import lazygrid.LazyGridRestart
import lazygrid.SlotsCache
import loaders.ContextFontLoader
import mapping.MetadataMapper
import media.TrackMetadata
import mediautil.PlatformInfo
import messaging.NotificationDelegationTask
import model.Account
import model.Plan
import model.PlanKind
import model.PlanPlatform
import node.NodeProperties
import nowplaying.NowPlayingInfo
import packets.PacketInput
import painting.ImagePainter
import persistence.SavedValues
import player.PlayerController
import recyclerlist.ItemLayoutParams
import remote.AccountDto
import runtime.ComposeRecorder
import runtime.NodeUpdates
import runtime.SlotDefaults
import runtime.TextJoiner
import scaling.ContentFit
import scaling.ContentFits
import scrolling.ScrollBehaviors
import semantics.SemanticsKey
import semantics.SemanticsModifiers
import semantics.SemanticsStore
import serializers.KeyValueSerializer
import serializers.ListLikeSerializer
import serializers.NullableWrapperSerializer
import spacing.HorizontalSpacing
import spacing.InnerPadding
import spacing.VerticalSpacing
import status.StatusBase
import statuses.EmptyStatus
import statuses.PendingStatus
import statuses.ReadyStatus
import strings.StringChecks
import tasks.TaskSource
import textformat.TextBuilders
import ui.AlignmentPresets
import ui.ModifierMaterializer
import ui.ModifierRoot
import ui.UiAlignment
import ui.UiModifier

/**
 * Subclasses implement the abstract hooks over FutureBase head, tail and state, and over
 * WaiterNode links. The only instance methods with bodies are the view alpha and view-flag
 * helpers, plus a no-op setLocked.
 */
abstract class ViewUtilsBase() {
    abstract fun compareAndSetHead(future: FutureBase, expect: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun compareAndSetState(future: FutureBase, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetTail(future: FutureBase, expect: WaiterNode?, update: WaiterNode?): Boolean

    abstract fun getHead(future: FutureBase): ListenerNode?

    abstract fun getTail(future: FutureBase): WaiterNode?

    abstract fun isRunning(): Boolean

    abstract fun linkAfter(waiter: WaiterNode, next: WaiterNode?)

    /**
     * Default does nothing, so subclasses that ignore locking need not override it.
     */
    open fun setLocked(locked: Boolean) {}

    abstract fun setActive(active: Boolean)

    abstract fun setWaiter(waiter: WaiterNode, thread: Thread?)

    /**
     * Prefers the transition alpha and falls back to the regular alpha. After the first
     * NoSuchMethodError the shared flag stays false, so every later call on any instance goes
     * straight to setAlpha without trying again.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha)
                return
            } catch (noSuchMethodError: NoSuchMethodError) {
                // Flipped in the companion, so the failed lookup is never repeated for the rest of
                // the process.
                transitionAlphaSupported = false
            }
        }
        view.setAlpha(alpha)
    }

    /**
     * Mirrors setTransitionAlpha. It reads the transition alpha while that method is known to
     * exist, otherwise the plain alpha. A failure here also disables the transition path for the
     * setter.
     */
    open fun getAlpha(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha()
            } catch (noSuchMethodError: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        return view.getAlpha()
    }

    /**
     * Writes the given bits straight into the View's private flags field through reflection. The
     * Field is looked up at most once per process, and a missing field turns this method into a
     * no-op for good.
     */
    open fun setViewFlags(view: View, flags: Int) {
        if (!viewFlagsFetched) {
            try {
                // setAccessible is needed because the field is private to View; without it getInt
                // and setInt throw IllegalAccessException.
                val declaredField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = declaredField
                declaredField.setAccessible(true)
            } catch (noSuchFieldException: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            // Set even when the lookup failed, so the reflection cost and the log line happen only
            // on the first call.
            viewFlagsFetched = true
        }
        val flagsField: Field? = viewFlagsField
        if (flagsField != null) {
            try {
                // Example: with current flags 0x1C and flags 0x4, the result is 0x1C and not 0xC =
                // 0x10, then or 0x4 = 0x14. Bits of flags outside 0xC are ORed in unmasked.
                val currentFlags = flagsField.getInt(view)
                // Replace the visibility bits, keep the rest
                flagsField.setInt(view, flags or (currentFlags and 0xc.inv()))
            } catch (illegalAccessException: IllegalAccessException) {
                // An access failure leaves the view unchanged and is not reported.
                return
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /**
         * Builds one entry per id from the local list, then lets each remote entry overwrite the
         * entry with its id or add a new one. Within each list the last duplicate id wins.
         * Example: local a1, b1 and remote b2, c2 give the values a1, b2, c2.
         */
        @JvmStatic
        fun mergeById(localList: List<CatalogEntry>, remoteList: List<CatalogEntry>): List<CatalogEntry> {
            val capacity = MapHelpers.capacityFor(IterableHelpers.sizeOrDefault(localList, 10))
            // The capacity comes from the size hint, with a floor of 16.
            val localMap = LinkedHashMap<Any?, CatalogEntry>(if (capacity < 16) 16 else capacity)
            for (localItem in localList) {
                localMap.put(localItem.id, localItem)
            }
            val localById = MapHelpers.mutableCopy(localMap)

            // Entries from the update list replace local ones with the same id
            for (remoteItem: CatalogEntry in remoteList) {
                val key = remoteItem.id
                localById.put(key, remoteItem)
            }

            // The values are copied into a new list, so later changes to the map do not reach the
            // caller.
            val joinToString = ListHelpers.toListCopy(localById.values)
            return joinToString
        }

        /**
         * Resolves the activity component for the host and builds a factory from its key set,
         * retained holder and singletons. If the entry-point lookup returns anything other than an
         * ActivityComponentImpl, the cast throws ClassCastException.
         */
        @JvmStatic
        fun createViewModel(viewModelStoreOwner: ComponentHost, viewModelStore: androidx.lifecycle.c0_2): InjectingViewModelFactory {
            val factory = (A1_2.u(FactoryEntryPoint::class.java, viewModelStoreOwner) as ActivityComponentImpl).parent
            val extras = factory.keySet()
            val ownerKey = factory.retained
            val factoryInstance = factory.singletons
            return InjectingViewModelFactory(extras, Objects.requireNonNull(viewModelStore), ViewModelComponentBuilder(factoryInstance, ownerKey))
        }

        /**
         * The field must be declared as exactly 4 bytes; the whole int is read and truncated to
         * its low 8 bits.
         */
        @JvmStatic
        fun readByte(position: Int, target: Parcel): Byte {
            enforceSize(target, position, 4)
            return target.readInt().toByte()
        }

        /**
         * Same check as enforceSize, but for a size already read. It throws ParseException with
         * the expected size and the actual size in decimal and hex.
         */
        @JvmStatic
        fun validateSize(target: Parcel, position: Int, limit: Int) {
            if (position != limit) {
                val hexString = Integer.toHexString(position)
                throw SafeParcelReader.ParseException(target, MiscHelpers.concatThree(TextBuilders.sizeMessage(limit, position, "Expected size ", " got ", " (0x"), hexString, ")"))
            }
        }

        /**
         * Reads a field payload of the given length as a typed list. A zero size yields null
         * without moving the position. Otherwise the position is set to start plus size, so bytes
         * the creator did not consume are skipped and the next field starts where the header says.
         */
        @JvmStatic
        fun readTypedList(target: Parcel, position: Int, facade: Parcelable.Creator<*>): ArrayList<*>? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdList = target.createTypedArrayList(facade)
            // This reposition, not the creator's reads, decides where the next field is read from.
            target.setDataPosition(sliceStart + sliceLimit)
            return createdList
        }

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        /**
         * Returns the serializer unchanged when its descriptor's c() is true, and otherwise wraps
         * it in NullableWrapperSerializer.
         */
        @JvmStatic
        fun nullable(serializer: KSerializer<*>): KSerializer<*> {
            if (serializer.descriptor.c()) {
                return serializer
            }
            return NullableWrapperSerializer(serializer)
        }

        /**
         * Fixed-size field: the header must declare exactly 8 bytes, or ParseException is thrown
         * before anything is read.
         */
        @JvmStatic
        fun readLong(position: Int, target: Parcel): Long {
            enforceSize(target, position, 8)
            return target.readLong()
        }

        /**
         * Emits one layout node that draws painter, inside a restart group, so recomposition can
         * re-run the call with the same arguments. The change bits for painter, modifier and
         * alignment are taken from the recorder, unless the caller already set them in presenter.
         * When nothing changed and the recorder is skipping, the group is skipped and the previous
         * node stays.
         */
        @JvmStatic
        fun drawPainter(painter: ImagePainter, contentDescription: String?, modifier: UiModifier, alignment: UiAlignment, contentScale: ContentFit, alpha: Float, paint: ComposeRecorder, presenter: Int, stateStorage: Int) {
            paint.startRestartGroup(1142754848)
            // The painter's bits are always recomputed from changedInstance, then ORed with
            // whatever the caller passed.
            var tagged = (if (paint.changedInstance(painter)) 4 else 2) or presenter
            if ((presenter and 0x180) == 0) {
                tagged = tagged or (if (paint.changed(modifier)) 256 else 128)
            }
            // Bit 8 of stateStorage marks alignment for the center preset, and its change check is
            // skipped.
            val mask = stateStorage and 8
            var finalAlignment = alignment
            if (mask != 0) {
                tagged = tagged or 0xc00
            } else if ((presenter and 0xc00) == 0) {
                tagged = tagged or (if (paint.changed(alignment)) 2048 else 1024)
            }
            val scaleStateVal: ContentFit
            var finalAlpha = alpha
            // Nothing changed: keep the previous output
            if (((tagged or 0x1b6000) and 0x92493) == 599186 && paint.isSkipping()) {
                // Skipping keeps the old node, so the restart block records contentScale and alpha
                // exactly as passed.
                paint.skipToGroupEnd()
                scaleStateVal = contentScale
            } else {
                if (mask != 0) {
                    finalAlignment = AlignmentPresets.center
                }
                scaleStateVal = ContentFits.fit
                var modifChain: UiModifier = ModifierRoot.empty
                if (contentDescription != null) {
                    // Each branch opens its own replace group with a distinct key, so the
                    // remembered DescriptionSetter slot never lines up with the group that has no
                    // description.
                    paint.startReplaceGroup(1040258775)
                    val descChanged = paint.changed(contentDescription)
                    var hcCall = paint.rememberedValue()
                    // A new DescriptionSetter is created only when the description changed or the
                    // slot is still empty; otherwise the remembered one is reused.
                    if (descChanged || hcCall === SlotDefaults.empty) {
                        hcCall = DescriptionSetter(contentDescription, 4)
                        paint.updateRememberedValue(hcCall)
                    }
                    // The semantics node is added in front of the caller's modifier through
                    // modifier.chain(modifChain).
                    modifChain = SemanticsModifiers.applySemantics(modifChain, false, hcCall as UnaryCallback)
                    paint.endGroup(false)
                } else {
                    paint.startReplaceGroup(1040398089)
                    paint.endGroup(false)
                }
                val painterModifChainVal = androidx.compose.ui.draw.a_2.c(ModifierWrappers.wrap(modifier.chain(modifChain)), painter, finalAlignment, 1.0F, null, 2)
                val constPrimId = EmptyMeasurePolicy.instance
                val keyHash = paint.compoundKeyHash
                val frameModif = ModifierMaterializer.materialize(paint, painterModifChainVal)
                val capturedArg = paint.currentLocalMap()
                val nodeFactory = NodeProperties.factory
                // Emit the layout node that draws the painter
                paint.startReusableNode()
                // When inserting, a fresh node is created from the factory; otherwise the existing
                // node at this slot is reused, and the setters below update it in place.
                if (paint.inserting) {
                    paint.createNode(nodeFactory)
                } else {
                    paint.useNode()
                }
                NodeUpdates.set(NodeProperties.setMeasurePolicy, paint, constPrimId)
                NodeUpdates.set(NodeProperties.setLocals, paint, capturedArg)
                NodeUpdates.set(NodeProperties.setModifier, paint, frameModif)
                val keySetter = NodeProperties.setKeyHash
                // The key hash is written only on insert or when the remembered value differs,
                // which avoids a redundant update on each recomposition.
                if (paint.inserting || paint.rememberedValue() != keyHash) {
                    MiscHelpers.applyKeyHash(keyHash, paint, keyHash, keySetter)
                }
                paint.endGroup(true)
                finalAlpha = 1.0F
            }
            // endRestartGroup returns null when nothing read state in this group; only a non-null
            // scope gets the block that re-invokes drawPainter.
            val trailProp = paint.endRestartGroup()
            if (trailProp != null) {
                trailProp.updateBlock = DrawPainterRestart(painter, contentDescription, modifier, finalAlignment, scaleStateVal, finalAlpha, presenter, stateStorage)
            }
        }

        /**
         * Maps indices 0 to 4 onto 1 to 5, and any other value, negative ones included, onto 0.
         * For example 3 gives 4 and 7 gives 0.
         */
        @JvmStatic
        fun indexToCode(codeIndex: Int): Int {
            when (codeIndex) {
                0 -> return 1
                1 -> return 2
                2 -> return 3
                3 -> return 4
                4 -> return 5
                else -> return 0
            }
        }
        /**
         * Replaces any existing layout params of target, with equal start and end margins and the
         * given top margin.
         */
        @JvmStatic
        fun setMargins(target: ViewGroup, margin: Int, top: Int, selfCutoff: Boolean) {
            // -1 and -2 are the platform MATCH_PARENT and WRAP_CONTENT values for width and
            // height.
            val childSlot: ViewGroup.MarginLayoutParams = ItemLayoutParams(-1, -2)
            childSlot.setMarginStart(margin)
            childSlot.topMargin = top
            childSlot.setMarginEnd(margin)
            // The bottom margin repeats the top one only when selfCutoff is true, and is 0
            // otherwise.
            val bottomMarginInv = if (selfCutoff) top else 0
            childSlot.bottomMargin = bottomMarginInv
            target.setLayoutParams(childSlot)
        }

        @JvmStatic
        fun toDebugString(root: PlayerController): String {
            val posAdSlot = root.currentItem()
            val id = if (posAdSlot != null) MediaDescriber.describe(posAdSlot) else null
            // With no current item the result is the text "null", because a null reference's
            // toString gives that.
            return id.toString()
        }

        /**
         * Same slicing rule as readTypedList: a zero size gives null, and otherwise the position
         * jumps to start plus size after createFromParcel.
         */
        @JvmStatic
        fun readParcelable(target: Parcel, position: Int, facade: Parcelable.Creator<*>): Parcelable? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdObj = facade.createFromParcel(target)
            target.setDataPosition(sliceStart + sliceLimit)
            return createdObj as Parcelable
        }

        /**
         * When the descriptor's c() is true, or the value is non-null, the value is passed to z().
         * Only a null value with c() false goes to e().
         */
        @JvmStatic
        fun encodeNullableValue(target: Encoder, serializer: KSerializer<Any?>, value: Any?) {
            if (serializer.descriptor.c()) {
                target.z(serializer, value)
            } else if (value == null) {
                target.e()
            } else {
                target.z(serializer, value)
            }
        }

        /**
         * Emits a lazy grid in a restart group. It resolves defaulted arguments, remembers the
         * grid state and the slot calculation, and then calls SharedHelpers.lazyGrid with repacked
         * change bits. The restart block stores the resolved state and fling, not necessarily the
         * arguments passed in.
         */
        @JvmStatic
        fun drawBottomSheet(content: GridColumns, modifier: UiModifier, sheetState: GridState, sheetShape: InnerPadding, sheetMaxWidth: VerticalSpacing, sheetElevation: HorizontalSpacing, sheetTone: FlingHandler, sheetSwipeEnabled: Boolean, shouldCollapse: UnaryCallback, presenter: ComposeRecorder, selfCutoff: Int) {
            presenter.startRestartGroup(1485410512)
            // selfCutoff holds the caller's change bits; each parameter is checked with changed()
            // only when its bit group in selfCutoff is zero.
            var argsHash = if ((selfCutoff and 6) == 0) (if (presenter.changed(content)) 4 else 2) or selfCutoff else selfCutoff
            if ((selfCutoff and 0x30) == 0) {
                argsHash = argsHash or (if (presenter.changed(modifier)) 32 else 16)
            }
            if ((selfCutoff and 0x180) == 0) {
                // Fixed bits are ORed in for parameters that are never compared here, so those
                // groups never depend on changed().
                argsHash = argsHash or 0x80
            }
            if ((selfCutoff and 0xc00) == 0) {
                argsHash = argsHash or (if (presenter.changed(sheetShape)) 2048 else 1024)
            }
            argsHash = argsHash or 0x6000
            if ((selfCutoff and 0x30000) == 0) {
                argsHash = argsHash or (if (presenter.changed(sheetMaxWidth)) 131072 else 65536)
            }
            if ((selfCutoff and 0x180000) == 0) {
                argsHash = argsHash or (if (presenter.changed(sheetElevation)) 1048576 else 524288)
            }
            if ((selfCutoff and 0xc00000) == 0) {
                argsHash = argsHash or 0x400000
            }
            argsHash = argsHash or 0x6000000
            if ((selfCutoff and 0x30000000) == 0) {
                argsHash = argsHash or (if (presenter.changedInstance(shouldCollapse)) 536870912 else 268435456)
            }
            val capturedState: GridState
            val flingValue: FlingHandler
            var swipeEnabled = sheetSwipeEnabled
            // Nothing changed: keep the previous output
            if ((argsHash and 0x12492493) == 306783378 && presenter.isSkipping()) {
                // The caller's sheetState and sheetTone are kept unchanged on the skip path.
                presenter.skipToGroupEnd()
                capturedState = sheetState
                flingValue = sheetTone
            } else {
                // The defaults block must be bracketed by startDefaults and endDefaults, so the
                // recorder can tell default evaluation apart from the body.
                presenter.startDefaults()
                val cacheHandler = SlotDefaults.empty
                val selfHash: Int
                // With bit 1 of selfCutoff set and valid defaults, the caller's values are kept
                // and the block is skipped. Any other case takes the branch below.
                if ((selfCutoff and 1) != 0 && !presenter.getDefaultsInvalid()) {
                    presenter.skipToGroupEnd()
                    capturedState = sheetState
                    flingValue = sheetTone
                    selfHash = argsHash and 0xfe3ffc7f.toInt()
                } else {
                    val gridDefaults = GridDefaults.instance
                    val stateLamParams = arrayOfNulls<Any>(0)
                    val stateSaver = GridState.saver
                    val errorCode = presenter.changedValue(0) or presenter.changedValue(0)
                    var varSwitch = presenter.rememberedValue()
                    // The InitialGridState producer is remembered once, and replaced only when the
                    // changed flags report a change or the slot is empty.
                    if (errorCode || varSwitch === cacheHandler) {
                        varSwitch = InitialGridState(0)
                        presenter.updateRememberedValue(varSwitch)
                    }
                    // rememberSaved keeps the GridState across saved-state restoration through
                    // GridState.saver, with no extra keys.
                    capturedState = SavedValues.rememberSaved(stateLamParams, stateSaver, varSwitch as Producer, presenter, 0, 4) as GridState
                    flingValue = ScrollBehaviors.flingBehavior(presenter)
                    selfHash = argsHash and 0xfe3ffc7f.toInt()
                    // In this branch swipeEnabled is always true, whatever sheetSwipeEnabled was
                    // passed.
                    swipeEnabled = true
                }
                presenter.endDefaults()
                // Shifting and masking move the change bits of content, sheetElevation and
                // sheetShape into three adjacent groups of slotFlags, which the slotsChanged test
                // below reads.
                val shifted = selfHash shr 3
                val slotFlags = (shifted and 0x380) or ((selfHash and 0xe) or ((selfHash shr 15) and 0x70))
                // Recompute the slots when columns, spacing or padding changed
                val slotsChanged = (if (((slotFlags and 0xe) xor 6) > 4 && presenter.changed(content) || (slotFlags and 6) == 4) 1 else 0) or
                    (if (((slotFlags and 0x70) xor 0x30) > 32 && presenter.changed(sheetElevation) || (slotFlags and 0x30) == 32) 1 else 0) or
                    (if (((slotFlags and 0x380) xor 0x180) > 256 && presenter.changed(sheetShape) || (slotFlags and 0x180) == 256) 1 else 0)
                // SlotsCache is rebuilt only when content, sheetElevation or sheetShape changed or
                // the slot is empty, so the column calculation is not redone on each
                // recomposition.
                var slotsValue = presenter.rememberedValue()
                if (slotsChanged != 0 || slotsValue === cacheHandler) {
                    slotsValue = SlotsCache(SlotCalculation(sheetShape, content, sheetElevation, 2))
                    presenter.updateRememberedValue(slotsValue)
                }
                val slotsCache = slotsValue as SlotsCache
                // The shifted values repack selfHash into the bit layout lazyGrid expects for its
                // parameter order.
                val packed = selfHash shl 9
                SharedHelpers.lazyGrid(modifier, capturedState, slotsCache, sheetShape, flingValue, swipeEnabled, sheetMaxWidth, sheetElevation, shouldCollapse, presenter,
                    (shifted and 0xe) or 0x30000 or (selfHash and 0x1c00) or (0xe000 and selfHash) or (0x1c00000 and shifted) or (0xe000000 and packed) or (packed and 0x70000000),
                    (selfHash shr 27) and 0xe)
            }
            val propSecondary = presenter.endRestartGroup()
            if (propSecondary != null) {
                // The restart block captures capturedState and flingValue, so a restart reuses the
                // resolved state instead of creating a new one.
                propSecondary.updateBlock = LazyGridRestart(content, modifier, capturedState, sheetShape, sheetMaxWidth, sheetElevation, flingValue, swipeEnabled, shouldCollapse, selfCutoff)
            }
        }

        /**
         * Returns true only on API level 34, for a NoSuchMethodError whose message names the
         * NotProvisionedException constructor. Any other level, any other throwable and a null
         * message all give false.
         */
        @JvmStatic
        fun isNotProvisionedError(exception: Throwable): Boolean {
            val branchBaseVer = PlatformInfo.sdkInt
            if (branchBaseVer != 34) return false
            val instancePhase2 = exception is NoSuchMethodError
            if (!instancePhase2) return false
            val returnedMsg = exception.message
            if (returnedMsg != null) {
                return returnedMsg.contains("Landroid/media/NotProvisionedException;.<init>(")
            }
            return false
        }

        /**
         * Same test as isNotProvisionedError, matching the ResourceBusyException constructor
         * instead.
         */
        @JvmStatic
        fun isResourceBusyError(exception: Throwable): Boolean {
            val deviceApiLevel = PlatformInfo.sdkInt
            if (deviceApiLevel != 34) return false
            val instanceFlag = exception is NoSuchMethodError
            if (!instanceFlag) return false
            val errorMessage = exception.message
            if (errorMessage != null) {
                return errorMessage.contains("Landroid/media/ResourceBusyException;.<init>(")
            }
            return false
        }

        /**
         * Zero size gives null. Otherwise the array is read and the position is moved to the
         * declared end of the field.
         */
        @JvmStatic
        fun readByteArray(position: Int, target: Parcel): ByteArray? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdVal = target.createByteArray()
            target.setDataPosition(sliceStart + sliceLimit)
            return createdVal
        }

        /**
         * Builds a FontResolver from a context-based loader and a weight interceptor. The weight
         * adjustment is queried only on API 31 and above, and is 0 below that.
         */
        @JvmStatic
        fun createTaskExecutor(holder: Context): FontResolver {
            val loader = ContextFontLoader(holder, 3)
            val adjustment = if (Build.VERSION.SDK_INT >= 31) WeightAdjustments.instance.adjustmentFor(holder) else 0
            val returnedService = WeightInterceptor(adjustment)
            return FontResolver(loader, returnedService)
        }

        /**
         * The header must declare 4 bytes; any nonzero int counts as true.
         */
        @JvmStatic
        fun readBoolean(position: Int, target: Parcel): Boolean {
            enforceSize(target, position, 4)
            val propFail = target.readInt() != 0
            return propFail
        }

        /**
         * Follows the same null-on-zero and reposition-to-end rule as the other variable-length
         * readers.
         */
        @JvmStatic
        fun readStringList(position: Int, target: Parcel): ArrayList<String>? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdVal = target.createStringArrayList()
            target.setDataPosition(sliceStart + sliceLimit)
            return createdVal
        }

        /**
         * Wraps the element serializer in ListLikeSerializer with mode 0.
         */
        @JvmStatic
        fun listSerializer(elementSerializer: KSerializer<*>): ListLikeSerializer {
            return ListLikeSerializer(elementSerializer, 0)
        }

        /**
         * A zero-size field gives null, and otherwise the position moves to the declared end even
         * if createIntArray read less.
         */
        @JvmStatic
        fun readIntArray(position: Int, target: Parcel): IntArray? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdVal = target.createIntArray()
            target.setDataPosition(sliceStart + sliceLimit)
            return createdVal
        }

        /**
         * Moves past a field's payload without reading it, using the size from its header; for
         * unknown or unwanted fields.
         */
        @JvmStatic
        fun skipField(position: Int, target: Parcel) {
            val sliceLimit = readSize(position, target)
            val skipPosition = target.dataPosition()
            val finalPosition = skipPosition + sliceLimit
            target.setDataPosition(finalPosition)
        }

        /**
         * Splits count into targetListSize pieces separated by gaps of displacement. The first
         * total % targetListSize pieces get one extra unit. Example: count 10, 3 pieces, gap 1
         * give a total of 8, so each piece is 2 with remainder 2, and the result is [3, 3, 2]. A
         * targetListSize of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun splitEvenly(count: Int, targetListSize: Int, displacement: Int): ArrayList<Int> {
            val totalSpace = count - (targetListSize - 1) * displacement
            val pieceLength = totalSpace / targetListSize
            val extraSkew = totalSpace % targetListSize
            val results = ArrayList<Int>(targetListSize)
            var expandIndex = 0
            // The first pieces take one unit of the remainder each
            while (expandIndex < targetListSize) {
                val selfHasOffset = if (expandIndex < extraSkew) 1 else 0
                results.add(selfHasOffset + pieceLength)
                expandIndex++
            }
            return results
        }

        /**
         * Reads a typed array of the given field length; zero gives null, and the position is then
         * moved to start plus size.
         */
        @JvmStatic
        fun readTypedArray(target: Parcel, position: Int, facade: Parcelable.Creator<*>): Array<*>? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdVal = target.createTypedArray(facade)
            target.setDataPosition(sliceStart + sliceLimit)
            return createdVal
        }

        /**
         * Acts only while the "proxy_notification_initialized" preference is false or missing;
         * this method itself never writes it. The delegation flag comes from manifest meta-data
         * and defaults to true when the key is absent or the package is not found.
         */
        @JvmStatic
        fun initNotificationDelegation(holder: Context) {
            val value = SharedHelpers.getPreferences(holder)
            val getterFlag = value.getBoolean("proxy_notification_initialized", false)
            if (!getterFlag) {
                var prefFlag = true
                try {
                    val applicationContext = holder.getApplicationContext()
                    val packageManager = applicationContext.getPackageManager()
                    var applicationInfo: ApplicationInfo? = null
                    if (packageManager != null) {
                        // 128 is PackageManager.GET_META_DATA; without it,
                        // applicationInfo.metaData is null.
                        applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128)
                    }
                    if (applicationInfo != null) {
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            prefFlag = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                        }
                    }
                } catch (nameNotFound: PackageManager.NameNotFoundException) {
                    prefFlag = true
                }
                // On API 29 and above the delegation task runs synchronously on the calling thread
                // through run(), not on an executor.
                if (Build.VERSION.SDK_INT >= 29) {
                    val completion = TaskSource()
                    val delegCall = NotificationDelegationTask(holder, prefFlag, completion)
                    delegCall.run()
                } else {
                    B1_2.p(null)
                }
            }
        }

        /**
         * Checks that reading stopped exactly at the end offset returned by readObjectHeader;
         * reading past it or stopping short both throw ParseException.
         */
        @JvmStatic
        fun validateEnd(position: Int, target: Parcel) {
            val parcelBits = target.dataPosition()
            if (parcelBits != position) {
                throw SafeParcelReader.ParseException(target, b1_2.j(position, "Overread allowed size end="))
            }
        }

        /**
         * Fills targetBuffer from the packet's chunks until it is full or no chunk is left. A
         * chunk that fits completely is copied and released. A chunk larger than the space left is
         * copied in part, the packet's position is set from the chunk's read position, and the
         * loop stops. Example: with 10 bytes of room and chunks of 4 and 8 readable bytes, the
         * first is copied whole, the second gives 6, and the packet keeps the rest.
         */
        @JvmStatic
        fun writeToBuffer(target: PacketInput, targetBuffer: ByteBuffer) {
            while (targetBuffer.hasRemaining()) {
                var nextChunkInv: Chunk? = target.prepareHead()
                val remainingSize = target.limit - target.position
                // When the head chunk has no readable byte left, prepareRead is asked for at least
                // 1 byte. A null result means the packet is exhausted.
                if (remainingSize < 1) {
                    nextChunkInv = target.prepareRead(1, nextChunkInv)
                }
                if (nextChunkInv == null) {
                    break
                }
                val bufferLeftoverInv = targetBuffer.remaining()
                val leftoverInv = nextChunkInv.writePosition - nextChunkInv.readPosition
                if (bufferLeftoverInv >= leftoverInv) {
                    BufferTransfers.copyTo(nextChunkInv, targetBuffer, leftoverInv)
                    target.releaseChunk(nextChunkInv)
                } else {
                    BufferTransfers.copyTo(nextChunkInv, targetBuffer, bufferLeftoverInv)
                    target.position = nextChunkInv.readPosition
                    break
                }
            }
            // Any room left in the buffer after the loop means the packet was too short, and
            // EOFException reports how many bytes were missing.
            if (targetBuffer.hasRemaining()) {
                val remainingAfter = targetBuffer.remaining()
                throw EOFException("Not enough data in packet to fill buffer: $remainingAfter more bytes required")
            }
        }

        /**
         * Converts an AccountDto into an Account. A null plan gives an Account with a null plan.
         * Account receives id, title, the plan, updatedAt and description in that order.
         */
        @JvmStatic
        fun toStationModel(root: AccountDto): Account {
            val rootPlan = root.plan
            var parsedSubModel: Plan? = null
            if (rootPlan != null) {
                val playbackAccessType = rootPlan.kind
                // Kind ordinal 0 maps to PREMIUM and 1 to LIVE; any other ordinal throws
                // NoWhenBranchMatchedException.
                val planKind = when (playbackAccessType.ordinal) {
                    0 -> PlanKind.PREMIUM
                    1 -> PlanKind.LIVE
                    else -> throw NoWhenBranchMatchedException()
                }
                val clientInstance = rootPlan.platform
                // Ordinal 2 and any ordinal other than 0, 1 and 3 map to WEB.
                val planPlatform = when (clientInstance.ordinal) {
                    0 -> PlanPlatform.ANDROID
                    1 -> PlanPlatform.IOS
                    3 -> PlanPlatform.INTERNAL
                    else -> PlanPlatform.WEB
                }
                parsedSubModel = Plan(planKind, planPlatform, rootPlan.productId)
            }
            val rootKey = root.description
            val selfName = root.id
            val sectionId = root.title
            val rootKeyAlt = root.updatedAt
            val finalModel = Account(selfName, sectionId, parsedSubModel, rootKeyAlt, rootKey)
            return finalModel
        }

        /**
         * The channel must be an io.ktor.utils.io.o_2, or the cast throws ClassCastException; y()
         * is given Long.MAX_VALUE together with the resume callback.
         */
        @JvmStatic
        fun readRemaining(target: io.ktor.utils.io.s_2, selfConsume: ResumeCallback): Any? {
            val idInstance = target as io.ktor.utils.io.o_2
            return idInstance.y(9_223_372_036_854_775_807L, selfConsume)
        }

        /**
         * Builds a NowPlayingInfo whose text fields are never null. The title is the display
         * title, then the title, then an empty string, and the station name is the extras value,
         * then station, then an empty string.
         */
        @JvmStatic
        fun toPlaybackItem(source: TrackMetadata): NowPlayingInfo {
            val songIdStr = source.displayTitle?.toString() ?: source.title?.toString() ?: ""
            val fromSelfPrefix = TextCleaner.clean(songIdStr)
            val artistStrVal = source.artist?.toString() ?: ""
            val artistSecondaryPrefix = TextCleaner.clean(artistStrVal)
            val stnLoaderNulMarked = source.extras
            val id = stnLoaderNulMarked?.getString("key:stationName") ?: source.station?.toString() ?: ""
            // Artwork uri first, then the station image from the extras
            var imageText: String? = source.artworkUri?.toString()
            // A blank artwork uri is treated as missing, so the station image from the extras gets
            // a chance.
            if (imageText != null && StringChecks.isBlankText(imageText)) {
                imageText = null
            }
            if (imageText == null) {
                val stationImage = stnLoaderNulMarked?.getString("key:stationImage")
                imageText = if (stationImage != null && !StringChecks.isBlankText(stationImage)) stationImage else ""
            }
            // The stream source comes from the whole metadata object, not from the extracted
            // fields.
            val selfExpression = MetadataMapper.streamSourceOf(source)
            return NowPlayingInfo(fromSelfPrefix, artistSecondaryPrefix, id, imageText, selfExpression)
        }

        /**
         * Converts a PendingStatus into a ReadyStatus with the same content and details.
         * ReadyStatus and EmptyStatus are returned as they are, and any other StatusBase subtype
         * throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun normalizeState(state: StatusBase): StatusBase {
            if (state is PendingStatus) {
                return ReadyStatus(state.content, state.details)
            }
            if (state !is ReadyStatus) {
                if (state !is EmptyStatus) {
                    throw NoWhenBranchMatchedException()
                }
            }
            return state
        }

        /**
         * Replaces each %s in template, in order, with the text of the next argument. Unused
         * arguments are appended as " [a, b]", and placeholders left over stay as literal %s.
         * Example: ("x=%s", 1, 2, 3) gives "x=1 [2, 3]", and ("%s of %s", 1) gives "1 of %s". A
         * toString that throws is logged at WARNING and shown as "<Class@hash threw
         * ExceptionClass>".
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The arguments are replaced by their text in place
            @Suppress("UNCHECKED_CAST")
            val objArr = args as Array<Any?>
            for (index in objArr.indices) {
                val arg = objArr[index]
                val text: String
                if (arg == null) {
                    text = "null"
                } else {
                    text = try {
                        arg.toString()
                    } catch (e: Exception) {
                        // The identity string uses the class name and the identity hash, not
                        // toString, so building it cannot throw again.
                        val identity = TextJoiner.join(arg.javaClass.name, "@", Integer.toHexString(System.identityHashCode(arg)))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for " + identity, e)
                        MiscHelpers.concatFive("<", identity, " threw ", e.javaClass.name, ">")
                    }
                }
                // Each argument is stored as text in the array before substitution starts, so the
                // append loops below only ever see strings.
                objArr[index] = text
            }

            // The capacity is an estimate of 16 characters per argument; StringBuilder grows when
            // it is exceeded.
            val positionalInnerSlotVal = StringBuilder(template.length + objArr.size * 16)
            var argIndex = 0
            var start = 0
            // The loop ends at the first missing placeholder or when the arguments run out,
            // whichever comes first.
            while (argIndex < objArr.size) {
                val placeholder = template.indexOf("%s", start)
                if (placeholder == -1) {
                    break
                }
                positionalInnerSlotVal.append(template, start, placeholder)
                positionalInnerSlotVal.append(objArr[argIndex])
                argIndex++
                start = placeholder + 2
            }
            // The template text after the last placeholder used is always appended, whether or not
            // placeholders remain.
            positionalInnerSlotVal.append(template, start, template.length)

            // Leftover arguments are listed in brackets
            if (argIndex < objArr.size) {
                positionalInnerSlotVal.append(" [")
                positionalInnerSlotVal.append(objArr[argIndex])
                var indexTrailSlot = argIndex + 1
                while (indexTrailSlot < objArr.size) {
                    positionalInnerSlotVal.append(", ")
                    positionalInnerSlotVal.append(objArr[indexTrailSlot])
                    indexTrailSlot += 1
                }
                positionalInnerSlotVal.append(']')
            }

            return positionalInnerSlotVal.toString()
        }

        /**
         * Decodes a field header int. Example: header 0x00080002 gives size 8 from its high half,
         * while 0xFFFF0002 makes the size come from the next int in the parcel.
         */
        @JvmStatic
        fun readSize(position: Int, target: Parcel): Int {
            // The high 16 bits hold the size unless they are all set
            val plainMaskNot = 0xffff.inv()
            val typeNot = position and plainMaskNot
            val invertLambdaR = typeNot != -65536
            // toChar().code reads the high half as unsigned, so sizes up to 65535 are possible
            // without a sign error.
            return if (invertLambdaR) (position shr 16).toChar().code else target.readInt()
        }

        /**
         * A zero size gives null. Otherwise the Bundle is read and the position is moved to the
         * field's declared end.
         */
        @JvmStatic
        fun readBundle(position: Int, target: Parcel): Bundle? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdVal = target.readBundle()
            target.setDataPosition(sliceStart + sliceLimit)
            return createdVal
        }

        /**
         * Only the upper bound is checked; index equal to size passes, and negative indices are
         * not rejected here.
         */
        @JvmStatic
        fun checkRange(index: Int, size: Int) {
            if (index > size) throw IndexOutOfBoundsException("toIndex ($index) is greater than size ($size).")
        }

        /**
         * Builds a KeyValueSerializer over the two element serializers with mode 1.
         */
        @JvmStatic
        fun mapSerializer(keySerializer: KSerializer<*>, valueSerializer: KSerializer<*>): KeyValueSerializer {
            return KeyValueSerializer(keySerializer, valueSerializer, 1)
        }

        /**
         * A zero-size field gives null, and otherwise the position moves to start plus size after
         * the binder is read.
         */
        @JvmStatic
        fun readIBinder(position: Int, target: Parcel): IBinder? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val supportedVal = target.readStrongBinder()
            target.setDataPosition(sliceStart + sliceLimit)
            return supportedVal
        }

        /**
         * Reads the object's header int, checks its id, and returns the absolute end offset of the
         * object's payload for validateEnd.
         */
        @JvmStatic
        fun readObjectHeader(target: Parcel): Int {
            val offsetLog = target.readInt()
            val sliceLimit = readSize(offsetLog, target)
            val sliceStart = target.dataPosition()
            // The low 16 bits must carry the object header id
            if (offsetLog.toChar() != '\u4f45') {
                val hexString = Integer.toHexString(offsetLog)
                throw SafeParcelReader.ParseException(target, "Expected object header. Got 0x$hexString")
            }
            // An end below the start can only come from int overflow, so both that and an end past
            // dataSize are rejected as invalid sizes.
            val finalSliceLimit = sliceLimit + sliceStart
            if (finalSliceLimit < sliceStart || finalSliceLimit > target.dataSize()) {
                throw SafeParcelReader.ParseException(target, TextBuilders.rangeMessage(sliceStart, finalSliceLimit, "Size read is invalid start=", " end="))
            }
            return finalSliceLimit
        }

        /**
         * Fixed 8-byte field, checked by enforceSize before the double is read.
         */
        @JvmStatic
        fun readDouble(position: Int, target: Parcel): Double {
            enforceSize(target, position, 8)
            return target.readDouble()
        }

        /**
         * Reads the field size from the header and throws ParseException unless it equals limit.
         * The fixed-width readers call it before reading their value.
         */
        @JvmStatic
        fun enforceSize(target: Parcel, position: Int, limit: Int) {
            val readSize_2 = readSize(position, target)
            val sliceStart = readSize_2

            if (readSize_2 != limit) {
                val hexString = Integer.toHexString(sliceStart)
                throw SafeParcelReader.ParseException(target, MiscHelpers.concatThree(TextBuilders.sizeMessage(limit, sliceStart, "Expected size ", " got ", " (0x"), hexString, ")"))
            }
        }

        /**
         * Fixed 4-byte field; a size mismatch throws ParseException before the int is read.
         */
        @JvmStatic
        fun readInt(position: Int, target: Parcel): Int {
            enforceSize(target, position, 4)
            return target.readInt()
        }

        /**
         * Returns whatever props gives for key, without a default value or a type check.
         */
        @JvmStatic
        fun lookup(holder: SemanticsStore, key: SemanticsKey<*>): Any? {
            val mapValue = holder.props.get(key)
            val mapNullable = mapValue
            return mapNullable
        }

        /**
         * A zero size gives null. Otherwise the string is read and the position is moved to the
         * declared end of the field.
         */
        @JvmStatic
        fun readString(position: Int, target: Parcel): String? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdVal = target.readString()
            target.setDataPosition(sliceStart + sliceLimit)
            return createdVal
        }

        /**
         * A zero size gives null. Otherwise the long array is read and the position jumps to the
         * field's end.
         */
        @JvmStatic
        fun readLongArray(position: Int, target: Parcel): LongArray? {
            val sliceLimit = readSize(position, target)
            val sliceStart = target.dataPosition()
            if (sliceLimit == 0) {
                return null
            }
            val createdVal = target.createLongArray()
            target.setDataPosition(sliceStart + sliceLimit)
            return createdVal
        }

        /**
         * Cached reflective handle to View's private flags field; it stays null when the lookup
         * failed.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Becomes true after the first lookup attempt and is never reset, so a failed lookup is
         * not retried.
         */
        @JvmField
        var viewFlagsFetched: Boolean = false

        /**
         * Starts true and is switched to false permanently on the first NoSuchMethodError from
         * either alpha helper.
         */
        @JvmField
        var transitionAlphaSupported: Boolean = true
    }
}
