/*
 * Builds a switch lookup table sized to m_2's constant count, mapping positions 0, 1 and 2 to 1, 2
 * and 3. Each entry is set in its own try block, so a NoSuchFieldError leaves only that entry at
 * 0.
 */
package app.enums;

import f7.i_2;

import id.m_2;

public abstract class EnumSwitchMap
{
    public static final int[] $SwitchMap$id$m_2;

    static {
        int[] values = new int[m_2.values().length];
        try {
            i_2 companion = m_2.h;
            values[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            i_2 companion = m_2.h;
            values[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            i_2 companion = m_2.h;
            values[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$id$m_2 = values;
    }
}
