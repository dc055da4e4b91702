/*
 * Draws one of two layouts from the same five value fields, each cast to a different type
 * depending on kind. For kind 0, state is a CardType whose ordinal picks one of six card bodies,
 * each given the AnalyticsEventBase from modifier and the callback from onClick. Any other kind
 * takes the adFree product of a UiSubscriptionProduct and renders it as a SelectableChip. The chip
 * is selected when the product's id equals the ProductId held in onClick. Changing which field a
 * kind reads means changing every cast on that field.
 */
package ui.components

import T.k_2
import T.o_2
import a2.U_2
import android.content.Context
import androidx.compose.foundation.layout.a_2
import app.enums.UiSubscriptionProduct
import app.media.ui.MediaUiUtils
import app.premium.ActionRunner
import app.ui.ScreenOverlay
import app.ui.SelectableChip
import com.google.android.gms.internal.measurement.B1_2
import f0.m_2
import id.ProductId
import kotlin.NoWhenBranchMatchedException
import model.AnalyticsEventBase
import coroutines.context.f_2
import util.TextLayoutUtil

// Kind 0 renders the card body chosen by the card type; otherwise renders a selectable product row.
class CardOrItemContent(
    private val state: Any?,
    private val modifier: Any?,
    private val onClick: Any?,
    private val context: Any?,
    private val data: Any?,
    private val kind: Int,
) : (Any?, o_2, Int) -> Unit {
    override fun invoke(
        receiver: Any?,
        composer: o_2,
        changed: Int,
    ) {
        when {
            kind == 0 -> {
                // With changed = 16, changed and 0x11 is 16, so if composer.x() also returns true,
                // only composer.L() runs and nothing is drawn. With changed = 17, the result is 17
                // and the card is drawn.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val screenId = (state as CardType).ordinal
                    val screen = modifier as AnalyticsEventBase
                    val navigateTo = onClick as () -> Unit
                    // Each branch wraps one call between composer.Q with its own key and
                    // composer.p(false). Only ordinal 0 reads context, as a second callback, and
                    // only ordinal 3 reads data, cast to U_2.
                    when (screenId) {
                        0 -> {
                            composer.Q(-17438512)
                            TextLayoutUtil.PrimaryCardContent(screen, navigateTo, context as () -> Unit, composer, 0)
                            composer.p(false)
                        }

                        1 -> {
                            composer.Q(-17181429)
                            MediaUiUtils.SleepTimerOverlay(screen, navigateTo, null, composer, 0)
                            composer.p(false)
                        }

                        2 -> {
                            composer.Q(-16764696)
                            B1_2.b(screen, navigateTo, composer, 0)
                            composer.p(false)
                        }

                        3 -> {
                            composer.Q(-16618934)
                            B1_2.d(screen, data as U_2, null, navigateTo, composer, 0)
                            composer.p(false)
                        }

                        4 -> {
                            composer.Q(-17040534)
                            ScreenOverlay(screen, navigateTo, null, null, composer, 0)
                            composer.p(false)
                        }

                        5 -> {
                            composer.Q(-16901716)
                            f_2.g(screen, navigateTo, null, null, composer, 0)
                            composer.p(false)
                        }

                        else -> {
                            // An ordinal above 5 still calls Q and p(false), as the other branches
                            // do, before throwing NoWhenBranchMatchedException.
                            composer.Q(-1386036527)
                            composer.p(false)
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Title and subtitle come from resource ids through
                    // TextLayoutUtil.resolveString. Label and price come from the product's own
                    // methods, given context cast to a Context.
                    val product = (state as UiSubscriptionProduct).adFree
                    val rowModifier = a_2.h(modifier as m_2, 12f, 0f, 2)
                    val selected = product.productId == onClick as ProductId
                    val title = TextLayoutUtil.resolveString(product.titleRes, composer)
                    val label = product.label(context as Context)
                    val price = product.subtitle(context)
                    val subtitle = TextLayoutUtil.resolveString(product.subtitleRes, composer)
                    composer.Q(-759792301)
                    val onClick = data as (Any?) -> Unit
                    // Kotlin's or on Booleans evaluates both sides, so composer.f and composer.h
                    // are each called even when the first returns true.
                    val action =
                        composer.f(onClick) or
                            composer.h(product)
                    var actionValue = composer.G()
                    // A new ActionRunner around the callback and product is built and handed to
                    // composer.a0 only when either check returned true or composer.G() gave k_2.a.
                    // Otherwise the value G() returned is reused as the click action.
                    if (action || actionValue === k_2.a) {
                        actionValue = ActionRunner(onClick, product, 1)
                        composer.a0(actionValue)
                    }
                    val onSelected = actionValue as () -> Unit
                    composer.p(false)
                    SelectableChip(
                        selected,
                        onSelected,
                        title,
                        subtitle,
                        label,
                        price,
                        rowModifier,
                        null,
                        composer,
                        0,
                        128,
                    )
                }
            }
        }
    }
}
