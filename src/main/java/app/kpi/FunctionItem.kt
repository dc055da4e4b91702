package app.kpi

/** The action of a KPI event; [value] is its name in the KPI request. */
enum class FunctionItem(val value: String) {
    START("start"),
    STOP("stop"),
}
