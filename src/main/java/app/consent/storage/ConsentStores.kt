package app.consent.storage

import android.content.Context
import app.holder.ConsentStore

/**
 * The consent stores of the services that the consent dialog lists, in this order; the TelnoTec
 * store is left out when [telnoTec] is null, so the list holds 16 or 17 stores.
 */
fun consentStores(context: Context, telnoTec: TelnoTecConsentStorage?): List<ConsentStore> =
    listOfNotNull(
        VariantConsentStorage(context, 2),
        VariantConsentStorage(context, 1),
        VariantConsentStorage(context, 0),
        VariantConsentStorage(context, 11),
        VariantConsentStorage(context, 12),
        VariantConsentStorage(context, 3),
        VariantConsentStorage(context, 4),
        VariantConsentStorage(context, 14),
        VariantConsentStorage(context, 13),
        AnalyticsConsentStorage(context),
        VariantConsentStorage(context, 8),
        VariantConsentStorage(context, 7),
        VariantConsentStorage(context, 10),
        VariantConsentStorage(context, 5),
        VariantConsentStorage(context, 9),
        VariantConsentStorage(context, 6),
        telnoTec,
    )
