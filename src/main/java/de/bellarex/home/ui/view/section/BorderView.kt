/*
 * Draws a stroked outline in the link colour, either a rectangle filling the view or a circle
 * sized to its shorter side. The shape comes from the view's shape attribute, and the bounds are
 * recomputed on each size change.
 */
package de.bellarex.home.ui.view.section

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import de.bellarex.home.R
import shapes.FunctionItem

class BorderView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = context.getColor(R.color.link)
        strokeWidth = context.resources.getDimension(R.dimen.dp_2)
    }

    /**
     * Both bounds are empty until the first onSizeChanged, so nothing visible is drawn before
     * layout.
     */
    private val rectBounds = RectF()
    private val ovalBounds = RectF()
    private var shape: FunctionItem = FunctionItem.RECTANGLE

    init {
        // Views created in code with no attributes keep the rectangle.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BorderView, 0, 0)
            val shapeName = typedArray.getString(R.styleable.BorderView_shape)
            // Unknown or missing shape names fall back to a rectangle
            shape = FunctionItem.entries.firstOrNull { item ->
                item.name.equals(shapeName, ignoreCase = true)
            } ?: FunctionItem.RECTANGLE
            // Returns the styled attributes to the system once the shape has been read.
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (shape) {
            FunctionItem.RECTANGLE -> {
                canvas.drawRect(rectBounds, strokePaint)
            }
            FunctionItem.CIRCLE -> {
                canvas.drawOval(ovalBounds, strokePaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view. Example: a 4 px stroke on a 100×60 view gives a rectangle of (2, 2, 98, 58) and a
        // circle of (2, 2, 58, 58) at the top-left corner.
        val padding = strokePaint.strokeWidth / 2
        rectBounds.set(padding, padding, w.toFloat() - padding, h.toFloat() - padding)
        val size = minOf(w, h).toFloat()
        ovalBounds.set(padding, padding, size - padding, size - padding)
    }
}
