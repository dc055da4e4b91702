/*
 * Immutable set of four float text sizes with value equality, a hash consistent with it and a
 * readable toString; Companion is created once when the class loads.
 */
package app.ui.style;

import app.ui.format.BrushStyleFormatter;

public final class FontSize {
    public static final FontSizeCompanion Companion = new FontSizeCompanion();

    public final float title;
    public final float body;
    public final float small;
    public final float tiny;

    public FontSize(float title, float body, float small, float tiny) {
        this.title = title;
        this.body = body;
        this.small = small;
        this.tiny = tiny;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FontSize)) {
            return false;
        }
        FontSize other = (FontSize) o;
        // Float.compare rather than ==, so NaN equals NaN and 0.0f differs from -0.0f, which
        // matches Float.hashCode used below.
        if (Float.compare(this.title, other.title) != 0) {
            return false;
        }
        if (Float.compare(body, other.body) != 0) {
            return false;
        }
        if (Float.compare(small, other.small) != 0) {
            return false;
        }
        if (Float.compare(tiny, other.tiny) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash chain over the four sizes in field order with multiplier 31; tiny is added last
        // without being multiplied again.
        int hash = Float.hashCode(title) * 31;
        int hash1 = BrushStyleFormatter.combineFloatHash(body, hash, 31);
        int hash2 = BrushStyleFormatter.combineFloatHash(small, hash1, 31);
        return Float.hashCode(tiny) + hash2;
    }

    @Override
    public final String toString() {
        // Output begins "UCFontSize(title=" and lists the sizes in field order; the final call
        // receives tiny and the closing ')'.
        StringBuilder builder = new StringBuilder("UCFontSize(title=");
        builder.append(title);
        builder.append(", body=");
        builder.append(body);
        builder.append(", small=");
        builder.append(small);
        builder.append(", tiny=");
        return BrushStyleFormatter.appendFloatAndClose(builder, tiny, ')');
    }
}
