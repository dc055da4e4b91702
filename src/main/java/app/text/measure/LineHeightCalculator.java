/*
 * Works out a height for a given line index from two cached text measurements. The first
 * computeLineOffset call measures one sample line and two sample lines with the resolved style,
 * then stores the first height and the difference. Every call builds its result from
 * inputConstraints with the derived height. Nothing resets the cache, and the fields are not
 * synchronized.
 */
package app.text.measure;

public final class LineHeightCalculator {

    public static LineHeightCalculator lastCalculator;
    public final X0.j density;
    public final M0.D_2 textStyle;
    /**
     * Holds the constructor's direction argument and is passed to both measurements.
     */
    public final X0.c_2 constraints;
    public final Q0.h_2 fontResolver;
    /**
     * Built once from textStyle and density by vg.b_2.l0; measurements use it, not textStyle.
     */
    public final M0.D_2 resolvedStyle;
    /**
     * NaN until the first computeLineOffset call fills both this field and lineStep.
     */
    public float baseHeight;
    public float lineStep;

    public LineHeightCalculator(X0.j density,
                                M0.D_2 textStyle,
                                X0.c_2 direction,
                                Q0.h_2 fontResolver) {
        this.density = density;
        this.textStyle = textStyle;
        this.constraints = direction;
        this.fontResolver = fontResolver;

        this.resolvedStyle = vg.b_2.l0(textStyle, density);
        this.baseHeight = Float.NaN;
        this.lineStep = Float.NaN;
    }

    public final long computeLineOffset(int lineIndex, long inputConstraints) {
        int offsetHeight;
        float baseHeight = this.baseHeight;
        float lineStep = this.lineStep;

        // Heights of one and two sample lines are measured once and cached
        if (Float.isNaN(baseHeight) || Float.isNaN(lineStep)) {
            String singleLineSample = TextMeasureSamples.HEIGHT_SAMPLE;
            M0.D_2 style = this.resolvedStyle;
            long unboundedConstraints = vg.b_2.H(0, 0, 15);
            X0.c_2 layoutDirection = this.constraints;
            Q0.h_2 fontResolver = this.fontResolver;

            baseHeight = ng.l_2.e(
                    singleLineSample,
                    style,
                    unboundedConstraints,
                    layoutDirection,
                    fontResolver,
                    1
            ).b();
            String twoLineSample = TextMeasureSamples.TWO_LINE_SAMPLE;
            long unboundedConstraints2 = vg.b_2.H(0, 0, 15);
            X0.c_2 layoutDirection2 = this.constraints;
            Q0.h_2 fontResolver2 = this.fontResolver;
            // The height of two lines minus the height of one line gives the extra height per
            // added line.
            lineStep = ng.l_2.e(
                    twoLineSample,
                    style,
                    unboundedConstraints2,
                    layoutDirection2,
                    fontResolver2,
                    2
            ).b() - baseHeight;
            this.baseHeight = baseHeight;
            this.lineStep = lineStep;
        }

        if (lineIndex == 1) {
            offsetHeight = X0.a_2.j(inputConstraints);
        } else {
            // Example: baseHeight 20, lineStep 18, lineIndex 3 gives 56, which is then clamped to
            // at least 0 and at most X0.a_2.h(inputConstraints).
            float expected = baseHeight + lineStep * (float) (lineIndex - 1);
            int expectedInt = Math.round(expected);
            if (expectedInt < 0) {
                expectedInt = 0;
            }
            int maxLines = X0.a_2.h(inputConstraints);
            offsetHeight = expectedInt > maxLines ? maxLines : expectedInt;
        }

        return vg.b_2.G(
                X0.a_2.k(inputConstraints),
                X0.a_2.i(inputConstraints),
                offsetHeight,
                X0.a_2.h(inputConstraints)
        );
    }
}
