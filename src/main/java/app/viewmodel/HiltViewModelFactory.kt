package app.viewmodel

import A2.z_2
import B2.M_2
import B2.Y_2
import Z6.k0_2
import Z6.r_2
import app.lifecycle.InitializedViewModels
import app.main.AppComponent2
import app.main.ServiceBindings
import app.main.ViewModelBindings
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.google.android.gms.internal.measurement.A1_2
import java.io.Closeable

/**
 * Mode 0 creates Hilt view models from the component builder held in [target],
 * mode 1 creates the retained component view model for the activity in [target],
 * mode 2 looks up the initializers held in [target].
 */
class HiltViewModelFactory(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : ViewModelProvider.Factory {

    /**
     * Callers passing only initializers always get mode 2.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(initializers, 2)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        when (mode) {
            0 -> {
                val lifecycle = ViewModelLifecycle()
                val assistedEntries = arrayOfNulls<Any>(2)
                assistedEntries[0] = "oc.m"
                // In mode 0 the target must be the component builder, or this cast throws.
                val componentBuilder = target as M_2
                // The handle must be stored on the builder before it is read back and passed to
                // the bindings.
                componentBuilder.s = extras.createSavedStateHandle()
                val savedStateHandle = componentBuilder.s as SavedStateHandle
                val appComponent = componentBuilder.h as AppComponent2
                val serviceBindings = componentBuilder.m as ServiceBindings
                val viewModelBindings = ViewModelBindings(appComponent, serviceBindings, savedStateHandle)
                val entryPoint = A1_2.u(ViewModelEntryPoint::class.java, viewModelBindings) as ViewModelBindings
                // The expected size of 28 matches the 28 entries added below, so keep them in step
                // when a view model is added or removed.
                r_2.e(28, "expectedSize")
                val hiltViewModelMapBuilder = z_2(28)
                with(hiltViewModelMapBuilder) {
                    z("lc.v", entryPoint.lcVProvider)
                    z("Rd.h", entryPoint.rdHProvider)
                    z("vd.i", entryPoint.vdIProvider)
                    z("bc.f", entryPoint.bcFProvider)
                    z("ab.y", entryPoint.abYProvider)
                    z("ud.g", entryPoint.udGProvider)
                    z("Cd.i", entryPoint.cdIProvider)
                    z("Dd.s", entryPoint.ddSProvider)
                    z("mc.z", entryPoint.mcZProvider)
                    z("Pd.h", entryPoint.pdHProvider)
                    z("kc.A", entryPoint.kcAProvider)
                    z("Qb.g", entryPoint.qbGProvider)
                    z("Ma.J", entryPoint.maJProvider)
                    z("Ma.v0", entryPoint.maV0Provider)
                    z("xd.a0", entryPoint.xdA0Provider)
                    z("Id.p", entryPoint.idPProvider)
                    z("qc.i", entryPoint.qcIProvider)
                    z("Td.h", entryPoint.tdHProvider)
                    z("md.D", entryPoint.mdDProvider)
                    z("ud.i", entryPoint.udIProvider)
                    z("Vd.l", entryPoint.vdLProvider)
                    z("tc.p", entryPoint.tcPProvider)
                    z("Md.w", entryPoint.mdWProvider)
                    z("Nd.m", entryPoint.ndMProvider)
                    z("Qd.m", entryPoint.qdMProvider)
                    z("Ld.K", entryPoint.ldKProvider)
                    z("Jd.e", entryPoint.jdEProvider)
                    z("Wd.m", entryPoint.wdMProvider)
                }
                val hiltViewModelMap = hiltViewModelMapBuilder.e()
                val hiltViewModelProvider = (hiltViewModelMap as k0_2).get(modelClass.name) as mf.a_2?
                val creationCallback = extras[DefaultCallbacks.instance] as ((Any?) -> Any?)?

                val assistedEntryPoint = A1_2.u(ViewModelEntryPoint::class.java, viewModelBindings) as ViewModelBindings
                assistedEntries[1] = assistedEntryPoint.ocMFactoryProvider.get()
                r_2.c("oc.m", assistedEntries[1])
                // Assisted factories are looked up by class name, like the plain providers, from
                // the single "oc.m" entry built above.
                val assistedFactory = k0_2.f(1, assistedEntries, null).get(modelClass.name)
                val viewModel: ViewModel

                // Exactly one source must supply the class: a plain provider, or an assisted
                // factory plus a creation callback from the extras.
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
                    viewModel = hiltViewModelProvider.get() as ViewModel
                } else {
                    // A class found in both maps is treated as an assertion failure rather than a
                    // state error.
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
                    // The callback receives the assisted factory and must return the view model.
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }

                // Clears the lifecycle when the ViewModel is cleared.
                val closeable = Closeable(lifecycle::clear)
                // Clearing the view model closes this, which clears the lifecycle created at the
                // start.
                viewModel.addCloseable(closeable)
                return viewModel as T
            }
            1 -> {
                val holder = Y_2(13, false)
                holder.h = extras
                val appComponent =
                    (Cf.a_2.p(target as d.j, Ha.c_2::class.java) as AppComponent2).appComponent
                val serviceBindings = ServiceBindings(appComponent)
                return Ha.d_2(serviceBindings, holder) as T
            }
            else -> {
                val kotlinClass = modelClass.kotlin
                val initializers = (target as Array<ViewModelInitializer<*>>).copyOf()
                // Matching is by exact class equality, and the first matching initializer wins.
                val initializer = initializers.firstOrNull { it.clazz == kotlinClass }
                var viewModel: InitializedViewModels.InitializedViewModel? = null
                if (initializer != null) {
                    viewModel = InitializedViewModels.InitializedViewModel()
                }
                // When no initializer matches, requireNotNull throws IllegalArgumentException with
                // the class name.
                return requireNotNull(viewModel) {
                    "No initializer set for given class ${k9.a_2.h(kotlinClass)}"
                } as T
            }
        }
    }
}
