/*
 * Forwards a Drawable's invalidate and schedule callbacks to one of three targets chosen by kind.
 * Kind 0 goes to a wrapping Drawable, 1 to a CircledImageView, and any other value to a
 * DrawableState. target must have the type its kind expects, or the casts throw
 * ClassCastException.
 */
package app.wear.drawable

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size
import androidx.wear.widget.CircledImageView
import app.painter.DrawableState
import app.painter.HandlerHolder

class DrawableCallback(
  private val target: Any,
  private val kind: Int
) : Drawable.Callback {

  override fun invalidateDrawable(what: Drawable) {
    when (kind) {
      0 -> (target as Drawable).invalidateSelf()
      1 -> (target as CircledImageView).invalidate()
      else -> {
        val s = target as DrawableState
        // Bumping invalidateTick lets observers of it redraw. A negative width or height means the
        // drawable has no intrinsic size and becomes Size.Unspecified.
        s.invalidateTick.value = s.invalidateTick.value + 1
        s.intrinsicSize.value = s.drawable.let { d ->
          if (d.intrinsicWidth >= 0 && d.intrinsicHeight >= 0) {
            Size(d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
          } else {
            Size.Unspecified
          }
        }
      }
    }
  }

  /**
   * delayedRunnableId is the uptime at which to run, as postAtTime expects. Kind 1 ignores
   * scheduled and unscheduled runnables.
   */
  override fun scheduleDrawable(what: Drawable, runnable: Runnable, delayedRunnableId: Long) {
    when (kind) {
      0 -> (target as Drawable).scheduleSelf(runnable, delayedRunnableId)
      1 -> {}
      else -> HandlerHolder.handler.postAtTime(runnable, delayedRunnableId)
    }
  }

  override fun unscheduleDrawable(what: Drawable, runnable: Runnable) {
    when (kind) {
      0 -> (target as Drawable).unscheduleSelf(runnable)
      1 -> {}
      else -> HandlerHolder.handler.removeCallbacks(runnable)
    }
  }
}
