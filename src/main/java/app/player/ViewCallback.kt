package app.player

import android.content.Context
import android.net.Uri
import android.os.ConditionVariable
import android.util.Log
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.V_2
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.slider.Slider
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.models.common.UserSessionData
import com.usercentrics.sdk.models.common.UserSessionDataCCPA
import com.usercentrics.sdk.models.common.UserSessionDataTCF
import de.bellarex.home.ui.mood.detail.MoodDetailFragment
import de.bellarex.payment.ui.paywall.PaymentFragment
import de.bellarex.player.view.equalizer.EqualizerContentView
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.e_2
import kotlin.jvm.internal.z_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.b_2
import androidx.viewbinding.ViewBindings
import app.prefs.MutablePrefs
import app.prefs.PrefKey
import app.support.BrushStyleFormatter
import app.text.TextMatching
import app.logging.AppLog
import app.media.catalog.CatalogItem
import app.media.browse.DataLoader
import app.holder.SessionDataBridge
import app.holder.Failure
import app.descriptors.DescriptorBuilder
import app.descriptors.DescriptorKinds
import app.descriptors.FlagGroup
import app.serializers.TupleSerializer
import app.serializers.PolymorphicTypeSerializer
import app.serial.StringTypeDescriptor
import app.serial.ObjectValueSerializer
import app.dialog.ContainerDialogFragment2
import app.sessions.StoredSession
import app.sessions.SessionStoreCodec
import app.settings3.SettingsCallbackAction
import app.billing.mapping.DeferredActionLambda
import app.media.ui.MediaUiUtils
import app.holder.UserSession
import app.consent.storage.ConsentStorageImpl
import app.consent.ccpa.CcpaManager
import app.json.format.JsonFormat
import app.json.TreeJsonWriter
import app.reflect.TypeProjection
import app.reflect.Variance
import app.products.ProductOffer
import app.payment.SelectAdFreeContinuation
import app.coroutines.Launcher
import app.main.ViewModelHolder
import app.main.AppComponent2
import app.mood.MoodDetailArgs
import app.mood.MoodDetailViewModel
import app.listener.MediaSessionController
import app.di2.ServiceModule
import analytics.AnalyticsTracker
import app.collections.BaseCollection
import app.collections.BaseMap
import app.collections.CollectionUtils
import app.collections.EmptyListHolder
import animation.volume.VolumeFadeController
import app.layout.MeasuredLayout
import app.core.IntStateHolder

