/*
 * Supplies one int label resource id through getLabelRes, as NavEntry's labelProvider holds.
 */
package app.dialog;

public interface LabelProvider {
    public abstract int getLabelRes();
}
