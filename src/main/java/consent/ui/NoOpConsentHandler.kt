/*
 * Always reports failure at once through onError, and b() returns null.
 */
package consent.ui

import M8.o_2
import M9.c_2
import R0.f_2
import T.E0_2

class NoOpConsentHandler : c_2 {

    override fun a(cookieInfoURL: String, callback: E0_2, onError: f_2) {
        onError.invoke()
    }

    override fun b(): o_2? = null
}
