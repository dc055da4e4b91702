package app.consent.sdk

/**
 * The consent SDK once it is initialised, as MediaUiUtils.getResultOrThrow hands it out; the
 * consent start registers it with [SdkHolder.complete].
 */
interface ConsentSdk
