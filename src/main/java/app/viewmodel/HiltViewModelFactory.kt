/*
 * Creates view models in one of three ways picked by `mode`, and `target` means something
 * different in each: an `AppComponent`, a `ComponentActivity`, or an array of initializers. In
 * mode 0, `create` builds `ViewModelBindings` from the component and a fresh `SavedStateHandle`.
 * It then picks the model either from a provider map keyed by class name or through an assisted
 * factory passed to the creation callback. Mode 1 wraps the extras in a `SavedStateHandleHolder`
 * and builds a `ComponentViewModelHolder` from the application's `AppComponent2` entry point. Any
 * other mode hands the work to the library's initializer factory. Nothing is cached between calls,
 * so each `create` builds its bindings and map anew.
 */
package app.viewmodel

import app.component.ComponentViewModelHolder
import app.main.AppComponent
import app.main.AppComponent2
import app.main.DependencyProvider
import app.main.ServiceBindings
import app.main.ViewModelBindings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.MapBuilder
import java.io.Closeable

/**
 * Mode 0 creates Hilt view models from the activity component held in [target],
 * mode 1 creates the retained component view model for the activity in [target],
 * mode 2 looks up the initializers held in [target].
 */
class HiltViewModelFactory(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : ViewModelProvider.Factory {

    /**
     * Fixes the mode at 2, so the array is read by the initializer branch; any mode other than 0
     * or 1 also takes that branch.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(initializers, 2)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The mode is not checked at construction, so a wrong pairing of mode and target fails
        // here as a `ClassCastException` on `target`.
        when (mode) {
            0 -> {
                // A new retained lifecycle for each created view model; the closeable added at the
                // end clears it with that model.
                val lifecycle = RetainedLifecycleImpl()
                // Slot 0 holds the class-name key and slot 1 the assisted factory, filled further
                // down.
                val assistedEntries = arrayOfNulls<Any>(2)
                // The one view model with an assisted factory (MoodDetailViewModel.Factory).
                assistedEntries[0] = "app.mood.MoodDetailViewModel"
                // In mode 0 the target must be the activity component, or this cast throws. Its
                // singleton and retained components build the view-model component.
                val activityComponent = target as AppComponent
                // Built from the extras, so it throws `IllegalArgumentException` when they lack
                // the saved-state and store owner entries.
                val savedStateHandle = extras.createSavedStateHandle()
                // Built anew on every call, so each view model gets its own bindings scoped to
                // this handle.
                val viewModelBindings = ViewModelBindings(activityComponent.holder, activityComponent.bindings, savedStateHandle)
                val entryPoint = viewModelBindings
                // Keyed by class name, like Hilt's LazyClassKey map: 28 entries, one per provider
                // of ViewModelBindings, so keep them in step when a view model is added or removed.
                val hiltViewModelMapBuilder = MapBuilder.newMapBuilder<String, DependencyProvider>(28)
                with(hiltViewModelMapBuilder) {
                    put("app.albumdetail.PlaylistViewModel", entryPoint.provider0)
                    put("app.settings4.AudioSettingsViewModel", entryPoint.provider1)
                    put("app.cast2.CastController", entryPoint.provider2)
                    put("compose.ViewModelStub", entryPoint.provider3)
                    put("app.startup.StartupViewModel", entryPoint.provider4)
                    put("app.equalizer.viewmodel.EqualizerViewModel", entryPoint.provider5)
                    put("app.cast.ui.FunctionViewModel", entryPoint.provider6)
                    put("app.billing.mapping.PlaybackController", entryPoint.provider7)
                    put("app.favorites.PlaybackViewModel", entryPoint.provider8)
                    put("app.presenter.PlayerBridge", entryPoint.provider9)
                    put("app.home.observers.HomePlayerViewModel", entryPoint.provider10)
                    put("app.review.SessionStateHolder", entryPoint.provider11)
                    put("app.main.SubscriptionViewModel", entryPoint.provider12)
                    put("app.main.MainViewModel", entryPoint.provider13)
                    put("app.cast.ui2.MaxiPlayerViewModel", entryPoint.provider14)
                    put("player.PlayerViewModel", entryPoint.provider15)
                    put("home.ui.MoodViewModel", entryPoint.provider16)
                    put("app.settings.news.NewsSettingsViewModel", entryPoint.provider17)
                    put("app.payment.PaymentViewModel", entryPoint.provider18)
                    put("app.equalizer.viewmodel.EqualizerStateHolder", entryPoint.provider19)
                    put("app.ui.region.RegionSettingsViewModel", entryPoint.provider20)
                    put("app.sectiondetail.SectionDetailViewModel", entryPoint.provider21)
                    put("settings.account.AccountViewModel", entryPoint.provider22)
                    put("app.settings.login.LoginViewModel", entryPoint.provider23)
                    put("app.ui.fragment.RegisterViewModel", entryPoint.provider24)
                    put("app.settings3.MainViewModel", entryPoint.provider25)
                    put("app.sleeptimer.SleepTimerViewModel", entryPoint.provider26)
                    put("settings.web.BearerTokenInterceptor", entryPoint.provider27)
                    put("passwordscreen.PasswordResetViewModel", entryPoint.provider29)
                }
                val hiltViewModelMap = hiltViewModelMapBuilder.build()
                // `Class.name` is the full binary name, so `app.main.MainViewModel` finds
                // provider13 while `app.settings3.MainViewModel` finds provider25, even though
                // both have the same simple name.
                val hiltViewModelProvider = hiltViewModelMap[modelClass.name]
                // Null unless the caller put a creation callback into the extras.
                val creationCallback = extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]

                val assistedEntryPoint = viewModelBindings
                // Evaluated on every mode-0 call, whichever class is requested; a null result
                // throws `IllegalArgumentException` from `requireNotNull`.
                assistedEntries[1] = requireNotNull(assistedEntryPoint.lazyBindings.get())
                // Assisted factories are looked up by class name, like the plain providers, from
                // the single entry built above.
                val assistedFactory = mapOf(assistedEntries[0] as String to assistedEntries[1])[modelClass.name]
                val viewModel: ViewModel

                // A class must come from exactly one source: a provider with no callback, or an
                // assisted factory with a callback; the other mixes throw below.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class ${modelClass.name} does not have an assisted factory specified in @HiltViewModel.",
                        )
                    }
                    if (hiltViewModelProvider == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class ${modelClass.name} to be available in the multi-binding of @HiltViewModelMap but none was found.",
                        )
                    }
                    // Throws `ClassCastException` if a provider yields something that is not a
                    // `ViewModel`.
                    viewModel = hiltViewModelProvider.get() as ViewModel
                } else {
                    if (hiltViewModelProvider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class ${modelClass.name} in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.",
                        )
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class ${modelClass.name} using @AssistedInject but no creation callback was provided in CreationExtras.",
                        )
                    }
                    // The callback receives the factory and returns the built model, so the caller
                    // supplies the runtime arguments.
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }

                // Clears the lifecycle when the ViewModel is cleared.
                val closeable = Closeable(lifecycle::dispatchOnCleared)
                viewModel.addCloseable(closeable)
                // The cast is unchecked, so a class mismatch surfaces at the caller's use site.
                return viewModel as T
            }
            1 -> {
                // Reads the saved state for the retained component from the same extras the
                // provider passed in.
                val holder = SavedStateHandleHolder(extras)
                val appComponent =
                    EntryPoints.get((target as ComponentActivity).application, AppComponent2::class.java)
                val serviceBindings = ServiceBindings(appComponent)
                // `modelClass` is ignored, so this mode is only valid when a
                // `ComponentViewModelHolder` or a supertype of it is requested.
                return ComponentViewModelHolder(serviceBindings, holder) as T
            }
            else -> {
                // Matching is by exact class equality, and the first matching initializer wins; when
                // none matches, the library's factory throws IllegalArgumentException with the name.
                val initializers = (target as Array<ViewModelInitializer<*>>).copyOf()
                // The spread passes the copy's elements to the library factory, so the array held
                // in `target` is not handed on.
                return ViewModelProvider.Factory.from(*initializers).create(modelClass, extras)
            }
        }
    }
}
