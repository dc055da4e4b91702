/*
 * Collects the view model's settings flow, cast to SettingFlow, with a StateCollector built from
 * the constant 2, the shared ref and the view model.
 */
package app.settings3

import app.flow.StateCollector
import app.settings.SettingFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class CollectSuspendLambda(
    private val viewModel: MainViewModel,
    private val ref: Ref.ObjectRef<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settingFlow = viewModel.settings.flow as SettingFlow
        settingFlow.collect(StateCollector(2, ref, viewModel))
    }
}
