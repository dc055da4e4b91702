package app.revenuecat

/**
 * The app's RevenueCat client (singleton binding 4), which the startup, the account settings
 * (ConsentConfig) and the sync hold. Nothing in the app calls a member of it yet, so it declares
 * none; its implementation is [app.revenuecat.impl.BillingClientLifecycleHolder].
 */
interface RevenueCatClient
