/*
 * Exception type that carries only a message and adds no fields or behaviour of its own.
 */
package de.bellarex.payment.data

internal class BillingConfigException(message: String) : Exception(message)
