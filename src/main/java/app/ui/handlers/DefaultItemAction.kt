package app.ui.handlers

/**
 * The click action of a settings row that has no second action: SettingsItemLink.bind calls
 * it only for a row shown as a link, which the rows given kind 7 never are, so kind 7 does
 * nothing.
 */
class DefaultItemAction(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> Unit
        }
    }
}
