/*
 * Packs several callbacks into one two-argument function whose kind field picks the work at call
 * time. Kind 1 routes an Int to one of two MutableStates by the ordinal of a PickerUnit. Every
 * other kind treats the first argument as a Composer and renders a screen piece from the stored
 * first and second values. The casts on first and second bind each kind to its value types, so a
 * mismatch fails only when invoke runs.
 */
package app.billing.mapping

import app.core.ComposeRuntime
import app.core.Composer
import app.core.MutableState
import app.media.MediaItemFactory
import app.model2.AudioPreset
import app.modifier.Modifier
import app.premium.PlanItem
import app.premium.PremiumPlansKt
import app.premium.ToggleItem
import app.screens.MainActivity_Factory
import app.sleeptimer.PickerUnit
import app.ui.UiHelpersKt
import app.enums.PaymentUiState
import app.ui.semantics.PlayerSide
import app.util.ViewUtils
import com.google.android.gms.internal.measurement.B1_2
import home.ui.MoodViewModel
import kotlin.NoWhenBranchMatchedException

class DispatchAction : (Any?, Any?) -> Any? {
    /**
     * kind selects the branch in invoke. The two-state constructor fixes it at 1, and the
     * four-argument constructor takes it from the caller.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(first: MutableState<Any?>, second: MutableState<Any?>) {
        kind = 1
        this.first = first
        this.second = second
    }

    constructor(first: Any?, second: Any?, marker: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as Composer
                // The rendering kinds build their changed flags from the constant 1 and never read
                // o1.
                val flags = ComposeRuntime.updateChangedFlags(1)
                MainActivity_Factory.titleBlock(first as String, second as String, composer, flags)
                return Unit
            }
            1 -> {
                val pickerUnit = o as PickerUnit
                val value = o1 as Int
                // Ordinal 0 writes to first and ordinal 1 to second; for example, ordinal 1 with
                // value 30 sets second to 30. Any other ordinal throws
                // NoWhenBranchMatchedException before either state changes.
                val ordinal = pickerUnit.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                    (second as MutableState<Any?>).value = value
                } else {
                    (first as MutableState<Any?>).value = value
                }
                return Unit
            }
            2 -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(1)
                MediaItemFactory.toggleRow(first as Modifier, second as ToggleItem, composer, flags)
                return Unit
            }
            3 -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(1)
                UiHelpersKt.paymentState(first as PaymentUiState, second as () -> Unit, composer, flags)
                return Unit
            }
            4 -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(1)
                val planItem = second as PlanItem
                PremiumPlansKt.planCard(first as Modifier, planItem, composer, flags)
                return Unit
            }
            5 -> {
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(1)
                ViewUtils.moodPanel(first as MoodViewModel, second as PlayerSide, composer, flags)
                return Unit
            }
            else -> {
                // Any kind outside 0 to 5 lands here and passes an AudioPreset and its callback to
                // B1_2.b.
                val composer = o as Composer
                val flags = ComposeRuntime.updateChangedFlags(1)
                B1_2.b(first as AudioPreset, second as () -> Unit, composer, flags)
                return Unit
            }
        }
    }
}
