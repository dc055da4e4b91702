package app.premium

/** How ToggleItemGroup lays out its options: stacked in a column or side by side in a row. */
enum class ToggleOrientation {
    VERTICAL,
    HORIZONTAL,
}
