package app.consent.sdk

/** The consent SDK's availability: the instance, or why there is none. */
sealed class SdkResult {
    class Success(val value: ConsentSdk) : SdkResult()

    class Failure(val exception: Throwable) : SdkResult()
}
