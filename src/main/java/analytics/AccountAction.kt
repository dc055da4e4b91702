package analytics

/**
 * The buttons whose clicks are tracked as button_click, with the name they are sent under.
 */
enum class AccountAction(val button: String) {
    ACCOUNT("account"),
    LOGIN("login"),
    LOGOUT("logout"),
    LOGOUT_CONFIRM("logout_confirm"),
    REGISTER("register"),
    OPEN_MAXI("open_maxi"),
    CLOSE_MAXI("close_maxi"),
    TIMELINE("timeline"),
    INFO_STATION("info_station"),
    INFO_METADATA("info_metadata"),
    CONNECT_BLUETOOTH("connect_bluetooth"),
    CONNECT("connect"),
    EQUALIZER("equalizer"),
    FAVORITE("favorite"),
    NEWS("news"),
    SLEEPTIMER("sleeptimer"),
    SHARE("share"),
    MORE("more"),
}
