/*
 * Starts a CookieInfoFetchContinuation for a URL on the dispatcher and attaches the success and
 * error callbacks to the returned job. The continuation reads tcfService and settings from this
 * fetcher and calls loadSettings on it.
 */
package app.consent.fetch

import app.consent.model.ConsentSettingsConfig
import app.core.DefaultComparator
import app.coroutine2.SleepTimer
import app.coroutines2.CoroutineRunner
import app.dispatch.BundleWrapper
import app.util.ConsentAndMessagingHelper
import consent.ConsentDataLoader
import lambdas.IndexedCallback
import listeners.ErrorListener

class CookieInfoFetcher(private val dispatcher: CoroutineRunner, val tcfService: ConsentDataLoader, val settings: BundleWrapper, private val settingsLegacy: SleepTimer) : ConsentBridge {


    override fun sendEvent(cookieInfoURL: String, onSuccess: DefaultComparator, onError: ErrorListener) {
        var job = dispatcher.launchAsync { CookieInfoFetchContinuation(this@CookieInfoFetcher, cookieInfoURL).invokeSuspend() }

        job.onSuccess(IndexedCallback(20, this, onSuccess))
        job.onFailure(IndexedCallback(21, this, onError))

    }

    override fun loadSettings(): ConsentSettingsConfig? {
        // Gives null when there is no current entry or no secondary value, but a secondary value
        // of another type throws ClassCastException.
        var settings = settingsLegacy.storage.current?.content as ConsentAndMessagingHelper?
        return settings?.secondary as ConsentSettingsConfig?
    }
}
