package station

/** The station that plays, by its name; [DEFAULT] stands for none. */
data class StationInfo(val name: String) {
    companion object {
        @JvmField
        val DEFAULT = StationInfo("")
    }
}
