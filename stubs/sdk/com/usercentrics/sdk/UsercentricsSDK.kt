// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: only the
// members that the app calls, doing the plain local work (decisions kept on the device, no CMP
// server; the services come from the settings in CmpSettings).
package com.usercentrics.sdk

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/** The initialized SDK (Usercentrics.instance). */
class UsercentricsSDK internal constructor(
    private val store: SharedPreferences,
    private val options: UsercentricsOptions?,
) {
    /**
     * The user's session as JSON, for handing the decisions to a web view's Usercentrics script:
     * the settings id, the controller id (empty before the first decision) and every stored
     * decision (templateId, status).
     */
    fun getUserSessionData(): String {
        val consents = JSONArray()
        for (consent in Usercentrics.consents(store)) {
            consents.put(JSONObject().put("templateId", consent.templateId).put("status", consent.status))
        }
        return JSONObject()
            .put("settingsId", options?.settingsId.orEmpty())
            .put("controllerId", store.getString("controller_id", null).orEmpty())
            .put("consents", consents)
            .toString()
    }
}
