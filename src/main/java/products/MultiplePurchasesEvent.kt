package products

/**
 * The paywall's event for an upgrade attempt while more than one purchase is active: the upgrade
 * is not started.
 */
data object MultiplePurchasesEvent
