/*
 * Analytics event that sends a region string under the key "region".
 */
package analytics

import tracking.Identity

data class RegionChangeEvent(val region: String) : Identity {

    override val name: String = "region_change"

    override val data: Map<String, Any> = mapOf("region" to region)
}
