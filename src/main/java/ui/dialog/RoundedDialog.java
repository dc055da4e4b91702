/*
 * Builds alert dialogs whose window background is a filled shape drawable wrapped in an
 * InsetDrawable, with insets read from the theme and swapped for right-to-left layouts. The
 * constructor resolves the themed context, insets, surface color and, on Android P and later,
 * corner radius; create() then installs the inset background and an OutsideTouchListener sharing
 * the same insets so touches in the transparent margin reach the dialog.
 */
package ui.dialog;

import alert.AlertDialog;
import alert.AlertParams;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.measurement.ThemeAttributes;
import com.google.android.gms.internal.measurement.ThemeColors;

import overlay.ThemeOverlay;

import shape.AbsoluteCornerSize;
import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceBuilder;

import styleable.StyleableRes;

import theme.ThemeChecker;

import v4.DialogBuilder;

import views.ViewElevation;

import wrapper.ThemeWrapper;

/**
 * A dialog builder whose dialogs are drawn inside an inset, rounded shape background.
 */
public final class RoundedDialog extends DialogBuilder {

  /**
   * Always wraps the context in the theme overlay, and adds a ThemeWrapper only when the resolved
   * attribute gives a non-zero theme; a missing attribute counts as 0.
   */
  private static Context createThemedContext(Context context) {
    TypedValue typedValue = ThemeAttributes.resolve(context, 2130969449);
    int dialogTheme = typedValue == null ? 0 : typedValue.data;
    context = ThemeOverlay.wrap(context, null, 2130968624, 2132148581);
    return dialogTheme == 0 ? context : new ThemeWrapper(context, dialogTheme);
  }
  public final Rect insets;
  public final MaterialShapeDrawable shapeDrawable;

  public RoundedDialog(Context context) {
    super(createThemedContext(context), 2132148226);

    AlertParams params = (AlertParams) this.params;
    Context themedContext = params.context;
    Resources.Theme theme = themedContext.getTheme();
    int[] attributes = StyleableRes.RoundedDialog;
    int defStyleAttr = 2130968624;
    int defaultStyle = 2132148581;
    int[] defaultAttrs = new int[0];
    // Theme checks run before the attributes are obtained, using the same style attribute and
    // default style.
    ThemeChecker.checkTheme(themedContext, null, defStyleAttr, defaultStyle);
    ThemeChecker.checkAttributes(themedContext, null, attributes, defStyleAttr, defaultStyle, defaultAttrs);
    TypedArray attr = themedContext.obtainStyledAttributes(null, attributes, defStyleAttr, defaultStyle);

    // Styleable indexes 2, 3, 1 and 0 give left, top, right and bottom; each falls back to its own
    // dimension resource when the theme leaves it unset.
    int leftInset = attr.getDimensionPixelSize(2, themedContext.getResources().getDimensionPixelSize(2131165855));
    int topInset = attr.getDimensionPixelSize(3, themedContext.getResources().getDimensionPixelSize(2131165856));
    int rightInset = attr.getDimensionPixelSize(1, themedContext.getResources().getDimensionPixelSize(2131165854));
    int bottomInset = attr.getDimensionPixelSize(0, themedContext.getResources().getDimensionPixelSize(2131165853));
    // The array is recycled here and obtained again below for the surface color.
    attr.recycle();

    // Adjust insets for RTL
    if (themedContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      // Under RTL the left and right values trade places, so 24 left and 8 right become 8 left and
      // 24 right.
      int tmp = leftInset;
      leftInset = rightInset;
      rightInset = tmp;
    }

    // Rect stores left, top, right and bottom, which create() feeds to the InsetDrawable and
    // OutsideTouchListener.
    insets = new Rect(leftInset, topInset, rightInset, bottomInset);

    // Create a filled rounded corners shape drawable that we will render our dialog into
    int colorSurface = ThemeColors.getColor(themedContext, RoundedDialog.class.getCanonicalName(), 2130968951);
    attr = themedContext.obtainStyledAttributes(null, attributes, defStyleAttr, defaultStyle);
    // Index 4 overrides the fill color; without it the theme's surface color is used.
    int surfaceColor = attr.getColor(4, colorSurface);
    attr.recycle();

    MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(themedContext, null, defStyleAttr, defaultStyle);
    shapeDrawable.initializeElevationOverlay(themedContext);
    shapeDrawable.setFillColor(ColorStateList.valueOf(surfaceColor));

    // Allow styling the dialog corner radius on >= P
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      TypedValue value = new TypedValue();
      theme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
      float cornerSize = value.getDimension(((AlertParams) this.params).context.getResources().getDisplayMetrics());
      // The radius applies only when the attribute is a dimension and not negative; otherwise the
      // drawable keeps its default corners.
      if (value.type == TypedValue.TYPE_DIMENSION && cornerSize >= 0) {
        ShapeAppearanceBuilder shapeAppearanceBuilder = shapeDrawable.drawableState.shapeAppearanceModel.toBuilder();
        shapeAppearanceBuilder.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        shapeAppearanceBuilder.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
        shapeAppearanceBuilder.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
        shapeAppearanceBuilder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        shapeDrawable.setShapeAppearanceModel(shapeAppearanceBuilder.build());
      }
    }

    this.shapeDrawable = shapeDrawable;
  }

  @Override
  public final AlertDialog create() {
    AlertDialog dialog = super.create();

    Window window = dialog.getWindow();
    View decorView = window.getDecorView();
    MaterialShapeDrawable shapeDrawable = this.shapeDrawable;
    if (shapeDrawable != null) {
      // Copies the decor view's elevation onto the shape drawable.
      shapeDrawable.setElevation(ViewElevation.getElevation(decorView));
    }

    // The shape is drawn shrunk by the insets, leaving a transparent margin around the content.
    window.setBackgroundDrawable(new InsetDrawable(shapeDrawable, insets.left, insets.top, insets.right, insets.bottom));

    // Hack to allow click outside the dialog insets to be detected
    decorView.setOnTouchListener(new OutsideTouchListener(dialog, insets));

    return dialog;
  }
}