/** Callback whose behaviour is selected by [caseId]; [target] is the object the selected case works on. */
class ViewCallback(
    val target: Any,
    val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Every case casts target and p0 to the types that case expects, so a mismatched pairing fails
     * with ClassCastException. Any caseId not listed falls through to the last branch.
     */
    override fun invoke(p1: Any?): Any? {
        val p0 = p1
        return when (caseId) {
            0 -> {
                val rootView = p0 as Context
                val root = LayoutInflater.from(rootView)
                    .inflate(2131624183, null, false)

                // These three lookups throw with the resource name of the first missing view, so a
                // layout change fails loudly here instead of later.
                val id = 2131427619
                ViewBindings.findChildViewById<TextView>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

                val id2 = 2131428062
                ViewBindings.findChildViewById<TextView>(root, id2)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id2))

                val id3 = 2131428232
                val detailSeek = ViewBindings.findChildViewById<Slider>(root, id3)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id3))

                // The root is returned only after all three children are confirmed.
                // TimelineViewUpdater finds the same three ids on this root.
                val detailContent = root as ConstraintLayout

                val slider = target as FunctionItem
                val changeListener = TimelineChangeListener(slider)
                detailSeek.addOnChangeListener(changeListener)

                val touchListener = TimelineTouchListener(slider)
                detailSeek.addOnSliderTouchListener(touchListener)

                return detailContent
            }

            1 -> {
                val oldData = p0 as MutablePrefs
                val instance = target as BrushStyleFormatter
                var remainingIds = 0
                // Each Set-valued preference keeps only the current formatted timestamp, or is
                // removed when it lacks it. For example, three sets with two holding the key leave
                // two one-element sets and a count of 2.
                for (entry in oldData.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as PrefKey
                        val activeSet = entry.value as Set<*>
                        val timestampKey = instance.formatTimestamp(System.currentTimeMillis())
                        if (activeSet.contains(timestampKey)) {
                            oldData.set(key, java.util.Set.of(timestampKey))
                            remainingIds++
                        } else {
                            oldData.remove(key)
                        }
                    }
                }
                // countKey is removed rather than stored as zero, so absent means no sets were
                // kept.
                if (remainingIds == 0) {
                    oldData.remove(BrushStyleFormatter.countKey)
                } else {
                    oldData.set(BrushStyleFormatter.countKey, remainingIds.toLong())
                }
                return null
            }

            2 -> {
                val targetUri = p0 as Uri
                val exactMatches = target as List<*>
                // An empty list matches nothing and skips the conversion of the Uri.
                if (exactMatches.isEmpty()) return false
                return exactMatches.any { mapping ->
                    TextMatching.matches(targetUri.toString(), mapping as String, false)
                }
            }

            3 -> {
                val status = p0 as Boolean
                val lock = target as ConditionVariable
                // A failed initialisation is only logged. The lock still opens so that threads
                // blocked on it are released either way.
                if (!status) {
                    AppLog.tree.error("Failed to initialize Item Library")
                }
                lock.open()
                return Unit
            }

            4 -> {
                val category = p0 as CatalogItem
                val dataLoader = target as DataLoader
                // Returns true both when the category has no cache entry and when its cached
                // collection is empty.
                val list = dataLoader.cache.get(category.id) as Collection<*>?
                return list.isNullOrEmpty()
            }

            5 -> {
                val msg = p0 as String
                // Page script reaches the bridge under the global name "ucMobileSdk". WebView
                // exposes an injected object only from the next page load.
                val bridge = SessionDataBridge(msg)
                (target as WebView).addJavascriptInterface(bridge, "ucMobileSdk")
                return Unit
            }

            6 -> {
                val builder = p0 as DescriptorBuilder
                // Falls back to an empty list when the first serializer's descriptor has no
                // annotations.
                builder.annotations = (target as TupleSerializer).firstSerializer.descriptor?.annotations
                    ?: EmptyListHolder.INSTANCE
                return Unit
            }

            7 -> {
                val builder = p0 as DescriptorBuilder
                val clazz = (target as PolymorphicTypeSerializer).baseClass
                // The descriptor gets two elements, "type" as a string and "value" as a
                // polymorphic descriptor whose name embeds f() of the base class.
                DescriptorBuilder.addElement(builder, "type", StringTypeDescriptor.INSTANCE)
                val desc = A1_2.h(
                    "kotlinx.serialization.Polymorphic<" + (clazz as e_2).f() + ">",
                    DescriptorKinds.POLYMORPHIC,
                    *arrayOf<SerialDescriptor>()
                )
                DescriptorBuilder.addElement(builder, "value", desc)
                builder.annotations = EmptyListHolder.INSTANCE
                return Unit
            }

            8 -> {
                // index must be valid for both elementNames and elementDescriptors. For example,
                // name "id" at index 0 yields "id: " followed by that descriptor's a().
                val index = p0 as Int
                val flagGroup = target as FlagGroup
                val flag = flagGroup.elementDescriptors[index]
                return "${flagGroup.elementNames[index]}: ${flag.a()}"
            }

            9 -> {
                val localDialog = target as ContainerDialogFragment2
                localDialog.handleBack()
                return Unit
            }

            10 -> {
                val coroutineScope = p0 as DescriptorBuilder
                val ccpaHolder = target as ObjectValueSerializer

                // The target's annotations replace any annotations already on the builder.
                coroutineScope.annotations = ccpaHolder.annotations as List<Annotation>
                return Unit
            }

            11 -> {
                val i = p0 as Int
                val descriptorWithIndex = target as PluginGeneratedSerialDescriptor
                val fieldName = descriptorWithIndex.e[i]
                val elementDescriptor = descriptorWithIndex.i(i)
                return "$fieldName: ${elementDescriptor.a()}"
            }

            12 -> {
                val builder = p0 as DescriptorBuilder
                val tripleSerializer = target as TupleSerializer

                // Elements are added in first, second, third order, matching the tuple's component
                // order.
                DescriptorBuilder.addElement(builder, "first", tripleSerializer.firstSerializer.descriptor)
                DescriptorBuilder.addElement(builder, "second", (tripleSerializer.secondSerializer as KSerializer<*>).descriptor)
                DescriptorBuilder.addElement(builder, "third", (tripleSerializer.thirdSerializer as KSerializer<*>).descriptor)
                return Unit
            }

            13 -> {
                val p0Exception = p0 as CorruptionException
                val tag = "FirebaseSessions"
                val msg = "CorruptionException in session data DataStore"
                // Corrupted session data is logged and replaced with a freshly created session
                // whose other two fields are null, instead of propagating the exception.
                Log.w(tag, msg, p0Exception)
                val codec = target as SessionStoreCodec
                return StoredSession(
                    codec.generator.createSession(null),
                    null,
                    null
                )
            }

            14 -> {
                val exception = p0 as UsercentricsError
                // Only the message and cause are carried into Failure; the error object itself is
                // not passed on.
                val failure = Failure(exception.message, exception.cause)
                (target as SettingsCallbackAction).invoke(failure)
                return Unit
            }

            15 -> {
                (target as DeferredActionLambda).invoke()
                return Unit
            }

            16 -> {
                val holder = target as ViewCallback

                val session = MediaUiUtils.consentSdk() as UserSession
                val container = session.container
                // Any exception while reading storage or encoding becomes null. The holder is then
                // invoked exactly once, with an empty string in that case.
                val result = runCatching {
                    val storage = container.storage.value as ConsentStorageImpl
                    val services = storage.services()
                    val controllerId = session.controllerId()
                    val settingsId = storage.storedSettings.settingsId
                    // TCF and CCPA sections are null when the matching framework is disabled. A
                    // missing CCPA timestamp is encoded as 0.
                    val tcf = if (session.isTcfEnabled()) {
                        val storedTcf = storage.tcf
                        UserSessionDataTCF(
                            storedTcf.a,
                            CollectionUtils.toList(storedTcf.b.keys),
                            session.tcfState().text
                        )
                    } else null
                    val ccpa = if (session.isCcpaEnabled()) {
                        UserSessionDataCCPA(
                            (container.ccpaManager.value as CcpaManager).privacyState.asString(),
                            storage.ccpaTimestamp() ?: 0L
                        )
                    } else null
                    val data = UserSessionData(services, controllerId, settingsId, tcf, ccpa)
                    // prepare() runs after all values are read and before encoding.
                    container.prepare()
                    JsonFormat.instance.encode(UserSessionData.serializer(), data)
                }.getOrNull() as String?

                holder.invoke(result ?: "")
                return Unit
            }

            17 -> {
                val decoder = p0 as b_2
                val jsonBuilder = target as TreeJsonWriter

                // The element is stored under the most recently pushed tag.
                jsonBuilder.putElement(CollectionUtils.last(jsonBuilder.tags) as String, decoder)
                return Unit
            }

            18 -> {
                val resultJson = p0 as b_2
                val jsonElementRef = target as z_2
                jsonElementRef.d = resultJson
                return Unit
            }

            19 -> {
                val variance = p0 as TypeProjection
                val direction = variance.variance

                // A null variance denotes the star projection and is rendered as "*".
                if (direction == null) return "*"
                val type = variance.type

                val resolvedClass = type as? E_2
                // The name falls back to toString() when the type is not an E_2. For example, IN
                // on a type named X gives "in X".
                val className = resolvedClass?.b(true) ?: type.toString()

                return when (direction) {
                    Variance.INVARIANT -> className
                    Variance.IN -> "in $className"
                    Variance.OUT -> "out $className"
                }
            }

            20 -> {
                val offer = p0 as ProductOffer
                // The product id is logged before the selection coroutine is launched in the view
                // model's scope.
                AppLog.tree.debug("onOfferSelected() ${offer.productId}")
                val viewModel = (target as PaymentFragment).getPaymentViewModel()
                Launcher.launch(V_2.j(viewModel), null, SelectAdFreeContinuation(viewModel, offer.productId, null), 3)
                return Unit
            }

            21 -> {
                val injector = p0 as ViewModelHolder
                val args = (target as MoodDetailFragment).moodViewModel.value as MoodDetailArgs
                val component = injector.entryPoint.component
                val mediaSession = component.playerManager.get() as MediaSessionController
                val contentRepository = AppComponent2.createContentRepository(component)
                val contextProvider = component.createPlaybackSettings()
                val dispatchers = ServiceModule.provideDispatcher()
                val liveData = ServiceModule.buildSecondaryAdapter()
                val tracker = component.analyticsTracker.get() as AnalyticsTracker
                return MoodDetailViewModel(args, mediaSession, contentRepository, contextProvider, dispatchers, liveData, tracker)
            }

            22 -> {
                val collection = target as BaseCollection
                // Self-references are printed as a placeholder so that toString on a collection
                // containing itself does not recurse without end.
                return if (p0 === collection) "(this Collection)" else p0.toString()
            }

            23 -> {
                val entry = p0 as Map.Entry<*, *>
                val instance = target as BaseMap

                val sb = StringBuilder()
                val key = entry.key
                // Key and value are checked separately, because either one may be the map itself.
                if (key === instance) sb.append("(this Map)") else sb.append(key.toString())
                sb.append('=')
                val value = entry.value
                if (value === instance) sb.append("(this Map)") else sb.append(value.toString())
                return sb.toString()
            }

            24 -> {
                (target as VolumeFadeController).update()
                return Unit
            }

            25 -> {
                val port = p0 as MeasuredLayout
                // Only the low 32 bits of the packed value are kept. For example,
                // 0x00000064_000000C8 gives 200.
                val toInt = (port.packedSize() and 0xffffffffL).toInt()
                (target as IntStateHolder).setValue(toInt)
                return Unit
            }

            else -> {
                val isPortrait = p0 as Boolean
                val instance = target as EqualizerContentView

                // Exactly one of the two views is visible. A true value hides eqContent (8 is
                // GONE) and shows eqError (0 is VISIBLE).
                instance.binding.eqContent.visibility = if (isPortrait) 8 else 0
                instance.binding.eqError.visibility = if (isPortrait) 0 else 8
                return Unit
            }
        }
    }
}
