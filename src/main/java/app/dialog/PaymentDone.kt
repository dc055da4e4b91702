/*
 * Destination path holds the product, then the user name; options default to null.
 */
package app.dialog

import androidx.navigation.NavOptions

data class PaymentDone(val userName: String, val product: Int, val options: NavOptions? = null) :
    Destination(".done/$product/$userName", options)
