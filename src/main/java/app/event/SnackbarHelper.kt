package app.event

import analytics.AlertDialogEvent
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
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.settings3.SettingsNavigationAction
import app.ui.semantics.Role
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.material.snackbar.Snackbar
import i.b_2
import v4.F_2

public class SnackbarHelper(
  private val tracking: AnalyticsTracker,
) {

  public fun showSnackbar(
    type: SnackbarType,
    named: NamedEvent,
    view: View,
    view2: View,
    text: String = ""
  ) {
    // The text is empty because the visible content is the custom container added below.
    val snackbarView = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
    val context = snackbarView.context
    snackbarView.animationMode =
      Snackbar.ANIMATION_MODE_FADE

    // Clearing the default background leaves the card's type colour as the only fill.
    snackbarView.view.setBackgroundColor(Color.TRANSPARENT)
    val snackbarLayout = snackbarView.view as FrameLayout
    snackbarLayout.also {
      it.setPadding(20, 20, 20, 20)
      val layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
      )
      // Full width and pinned to the top, not the default bottom position.
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL or
          Gravity.TOP
      it.layoutParams = layoutParams
    }

    val container = LayoutInflater.from(context)
      .inflate(R.layout.snackbar_container, null)
    container.findViewById<FrameLayout>(R.id.snackbar_container)
      .addView(view2)
    container.findViewById<ImageView>(R.id.snackbar_dismiss)
      .also {
        it.setOnClickListener {
          snackbarView.dismiss()
        }
        B1_2.D(it, Role.BUTTON, it.context.getString(R.string.dismiss), null, null, 28)
      }

    container.findViewById<CardView>(R.id.custom_background)
      .apply {
        this.setCardBackgroundColor(ContextCompat.getColor(container.context, type.colorAttr))
      }

    // Index 0 puts the container before the snackbar's own children, which hold only the empty
    // text.
    snackbarLayout.addView(container, 0)
    snackbarView.show()

    // The when has to list every SnackbarType, so a new type must be mapped to a SnackbarStyle
    // here.
    tracking.event.emit(
      ToastEvent(
        when(type) {
          SnackbarType.SUCCESS -> SnackbarStyle.SUCCESS.type
          SnackbarType.INFO -> SnackbarStyle.INFO.type
          SnackbarType.WARNING -> SnackbarStyle.WARNING.type
          SnackbarType.ERROR -> SnackbarStyle.ERROR.type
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
    message: String
  ) {
    val textView = TextView(
      view.context,
      null,
      R.style.TextAppearance_AppCompat_Small
    ).apply {
      this.text = message
      this.gravity = Gravity.CENTER
      this.setTextColor(ContextCompat.getColor(view.context, R.color.white))
      // Messages longer than five lines end with an ellipsis.
      this.maxLines = 5
      this.ellipsize = TextUtils.TruncateAt.END
    }

    // The message is passed again as text so the analytics event records it.
    this.showSnackbar(
      type = type,
      named = named,
      view = view, view2 = textView, text = message
    )
  }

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
    // The event is emitted before the dialog is built, so it is recorded even if showing fails.
    tracking.event.emit(AlertDialogEvent(named.value, message))

    val builder = F_2(context)
    val params = builder.m as b_2
    params.m = false
    params.d = title
    params.f = message
    params.g = positiveText
    params.h = DialogInterface.OnClickListener { _, _ -> positiveCallback() }
    // A button appears only when its text is given, and a null callback leaves its tap with
    // nothing to run.
    if (negativeText != null) {
      params.i = negativeText
      params.j = DialogInterface.OnClickListener { _, _ -> negativeCallback?.invoke() }
    }
    if (neutralText != null) {
      params.k = neutralText
      params.l = DialogInterface.OnClickListener { _, _ -> neutralAction?.invoke() }
    }
    builder.g().show()
  }

  public fun showGenericError(
    context: Context,
    action: () -> Unit,
  ) {

    val message = context.getString(R.string.something_went_wrong_user_friendly)

    // This uses a fixed name instead of a NamedEvent, so all generic errors are reported under one
    // key.
    tracking.event.emit(AlertDialogEvent("generic_error", message))

    val builder = F_2(context)
    val params = builder.m as b_2
    params.m = false
    params.d = params.a.getText(R.string.something_went_wrong_short)
    params.f = params.a.getText(R.string.something_went_wrong_user_friendly)
    params.g = params.a.getText(R.string.ok)
    params.h = DialogInterface.OnClickListener { _, _ -> action() }
    builder.g().show()
  }


}
