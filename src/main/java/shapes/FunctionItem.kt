package shapes

/**
 * The outline a BorderView draws; its layout attribute "shape" names one of these.
 */
enum class FunctionItem {
    RECTANGLE,
    CIRCLE,
}
