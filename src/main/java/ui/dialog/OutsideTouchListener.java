/*
 * Touch listener for a dialog's decor view that computes the content rectangle shifted by the
 * insets and hands touches outside it to Dialog.onTouchEvent as a modified copy.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touches that land outside the inset dialog content on to the dialog as outside touches.
 */
public final class OutsideTouchListener implements View.OnTouchListener {

  public final Dialog dialog;
  public final int insetLeft;
  public final int insetTop;
  public final int touchSlop;

  public OutsideTouchListener(Dialog dialog, Rect insets) {
    this.dialog = dialog;
    this.insetLeft = insets.left;
    this.insetTop = insets.top;
    ViewConfiguration viewConfiguration = ViewConfiguration.get(this.dialog.getContext());
    this.touchSlop = viewConfiguration.getScaledWindowTouchSlop();
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    View decorView = view.findViewById(android.R.id.content);
    // Content position plus insets: with insetLeft 24 and content left 0, the rectangle starts at
    // x 24.
    int x = insetLeft + decorView.getLeft();
    int y = insetTop + decorView.getTop();
    RectF r = new RectF(x, y, x + decorView.getWidth(), y + decorView.getHeight());
    // Returning false leaves touches inside the content to normal view handling.
    if (r.contains(motionEvent.getX(), motionEvent.getY())) return false;
    MotionEvent event = MotionEvent.obtain(motionEvent);
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      event.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    // Before Android P the copy is rewritten as a DOWN one pixel beyond the slop outside the
    // window, replacing any OUTSIDE action set above.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      event.setAction(MotionEvent.ACTION_DOWN);
      event.setLocation(-touchSlop - 1, -touchSlop - 1);
    }
    view.performClick();
    return dialog.onTouchEvent(event);
  }
}
