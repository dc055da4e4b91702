package accessibility

/**
 * The role a view is announced with by accessibility services; className is the widget class
 * whose role it takes.
 */
enum class AccessibilityType(val className: String) {
    TEXT("android.widget.TextView"),
    BUTTON("android.widget.Button"),
    SWITCH("android.widget.Switch"),
    SLIDER("android.widget.SeekBar"),
    CHECKBOX("android.widget.CheckBox"),
}
