/*
 * Holds three UI components and compares them by value. Two holders are equal when data,
 * consentManager and viewHandlers are equal, checked in that order.
 */
package consent.ui

class PredefinedUiHolder(data: A9.a_2, consentManager: O4.a_2, viewHandlers: V.a_2) {
    val data: A9.a_2 = data
    val consentManager: O4.a_2 = consentManager
    val viewHandlers: V.a_2 = viewHandlers

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PredefinedUiHolder) {
            return false
        }
        val that = other
        if (this.data != that.data) {
            return false
        }
        if (this.consentManager != that.consentManager) {
            return false
        }
        if (this.viewHandlers != that.viewHandlers) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the three hashes with a factor of 31, so equal holders hash alike. For example,
        // hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return (this.data.hashCode() * 31 + this.consentManager.hashCode()) * 31 + this.viewHandlers.hashCode()
    }

    override fun toString(): String {
        return "PredefinedUIHolder(" +
                "data=" + data + ", consentManager=" + consentManager + ", viewHandlers=" + viewHandlers +
                ")"
    }
}
