package signup

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Editor action of the registration fields. Kind 1: target is the next field's edit text (null
 * when that field has none), which takes the focus. Kind 0: target is the form view of the last
 * field's done action, which closes the keyboard and leaves the field.
 */
class ImeActionListener(
    private val target: Any?,
    private val kind: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            1 -> {
                val next = target as View? ?: return false
                next.requestFocus()
            }
            else -> {
                val form = target as View
                val inputMethodManager =
                    form.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                v.clearFocus()
                true
            }
        }
    }
}
