/*
 * Passes each receiver, with the stored semanticsProperties, to d1.u_2.a.
 */
package app.cast.ui2

class MaxiPlayerSemantics(
    private val semanticsProperties: d1.s_2,
    private val index: Int
) : (K0.j) -> Unit {
    override operator fun invoke(receiver: K0.j) {
        d1.u_2.a(receiver, semanticsProperties)
    }
}
