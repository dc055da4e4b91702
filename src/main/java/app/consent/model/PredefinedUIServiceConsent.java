/*
 * Holds one service's consent as a history list and a boolean status. equals and hashCode compare
 * both values, and toString prints both.
 */
package app.consent.model;

import java.util.ArrayList;

public final class PredefinedUIServiceConsent
{

    public final ArrayList history;
    public final boolean status;

    public PredefinedUIServiceConsent(ArrayList history, boolean status)
    {
        this.history = history;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PredefinedUIServiceConsent)) return false;
        PredefinedUIServiceConsent that = (PredefinedUIServiceConsent) obj;
        return this.history.equals(that.history) && status == that.status;
    }

    @Override
    public final int hashCode() {
        // Example: an empty ArrayList history hashes to 1, so status true gives 1*31 + 1231 =
        // 1262, and status false gives 1*31 + 1237 = 1268.
        int result = history.hashCode();
        result = result * 31;
        result = result + Boolean.hashCode(status);
        return result;
    }

    @Override
    public final String toString() {
        return "PredefinedUIServiceConsent(history=" + history + ", status=" + status + ')';
    }
}
