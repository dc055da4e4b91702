/*
 * Runs one of two callbacks chosen by kind, using untyped constructor slots that each kind casts
 * to different types. Kind 0 records a consent id in a preferences store and always returns null.
 * It keeps the id in the set under setKey, tracks a running counter and the last id in
 * ConsentStore's keys, and evicts the smallest id first when the counter is about to reach 30.
 * Every other kind takes a ready status instead of preferences: it either runs a click callback
 * and shows the consent UI on an activity, or saves the consents already in the status, and
 * returns Unit.
 */
package app.support

import android.app.Activity
import com.usercentrics.sdk.UsercentricsReadyStatus
import consent.callbacks.UsercentricsHelper
import core.Unit
import datastore.PreferenceKey
import datastore.Preferences
import functions.BooleanConsumer
import functions.ClickCallback
import prefs.PreferenceKeys
import resources.ColorResources
import app.settings3.SettingsCallbackAction
import java.util.HashSet

class UsercentricsCallback(
    @JvmField val store: Any,
    @JvmField val key: Any,
    @JvmField val value: Any,
    @JvmField val setKey: Any,
    @JvmField val kind: Int
) : BooleanConsumer {

    /**
     * The argument is a Preferences for kind 0 and a ready status for any other kind; a mismatch
     * fails at the cast.
     */
    override fun invoke(prefs: Any): Any? = when (kind) {
        0 -> {
            val store = this.store as ConsentStore
            val key = this.key as String
            val value = this.value as String
            val setKey = this.setKey as PreferenceKey
            prefs as Preferences
            val currentId = ColorResources.getOrDefault(prefs, ConsentStore.idKey, "") as String
            // When key equals the stored current id, the entry is rewritten only if its name
            // differs from value; the counter is not touched because this id was already counted.
            if (currentId == key) {
                // Update existing entry
                val currentEntry = store.findEntry(prefs, key)
                if (currentEntry != null && currentEntry.name != value) {
                    synchronized(store) {
                        store.clearEntry(prefs, key)
                        val updatedSet = HashSet(ColorResources.getOrDefault(prefs, setKey, HashSet<String>()) as Collection<*>)
                        updatedSet.add(key)
                        prefs.putSet(setKey, updatedSet)
                    }
                }
            } else {
                // Add new entry; at 30 entries the entry with the smallest id is dropped first
                var counter = ColorResources.getOrDefault(prefs, ConsentStore.counterKey, 0L) as Long
                // Only the exact value 29 triggers eviction, e.g. counter 29 removes the smallest
                // id and stores 28, and adding the new key brings it back to 29.
                if (counter + 1L == 30L) {
                    synchronized(store) {
                        // The counter is read again under the lock, and the stored value is
                        // derived from this read, not from the earlier one.
                        val realCounter = ColorResources.getOrDefault(prefs, ConsentStore.counterKey, 0L) as Long
                        var bestKey = ""
                        var bestKeySet: Set<*> = HashSet<Any?>()
                        var idToRemove: String? = null

                        // Scans every set-valued preference, not only the one under setKey, so the
                        // evicted id can come from any set.
                        for ((entryKey, entryValue) in prefs.asMap()) {
                            if (entryValue !is Set<*>) continue
                            val keySet = entryValue as Set<String>
                            for (k in keySet) {
                                // Ids are compared as strings, so "10" counts as smaller than "9"
                                // and is evicted first.
                                if (idToRemove == null || idToRemove.compareTo(k) > 0) {
                                    idToRemove = k
                                    bestKey = (entryKey as PreferenceKey).name
                                    bestKeySet = keySet
                                }
                            }
                        }

                        val newKeySet = HashSet(bestKeySet)
                        newKeySet.remove(idToRemove)
                        prefs.putSet(PreferenceKeys.keyOf(bestKey), newKeySet)
                        counter = realCounter - 1
                        prefs[ConsentStore.counterKey] = counter
                    }
                }

                val updatedSet = HashSet(ColorResources.getOrDefault(prefs, setKey, HashSet<String>()) as Collection<*>)
                val added = updatedSet.add(key)
                prefs.putSet(setKey, updatedSet)
                // The counter rises only if key was not already in the set, so a repeated id
                // leaves it unchanged, while the current id is updated either way.
                if (added) prefs[ConsentStore.counterKey] = counter + 1L
                prefs[ConsentStore.idKey] = key
            }
            null
        }

        else -> {
            val result = prefs as UsercentricsReadyStatus
            val action = setKey as SettingsCallbackAction
            // When consent must be collected, the click callback runs before the UI is shown with
            // value as the activity; otherwise the status's consents are saved with the same
            // action.
            if (result.shouldCollectConsent) {
                (store as ClickCallback).invoke()
                (key as UsercentricsHelper).showUi(value as Activity, action)
            } else {
                (key as UsercentricsHelper).saveConsents(result.consents, action)
            }
            Unit
        }
    }
}
