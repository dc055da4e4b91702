/*
 * Analytics event named button_click, sending the button string under "name".
 */
package analytics

import tracking.Identity

data class ButtonClickEvent(val button: String) : Identity {

    override val name: String = "button_click"

    override val data: Map<String, Any> = mapOf("name" to button)
}
