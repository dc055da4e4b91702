package consent.ui

import kotlin.jvm.internal.Lambda
import app.network3.d_2

class UiStateFactory(arity: Int, @JvmField val variant: Int) : Lambda<d_2>(arity), () -> d_2 {

    override fun invoke(): d_2 {
        // Both branches build a new d_2, so variant does not change the result.
        return when (variant) {
            0 -> d_2()
            else -> d_2()
        }
    }

    companion object {

        @JvmField
        val DEFAULT_FACTORY = UiStateFactory(0, 0)

        @JvmField
        val ALTERNATE_FACTORY = UiStateFactory(0, 1)
    }
}
