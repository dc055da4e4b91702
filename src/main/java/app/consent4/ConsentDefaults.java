/*
 * Keeps two static tables over the same four ConsentType values: CORE, VENDORS_DISCLOSED,
 * VENDORS_ALLOWED and PUBLISHER_TC, in that order.
 */
package app.consent4;

import java.util.List;

import nf.Pair;

import app.collections.m_2;
import app.collections.y_2;

public abstract class ConsentDefaults {
    public static final Companion Companion = new Companion();
    public static final List consentTypes = m_2.h0(new ConsentType[]{ConsentType.CORE, ConsentType.VENDORS_DISCLOSED, ConsentType.VENDORS_ALLOWED, ConsentType.PUBLISHER_TC});
    /**
     * Each pair gives a type its position in consentTypes; for example, VENDORS_ALLOWED pairs with
     * 2.
     */
    public static final Object typeIndexMap = y_2.M(new Pair[]{new Pair(ConsentType.CORE, 0), new Pair(ConsentType.VENDORS_DISCLOSED, 1), new Pair(ConsentType.VENDORS_ALLOWED, 2), new Pair(ConsentType.PUBLISHER_TC, 3)});
}
