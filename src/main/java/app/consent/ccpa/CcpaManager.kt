/*
 * Builds CCPAData from a four-character string read from ccpa.a(). The first character becomes the
 * version number and the other three go through parseCcpaFlag. The lambda passed to a_2 resets
 * optOutCache to null.
 */
package app.consent.ccpa

import app.adapters.CcpaStorageAdapter
import app.consent.parsing.parseCcpaFlag
import app.context.ContextStorage
import app.context.ContextStorageImpl
import logging.Logger2
import com.usercentrics.ccpa.CCPAData
import com.usercentrics.ccpa.CCPAException
import com.usercentrics.ccpa.a_2

class CcpaManager(
  private val storage: ContextStorage,
  private val logger: Logger2
) {

    /**
     * storage must be a ContextStorageImpl, or construction throws ClassCastException.
     */
    private val ccpa = a_2(
        CcpaStorageAdapter((storage as ContextStorageImpl).keyValueStorage),
        {
            optOutCache = null
        }
    )

    var optOutCache: Boolean? = null

    fun readCcpaData(): CCPAData {
        val s = ccpa.a()
        // Rejecting every length but four keeps s[3] below in range.
        if (s.length != 4) throw CCPAException("Cannot parse the CCPA String: $s", null)
        // A non-digit first character makes toInt() throw NumberFormatException, which is an
        // IllegalArgumentException, so it is rethrown as CCPAException with the cause kept.
        return try {
            CCPAData(
                s[0].toString().toInt(),
                parseCcpaFlag(s[1]),
                parseCcpaFlag(s[2]),
                parseCcpaFlag(s[3])
            )
        } catch (ex: IllegalArgumentException) {
            throw CCPAException("Cannot parse the CCPA String: $s", ex)
        }
    }
}
