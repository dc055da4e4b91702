/*
 * One invokable serves two lambdas, chosen by the constructor that built it. Each constructor
 * fixes caseIndex along with the runtime types of source and content, which invoke later casts
 * back. Case 0 applies the item's role, a joined tag and content text and an optional heading call
 * to the receiver. Case 1 passes the scope a CardItem-based block, then the source size, an
 * ItemKeyLambda and an ItemListContent built over the source and the content lambda.
 */
package app.ui.semantics

import K0.j
import K0.s_2
import app.billing.mapping.CardItem
import app.compose.lambda2.ItemListContent
import app.favorites.FavoriteActions
import compose.lambda.ItemKeyLambda

/** Case 0 sets up semantics for an item; any other case fills a lazy grid. */
internal class SemanticsGridContent : (Any?) -> Any? {
    /**
     * Holds a FunctionItem in case 0 and a List in case 1; invoke casts it according to caseIndex.
     */
    private val source: Any?
    private val caseIndex: Int
    /**
     * Holds a nullable String in case 0 and a b0.a_2 content lambda in case 1.
     */
    private val content: Any?
    private val tag: String?
    private val isHeading: Boolean

    constructor(source: FunctionItem, tag: String?, content: String?, isHeading: Boolean) {
        this.caseIndex = 0
        this.source = source
        this.tag = tag
        this.content = content
        this.isHeading = isHeading
    }

    constructor(source: List<*>, isHeading: Boolean, tag: String?, content: b0.a_2) {
        this.caseIndex = 1
        this.source = source
        this.isHeading = isHeading
        this.tag = tag
        this.content = content
    }

    override fun invoke(obj: Any?): Any {
        when (this.caseIndex) {
            0 -> {
                return (obj as j).run {
                    val receiver = obj
                    val layoutCoords = (source as FunctionItem).role
                    if (layoutCoords != null) {
                        s_2.f(receiver, layoutCoords.a)
                    }
                    // Nulls become empty strings, so tag "A" with content null gives "A", and two
                    // nulls give "".
                    s_2.d(receiver, (tag ?: "") + (content as String? ?: ""))
                    if (isHeading) {
                        s_2.c(receiver)
                    }

                    kotlin.Unit
                }
            }

            else -> {
                return ((obj as F.j).run {
                    val scope = obj
                    F.j.r0(scope, FavoriteActions(8), b0.a_2(589864358, CardItem(isHeading, tag), true))
                    val source = source as List<*>
                    val sourceSize = source.size
                    val keyLambda = ItemKeyLambda(3, source)
                    val contentLambda = content as b0.a_2
                    s0(sourceSize, keyLambda, b0.a_2(699646206, ItemListContent(source, contentLambda, 1), true))
                    kotlin.Unit
                })
            }
        }
    }
}
