/*
 * A single function object whose caseId picks one of many unrelated actions on target: inflating
 * and wiring the timeline slider, matching a Uri, releasing a ConditionVariable, checking a cache,
 * exposing a JavaScript bridge, building or describing serial descriptors, formatting collection,
 * map and type projection text, creating a view model, and updating views or state. Each branch
 * casts p1 and target to the types it needs, so pairing a caseId with the wrong target or argument
 * fails with ClassCastException. Branches return Unit for side effects, or a value such as a
 * Boolean, String or view.
 */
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
import androidx.lifecycle.viewModelScope
import kotlinx.serialization.descriptors.buildSerialDescriptor
import com.google.android.material.slider.Slider
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.Usercentrics
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.builtins.serializer
import de.bellarex.home.ui.mood.detail.MoodDetailFragment
import de.bellarex.payment.ui.paywall.PaymentFragment
import de.bellarex.player.view.equalizer.EqualizerContentView
import kotlinx.serialization.InternalSerializationApi
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.unit.IntSize
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.launch
import dialog.BaseBindingFragment
import app.logging.Log2
import media.BaseSection
import app.media.browse.DataLoader
import kotlinx.serialization.PolymorphicSerializer
import app.holder.Failure
import app.billing.mapping.DeferredActionLambda
import app.media.ui.MediaUiUtils
import app.holder.UserSession
import kotlin.reflect.KTypeProjection as TypeProjection
import kotlin.reflect.KVariance as Variance
import app.products.ProductOffer
import app.payment.SelectAdFreeContinuation
import app.main.DependencyFactory
import app.main.AppComponent2
import app.mood.MoodDetailArgs
import app.mood.MoodDetailViewModel
import app.listener.MediaSessionController
import app.di2.ServiceModule
import analytics.AnalyticsTracker
import animation.volume.VolumeFadeController

