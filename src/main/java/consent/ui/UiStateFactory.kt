package consent.ui

import kotlin.jvm.internal.Lambda
import app.network3.ConsentUiState

class UiStateFactory(arity: Int, @JvmField val variant: Int) : Lambda<ConsentUiState>(arity), () -> ConsentUiState {

    override fun invoke(): ConsentUiState {
        // Both branches build a new ConsentUiState, so variant does not change the result.
        return when (variant) {
            0 -> ConsentUiState()
            else -> ConsentUiState()
        }
    }

    companion object {

        @JvmField
        val DEFAULT_FACTORY = UiStateFactory(0, 0)

        @JvmField
        val ALTERNATE_FACTORY = UiStateFactory(0, 1)
    }
}
