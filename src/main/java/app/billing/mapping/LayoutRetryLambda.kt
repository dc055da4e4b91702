package app.billing.mapping

import C0.F_2
import C0.I_2
import X0.a_2
import io.ktor.client.plugins.cache.InvalidCacheStateException
import ne.L_2
import we.d_2

internal class LayoutRetryLambda(
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val measureScope = firstArg as I_2
                val measurable = secondArg as F_2
                val packed = thirdArg as a_2
                val placeable = measurable.v(packed.a)
                // Reports the placeable's own width and height, so this layout is exactly as big
                // as its child.
                return measureScope.j(
                    placeable.d,
                    placeable.h,
                    emptyMap(),
                    PlacementLayoutBlock(placeable, 0),
                )
            }

            else -> {
                // Retry only when the cache state turned out invalid
                firstArg as L_2
                secondArg as d_2
                // The first two casts only check types. The answer depends on the third argument
                // alone.
                return thirdArg is InvalidCacheStateException
            }
        }
    }
}
