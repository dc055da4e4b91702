/*
 * Provides two three-argument callbacks, selected by kind. Kind 0 is a Compose measure block: it
 * measures the child with the incoming constraints and lays it out at the child's own size. Any
 * other kind is a Ktor retry predicate that only checks the type of the thrown cause.
 */
package app.billing.mapping

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.plugins.cache.InvalidCacheStateException
import io.ktor.client.request.HttpRequestBuilder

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
                val measureScope = firstArg as MeasureScope
                val measurable = secondArg as Measurable
                val constraints = thirdArg as Constraints
                val placeable = measurable.measure(constraints)
                // The layout box is exactly the placeable's size, so the half-height upward shift
                // from PlacementLayoutBlock mode 0 draws outside that box.
                return measureScope.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    PlacementLayoutBlock(placeable, 0),
                )
            }

            else -> {
                // Retry only when the cache state turned out invalid
                firstArg as HttpRetryShouldRetryContext
                secondArg as HttpRequestBuilder
                return thirdArg is InvalidCacheStateException
            }
        }
    }
}
