/*
 * Creates one shared a_2 value from FunctionItem.constantsBContent, exactly once, when the class
 * first loads.
 */
package app.config4;

import b0.a_2;

public abstract class ConstantsB {
    public static final a_2 HASHED_OPTIONS_B;

    static {
        FunctionItem functionItem = FunctionItem.constantsBContent;
        HASHED_OPTIONS_B = new a_2(-1558042177, functionItem, false);
    }
}
