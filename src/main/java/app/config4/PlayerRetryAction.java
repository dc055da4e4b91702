/*
 * Acts as a two-argument callback that draws one of two composables from the arguments captured
 * when it was built. The eight-argument constructor sets kind 1 and keeps its changed value as
 * flags. The nine-argument constructor sets kind 0 and keeps defaults instead. invoke treats its
 * first argument as the composer and unboxes the second without using it, then calls ErrorPanel or
 * StationCard with the stored fields. It always returns z_2.a.
 */
package app.config4;

import T.o_2;

import app.station.StationHelpersKt;

import f0.m_2;

import nf.z_2;

public final class PlayerRetryAction implements Af.e_2 {
    // 0 renders the error panel with default flags, 1 renders the station card.
    public final int kind;
    public final m_2 modifier;
    public final String title;
    public final String subtitle;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final boolean tertiaryFlag;
    public final Af.a_2 onClick;
    public final int flags;

    public PlayerRetryAction(m_2 modifier, String title, String subtitle, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, Af.a_2 onClick, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
        this.onClick = onClick;
        this.flags = changed;
    }

    /**
     * The changed argument is not stored here; only defaults reaches flags, and ErrorPanel later
     * gets it as its last argument.
     */
    public PlayerRetryAction(m_2 modifier, String title, String subtitle, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, Af.a_2 onClick, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
        this.onClick = onClick;
        this.flags = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                o_2 composer = (o_2) obj;
                ((Integer) obj2).intValue();
                // The error panel's change flags come from T.d_2.S(1) alone and never depend on
                // stored state, while the stored defaults travel separately.
                int updatedFlags = T.d_2.S(1);
                Af.a_2 clickCallback = this.onClick;
                int defaultFlags = this.flags;
                StationHelpersKt.ErrorPanel(this.modifier, this.title, this.subtitle, this.primaryFlag, this.secondaryFlag, this.tertiaryFlag, clickCallback, composer, updatedFlags, defaultFlags);
                return z_2.a;
            default:
                o_2 composer2 = (o_2) obj;
                ((Integer) obj2).intValue();
                // For the station card, the stored flags get bit 1 set before T.d_2.S; for
                // example, a stored 4 becomes 5.
                int changedFlags = T.d_2.S(this.flags | 1);
                boolean thirdFlag = this.tertiaryFlag;
                Af.a_2 clickCallback2 = this.onClick;
                StationHelpersKt.StationCard(this.modifier, this.title, this.subtitle, this.primaryFlag, this.secondaryFlag, thirdFlag, clickCallback2, composer2, changedFlags);
                return z_2.a;
        }
    }
}
