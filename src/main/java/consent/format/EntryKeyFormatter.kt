/*
 * Joins an entry's a and b fields with "@" to form one key. INSTANCE is shared.
 */
package consent.format

import app.consent.settings2.ConsentEntry
import kotlin.jvm.internal.Lambda

class EntryKeyFormatter(arity: Int) : Lambda<String>(arity), (ConsentEntry) -> String {

    override fun invoke(entry: ConsentEntry): String =
        "${entry.a}@${entry.b}"

    companion object {
        @JvmField val INSTANCE: EntryKeyFormatter = EntryKeyFormatter(1)
    }
}
