/*
 * Reacts to page selection in one of two modes fixed by the constructor: a ViewPager target jumps
 * to the selected position, while a ConsentTheme target makes the page's UCTextView bold and
 * applyDefaultTypeface returns it to Typeface.DEFAULT.
 */
package ui.typeface

import android.graphics.Typeface
import androidx.viewpager.widget.ViewPager
import app.ui.style.ConsentTheme
import com.usercentrics.sdk.ui.components.UCTextView

// mode 0: switches the ViewPager page, mode 1: restyles the tab's UCTextView
class TypefaceUpdater private constructor(
    val mode: Int,
    val target: Any
) : TypefaceListener {

  constructor(theme: ConsentTheme) : this(1, theme)

  constructor(viewPager: ViewPager) : this(0, viewPager)

  private fun reselect(viewPage: ViewPage?) {}

  override fun applyDefaultTypeface(viewPage: ViewPage?) {
    when (mode) {
      // Pager mode leaves typefaces untouched.
      0 -> {}
      else -> (viewPage?.view as? UCTextView)?.setTypeface(Typeface.DEFAULT)
    }
  }

  override fun select(viewPage: ViewPage?) {
    when (mode) {
      // The non-null assertion means a null viewPage throws NullPointerException in pager mode.
      0 -> (target as ViewPager).setCurrentItem(viewPage!!.position)
      else -> (viewPage?.view as? UCTextView)?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
    }
  }
}
