/*
 * HEIGHT_SAMPLE comes from If.r_2.g0(10, "H"); TWO_LINE_SAMPLE is two copies joined by a newline.
 */
package app.text.measure;

public abstract class TextMeasureSamples {
    public static final String HEIGHT_SAMPLE = If.r_2.g0(10, "H");
    public static final String TWO_LINE_SAMPLE = HEIGHT_SAMPLE + '\n' + HEIGHT_SAMPLE;
}
