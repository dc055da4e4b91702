/*
 * A Boolean callback that ignores its argument in every variant; the three shared instances differ
 * only in type.
 */
package state

class BooleanAction(val type : Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {

        // every variant ignores the value
        when (type) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    companion object {
        val FIRST = BooleanAction(0)
        val SECOND = BooleanAction(1)
        val THIRD = BooleanAction(2)
    }
}
