/*
 * Handles TCF data delivered to a consent view model. It builds a ConsentRequirement from the
 * data's b and f fields plus the current settings flag, then passes it with the pending list to
 * the owner. Kind 0 also shows content for the data's g field at the selected tab's position.
 */
package consent2

import app.settings.SettingsState
import app.tcf.ConsentRequirement
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class TcfDataCallback(
    @JvmField val owner: TcfViewModel,
    @JvmField val pending: ArrayList<*>,
    @JvmField val kind: Int,
) : Lambda<Unit>(1), (Any) -> Unit {

    override fun invoke(tcfData: Any) {
        when (kind) {
            0 -> {
                tcfData as TCFData
                val owner = this.owner
                // The flag is read from the live settings value on each call, so a later change is
                // picked up.
                val settings = (owner.container.settings.value as SettingsState).flags.isEnabled()
                val requirement = ConsentRequirement(
                    tcfData.b,
                    tcfData.f,
                    settings,
                )
                owner.applyRequirement(pending, requirement)
                val kind = owner.selectedTab()
                // Runs after applyRequirement, so showContent receives the pending list only after
                // the requirement has been passed in with it.
                owner.showContent(tcfData.g, kind.position, pending)
            }

            else -> {
                tcfData as TCFData
                val owner = this.owner
                val settings = (owner.container.settings.value as SettingsState).flags.isEnabled()
                val requirement = ConsentRequirement(
                    tcfData.b,
                    tcfData.f,
                    settings,
                )
                owner.applyRequirement(pending, requirement)
            }
        }
    }
}
