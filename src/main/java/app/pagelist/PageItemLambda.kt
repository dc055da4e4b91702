/*
 * Draws items[position], cast to SortableMediaItem, by handing it to itemContent with flags 0x30.
 * Kind 0 casts the receiver to F.l_2 and other kinds to E.c_2; both then run the same flag
 * completion and skip test.
 */
package app.pagelist

import T.o_2
import media.SortableMediaItem
import kotlin.jvm.internal.Lambda

class PageItemLambda(
    val items: ArrayList<*>,
    val itemContent: b0.a_2,
    val kind: Int,
) : Lambda<Any?>(4),
    Af.g_2 {

    override fun b(
        receiver: Any?,
        index: Any?,
        receiver2: Any?,
        flags: Any?,
    ): Any {
        when (kind) {
            0 -> {
                receiver as F.l_2
                val position = (index as Number).toInt()
                receiver2 as o_2
                var flag = (flags as Number).toInt()
                // When flags has neither 2 nor 4 set, 4 or 2 is added from receiver2.f(receiver);
                // the position likewise adds 32 or 16 from receiver2.d(position).
                if (flag and 6 == 0) {
                    flag = flag or if (receiver2.f(receiver)) 4 else 2
                }
                if (flag and 0x30 == 0) {
                    flag = flag or if (receiver2.d(position)) 32 else 16
                }
                // Drawing is skipped only when, under mask 0x93, the values 128, 16 and 2 are set,
                // 1 is clear and receiver2.x() returns true; flags 0 becomes 0x12 above, lacks 128
                // and so always draws.
                if (flag and 0x93 != 0x92 || !receiver2.x()) {
                    val item = items[position] as SortableMediaItem
                    receiver2.Q(-1085505288)
                    itemContent.invoke(item, receiver2, 0x30)
                    receiver2.p(false)
                } else {
                    receiver2.L()
                }
                return Unit
            }

            else -> {
                receiver as E.c_2
                val position = (index as Number).toInt()
                receiver2 as o_2
                var flag = (flags as Number).toInt()
                if (flag and 6 == 0) {
                    flag = flag or if (receiver2.f(receiver)) 4 else 2
                }
                if (flag and 0x30 == 0) {
                    flag = flag or if (receiver2.d(position)) 32 else 16
                }
                if (flag and 0x93 != 0x92 || !receiver2.x()) {
                    val item = items[position] as SortableMediaItem
                    receiver2.Q(-1086745288)
                    itemContent.invoke(item, receiver2, 0x30)
                    receiver2.p(false)
                } else {
                    receiver2.L()
                }
                return Unit
            }
        }
    }
}
