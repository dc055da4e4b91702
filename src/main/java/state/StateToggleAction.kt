/*
 * Passes a toggle's new value through the holder's three maps. Type 0 copies the value to linked
 * groups. Any other type updates the toggle itself and then derives a master state for its group.
 */
package state

import app.media.dispatch.DispatchHolder

class StateToggleAction(
        private val holder: DispatchHolder,
        private val groupEntry: Map.Entry<String, Map<String, Boolean>>,
        private val itemEntry: Map.Entry<String, StateToggle>,
        private val type : Int) : (Boolean) -> Unit
{
    override fun invoke(value: Boolean) {
        when (type) {
            // Copies the value to the same toggle path in each group listed under this group in
            // holder.first; a missing list ends the call, and absent toggles are skipped.
            0 -> {
                val toggleGroupPath = groupEntry.key
                val togglePath = itemEntry.key
                val destToggleItemPaths = holder.first[toggleGroupPath] ?: return
                destToggleItemPaths.forEach { destToggleItemPath ->
                    val dToggleGroupPath = destToggleItemPath
                    val dTogglePath = togglePath
                    val tgi = holder.third[dToggleGroupPath]?.get(dTogglePath)
                        ?: return@forEach
                    tgi.setCurrentState(value)
                }
            }
            else -> {
                val toggleGroupPath = groupEntry.key
                val togglePath =itemEntry.key

                holder.third[toggleGroupPath]?.get(togglePath)?.setCurrentState(value)
                val masterGroupEntry = holder.first.entries.find { entry ->
                    entry.value.contains(toggleGroupPath)
                }

                // Without a master group that contains this group, only the toggle itself changes.
                val masterTogglePath = masterGroupEntry?.key ?: return

                // master state should be turned on if any one of its children is turned on
                val childTogglePaths = holder.second[masterTogglePath].orEmpty()
                 // True if any group listed under the master has a toggle on; for example, group A
                 // off and group B on give true, and all toggles off give false.
                 val masterState = holder.first[masterTogglePath]?.any { masterGroupPath ->
                     holder.third[masterGroupPath]?.values?.find { it.currentState } != null
                 }

                // Each child toggle in holder.second under the master path gets that derived
                // state.
                childTogglePaths.values.forEach { it.setCurrentState(masterState == true) }
            }
        }
    }
}
