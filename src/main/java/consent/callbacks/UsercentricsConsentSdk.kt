package consent.callbacks

import app.consent.sdk.ConsentSdk
import com.usercentrics.sdk.UsercentricsSDK

/**
 * The initialised Usercentrics SDK as the app's ConsentSdk: what UsercentricsHelper records with
 * SdkHolder.complete once the SDK reports ready, and MediaUiUtils.consentSdk() hands out.
 */
class UsercentricsConsentSdk(val sdk: UsercentricsSDK) : ConsentSdk
