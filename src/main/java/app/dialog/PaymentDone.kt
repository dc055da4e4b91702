package app.dialog

import C3.M_2

/**
 * Product precedes userName: product 3 and userName "x" give ".done/3/x".
 */
data class PaymentDone(val userName: String, val product: Int, val options: M_2? = null) :
    Destination(".done/$product/$userName", options)
