/*
 * Shows custom-styled snackbars, toasts and blocking alert dialogs, and reports each one it shows
 * to the AnalyticsTracker. show builds on showMessageSnackbar, which wraps the message in a white
 * TextView and passes it to showSnackbar. showSnackbar puts a coloured card around any supplied
 * view inside a transparent Snackbar and tracks a ToastEvent after showing it. Both dialog methods
 * build non-cancelable AlertDialogs and track an AlertDialogEvent before building them. The
 * tracker is the only state the methods share.
 */
package app.event

import analytics.AnalyticsTracker
import analytics.ToastEvent
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.settings3.SettingsNavigationAction
import accessibility.AccessibilityType
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.material.snackbar.Snackbar
import de.bellarex.app.R

public class SnackbarHelper(
  private val tracking: AnalyticsTracker,
) {

  public fun showSnackbar(
    type: SnackbarType,
    named: NamedEvent,
    view: View,
    view2: View,
    text: String = "",
    verticalGravity: Int = Gravity.TOP,
  ) {
    // The snackbar's own text is empty, so what the user sees comes only from the container added
    // below; the text parameter is used only for tracking.
    val snackbarView = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
    val context = snackbarView.context
    snackbarView.animationMode =
      Snackbar.ANIMATION_MODE_FADE

    // Made transparent so that only the CardView's colour shows, not the default snackbar
    // background.
    snackbarView.view.setBackgroundColor(Color.TRANSPARENT)
    val snackbarLayout = snackbarView.view as FrameLayout
    snackbarLayout.also {
      // These values are pixels, so the visible padding changes with screen density.
      it.setPadding(20, 20, 20, 20)
      val layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
      )
      // Full width and pinned to the top (unless a toast asks for the bottom), not the default
      // bottom position.
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL or
          verticalGravity
      it.layoutParams = layoutParams
    }

    // With a null root, the layout_ attributes on the inflated layout's root are not applied.
    val container = LayoutInflater.from(context)
      .inflate(R.layout.snackbar_container, null)
    container.requireViewById<FrameLayout>(R.id.snackbar_container)
      .addView(view2)
    container.requireViewById<ImageView>(R.id.snackbar_dismiss)
      .also {
        // Closes the snackbar before its LENGTH_LONG timeout runs out.
        it.setOnClickListener {
          snackbarView.dismiss()
        }
        B1_2.D(it, AccessibilityType.BUTTON, it.context.getString(R.string.dismiss), null, null, 28)
      }

    container.requireViewById<CardView>(R.id.custom_background)
      .apply {
        // type.colorAttr is resolved with ContextCompat.getColor, so it must be a colour resource
        // id and not a theme attribute.
        this.setCardBackgroundColor(ContextCompat.getColor(container.context, type.colorAttr))
      }

    // Index 0 puts the card first among the snackbar layout's children, ahead of the built-in text
    // and action views.
    snackbarLayout.addView(container, 0)
    snackbarView.show()

    // Tracking happens after show(). The when is used as an expression, so every SnackbarType
    // needs a branch here; for example, Neutral is reported as INFO.
    tracking.track(
      ToastEvent(
        when(type) {
          SnackbarType.Success -> SnackbarStyle.SUCCESS.type
          SnackbarType.Neutral -> SnackbarStyle.INFO.type
          SnackbarType.Warning -> SnackbarStyle.WARNING.type
          SnackbarType.Error -> SnackbarStyle.ERROR.type
        },
        named.value,
        text
      )
    )
  }

  public fun showMessageSnackbar(
    type: SnackbarType,
    named: NamedEvent,
    view: View,
    message: String,
    verticalGravity: Int = Gravity.TOP,
  ) {
    // Built in code with the small AppCompat text appearance as its default style. It shows at
    // most five lines, and longer messages end in an ellipsis.
    val textView = TextView(
      view.context,
      null,
      0,
      R.style.TextAppearance_AppCompat_Small
    ).apply {
      this.text = message
      this.gravity = Gravity.CENTER
      this.setTextColor(ContextCompat.getColor(view.context, R.color.white))
      this.maxLines = 5
      this.ellipsize = TextUtils.TruncateAt.END
    }

    // The message is passed again as text so that the ToastEvent carries it.
    this.showSnackbar(
      type = type,
      named = named,
      view = view, view2 = textView, text = message, verticalGravity = verticalGravity
    )
  }

  /**
   * A toast: [text] on a card of [type]'s colour, at the top ([ToastPlacement.DEFAULT], as the
   * snackbars) or at the bottom; it is reported with the cause "toast".
   */
  public fun show(
    type: SnackbarType,
    placement: ToastPlacement,
    view: View,
    text: String
  ) {
    // Any placement other than Bottom maps to Gravity.TOP.
    showMessageSnackbar(
      type, ToastCause, view, text,
      if (placement == ToastPlacement.Bottom) Gravity.BOTTOM else Gravity.TOP
    )
  }

  private object ToastCause : NamedEvent("toast")

  public fun showAlertDialog(
    context: Context,
    title: String? = null,
    message: String,
    positiveText: String,
    named: NamedEvent,
    positiveCallback: () -> Unit,
    negativeText: String? = null,
    negativeCallback: (() -> Unit)? = null,
    neutralText: String? = null,
    neutralAction: SettingsNavigationAction? = null,
  ) {
    /**
     * Tracked before the dialog is built or shown.
     */
    tracking.track(AlertDialogEvent(named.value, message))

    val builder = AlertDialog.Builder(context)
    /**
     * Because the dialog is not cancelable, back presses and outside taps do nothing, so it closes
     * only through a button.
     */
    builder.setCancelable(false)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(positiveText, DialogInterface.OnClickListener { _, _ -> positiveCallback() })
    if (negativeText != null) {
      // A null negativeCallback still shows the button; pressing it only closes the dialog.
      builder.setNegativeButton(negativeText, DialogInterface.OnClickListener { _, _ -> negativeCallback?.invoke() })
    }
    /**
     * The neutral button appears only when neutralText is given; neutralAction alone adds no
     * button.
     */
    if (neutralText != null) {
      builder.setNeutralButton(neutralText, DialogInterface.OnClickListener { _, _ -> neutralAction?.invoke() })
    }
    builder.create().show()
  }

  public fun showGenericError(
    context: Context,
    action: () -> Unit,
  ) {

    val message = context.getString(R.string.something_went_wrong_user_friendly)

    // Reported under the fixed name generic_error, with the resolved message text.
    tracking.track(AlertDialogEvent("generic_error", message))

    val builder = AlertDialog.Builder(context)
    builder.setCancelable(false)
    builder.setTitle(context.getText(R.string.something_went_wrong_short))
    builder.setMessage(context.getText(R.string.something_went_wrong_user_friendly))
    builder.setPositiveButton(context.getText(R.string.ok), DialogInterface.OnClickListener { _, _ -> action() })
    builder.create().show()
  }


}
