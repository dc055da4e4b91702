/*
 * Creates one shared a_2 value from FunctionItem.constantsAContent once, when the class first
 * loads.
 */
package app.config4;

import b0.a_2;

public abstract class ConstantsA {
    public static final a_2 HASHED_OPTIONS;

    static {
        FunctionItem functionItem = FunctionItem.constantsAContent;
        HASHED_OPTIONS = new a_2(-1159682403, functionItem, false);
    }
}