/** Callback whose behaviour is selected by [caseId]; [target] is the object the selected case works on. */
class ViewCallback(
    val target: Any,
    val caseId: Int,
) : (Any?) -> Any? {

    @OptIn(InternalSerializationApi::class)
    override fun invoke(p1: Any?): Any? {
        val p0 = p1
        // Any caseId without its own branch falls to the else branch, which treats the argument as
        // a Boolean and target as an EqualizerContentView.
        return when (caseId) {
            0 -> {
                val rootView = p0 as Context
                // Inflates the timeline layout without a parent; the three lookups below only
                // confirm that the views exist, failing with the resource name of the first
                // missing one.
                val root = LayoutInflater.from(rootView)
                    .inflate(2131624183, null, false)

                val id = 2131427619
                ViewBindings.findChildViewById<TextView>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

                val id2 = 2131428062
                ViewBindings.findChildViewById<TextView>(root, id2)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id2))

                val id3 = 2131428232
                val detailSeek = ViewBindings.findChildViewById<Slider>(root, id3)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id3))

                val detailContent = root as ConstraintLayout

                // target must be a SeekHandler; the same handler receives both value changes and
                // touch start and stop events from the slider.
                val slider = target as SeekHandler
                val changeListener = TimelineChangeListener(slider)
                detailSeek.addOnChangeListener(changeListener)

                val touchListener = TimelineTouchListener(slider)
                detailSeek.addOnSliderTouchListener(touchListener)

                return detailContent
            }

            // Kind 1 (Firebase's heartbeat storage cleanup) copied library internals; nothing asks for it.
            2 -> {
                val targetUri = p0 as Uri
                val exactMatches = target as List<*>
                // Compares the whole Uri string with each entry, case-sensitively, and an empty
                // list gives false; for example a Uri whose string is "a/b" matches only an entry
                // equal to "a/b", not "A/B".
                if (exactMatches.isEmpty()) return false
                return exactMatches.any { mapping ->
                    targetUri.toString().equals(mapping as String, false)
                }
            }

            3 -> {
                val status = p0 as Boolean
                val lock = target as ConditionVariable
                // The lock is opened whether or not initialization succeeded, so a thread waiting
                // on it is released in both cases; only failure is logged.
                if (!status) {
                    Log2.e("Failed to initialize Item Library")
                }
                lock.open()
                return Unit
            }

            4 -> {
                val category = p0 as BaseSection
                val dataLoader = target as DataLoader
                // Looks the section up by its id as a string key and returns true when there is no
                // cached entry or the entry is an empty collection.
                val list = dataLoader.cache.get(category.id.toString()) as Collection<*>?
                return list.isNullOrEmpty()
            }

            5 -> {
                val msg = p0 as String
                // Exposes a UserSession wrapping msg to the page's JavaScript under the name
                // ucMobileSdk on the WebView held in target.
                val bridge = UserSession(msg)
                (target as WebView).addJavascriptInterface(bridge, "ucMobileSdk")
                return Unit
            }

            // Kinds 6, 10, 12 and 17 built kotlinx.serialization descriptors and JSON trees from its
            // internal classes; nothing asks for them.
            7 -> {
                val builder = p0 as ClassSerialDescriptorBuilder
                val clazz = (target as PolymorphicSerializer<*>).baseClass
                // The descriptor gets two elements, "type" as a string and "value" as a
                // polymorphic descriptor whose name embeds the base class's simple name.
                builder.element("type", String.serializer().descriptor)
                val desc = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + clazz.simpleName + ">",
                    PolymorphicKind.OPEN,
                    *arrayOf<SerialDescriptor>()
                )
                builder.element("value", desc)
                // Clears the builder's annotations after the two elements are added.
                builder.annotations = emptyList()
                return Unit
            }

            8 -> {
                // index must be valid for both elementNames and elementDescriptors. For example,
                // name "id" at index 0 yields "id: " followed by that descriptor's serial name.
                val index = p0 as Int
                val flagGroup = target as SerialDescriptor
                val flag = flagGroup.getElementDescriptor(index)
                return "${flagGroup.getElementName(index)}: ${flag.serialName}"
            }

            9 -> {
                val localDialog = target as BaseBindingFragment<*>
                // Runs setupScreen on the fragment held in target; the argument is ignored.
                localDialog.setupScreen()
                return Unit
            }

            // Produces the same "name: serialName" text as case 8 for index i of target's
            // descriptor; an out-of-range index fails in the descriptor's own lookup.
            11 -> {
                val i = p0 as Int
                val descriptorWithIndex = target as SerialDescriptor
                val fieldName = descriptorWithIndex.getElementName(i)
                val elementDescriptor = descriptorWithIndex.getElementDescriptor(i)
                return "$fieldName: ${elementDescriptor.serialName}"
            }

            // Kind 13 (Firebase sessions' DataStore corruption handler) copied library internals, and
            // kind 14 (a consent error handed to SettingsCallbackAction) has no caller; nothing asks
            // for them.
            15 -> {
                (target as DeferredActionLambda).invoke()
                return Unit
            }

            16 -> {
                val holder = target as ViewCallback

                // target must be another ViewCallback, and it always receives a value: the session
                // data, or an empty string when getUserSessionData throws or returns null; for
                // example, a holder with caseId 5 would then wrap that string in a UserSession.
                val result = runCatching { Usercentrics.instance.getUserSessionData() }.getOrNull()

                holder.invoke(result ?: "")
                return Unit
            }

            18 -> {
                val resultJson = p0 as JsonElement
                // Stores the JSON element in the shared ObjectRef so that code holding the same
                // ref can read it after this call returns.
                val jsonElementRef = target as Ref.ObjectRef<JsonElement?>
                jsonElementRef.element = resultJson
                return Unit
            }

            19 -> {
                val variance = p0 as TypeProjection
                val direction = variance.variance

                // A null variance marks a star projection, which prints as "*".
                if (direction == null) return "*"
                val type = variance.type

                // The name is the type's toString(). For example, IN
                // on a type named X gives "in X".
                val className = type.toString()

                return when (direction) {
                    Variance.INVARIANT -> className
                    Variance.IN -> "in $className"
                    Variance.OUT -> "out $className"
                }
            }

            20 -> {
                val offer = p0 as ProductOffer
                // Logs the chosen product id, then starts SelectAdFreeContinuation in the paywall
                // view model's scope, so that work is cancelled when the view model is cleared.
                Log2.d("onOfferSelected() ${offer.productId}")
                val viewModel = (target as PaymentFragment).getPaywallViewModel()
                viewModel.viewModelScope.launch(block = SelectAdFreeContinuation(viewModel, offer.productId))
                return Unit
            }

            21 -> {
                val injector = p0 as DependencyFactory
                // Reads the fragment's arguments from moodViewModel.value, then takes the media
                // session, repository, playback settings, dispatcher, adapter and tracker from the
                // injector's module to build a new MoodDetailViewModel.
                val args = (target as MoodDetailFragment).moodViewModel.value as MoodDetailArgs
                val component = injector.provider.module
                val mediaSession = component.playerManager.get() as MediaSessionController
                val contentRepository = AppComponent2.createContentRepository(component)
                val contextProvider = component.createPlaybackSettings()
                val dispatchers = ServiceModule.provideDispatcher()
                val liveData = ServiceModule.buildSecondaryAdapter()
                val tracker = component.analyticsTracker.get() as AnalyticsTracker
                return MoodDetailViewModel(args, mediaSession, contentRepository, contextProvider, dispatchers, liveData, tracker)
            }

            22 -> {
                val collection = target as AbstractCollection<*>
                // Prints "(this Collection)" when an element is the collection itself, so a
                // collection that contains itself does not recurse forever while being turned into
                // text; a null element prints as "null".
                return if (p0 === collection) "(this Collection)" else p0.toString()
            }

            23 -> {
                val entry = p0 as Map.Entry<*, *>
                val instance = target as AbstractMap<*, *>

                // Formats one entry as key=value, writing "(this Map)" for a key or value that is
                // the map itself; for example key 1 with value "a" gives "1=a".
                val sb = StringBuilder()
                val key = entry.key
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
                val port = p0 as IntSize
                // Copies only the height of the measured size into the int state; the width is
                // dropped.
                val toInt = port.height
                (target as MutableIntState).intValue = toInt
                return Unit
            }

            else -> {
                // True hides eqContent (GONE) and shows eqError (VISIBLE), and false does the
                // reverse, so exactly one of the two views is visible.
                val isPortrait = p0 as Boolean
                val instance = target as EqualizerContentView

                instance.binding.eqContent.visibility = if (isPortrait) 8 else 0
                instance.binding.eqError.visibility = if (isPortrait) 0 else 8
                return Unit
            }
        }
    }
}
