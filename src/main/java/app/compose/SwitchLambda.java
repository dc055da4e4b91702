/*
 * Holds the arguments for one of two screen calls and replays them when invoked with two
 * arguments. The first constructor sets kind 0, which leads invoke to
 * StationHelpersKt.BindStateContent. The second sets kind 1, which leads to
 * AppHelpersKt.BookRoute. In both branches invoke casts its first argument to o_2 and forwards it,
 * requires the second to be a non-null Integer, and returns z_2.a.
 */
package app.compose;

import Af.c_2;
import Af.e_2;

import T.d_2;
import T.o_2;

import app.favorites.PlaybackViewModel;

import app.sectiondetail.SectionDetailModel;

import app.station.StationHelpersKt;

import app.ui.helpers.AppHelpersKt;
import app.ui.semantics.PlayerSide;

import f0.j;

import nf.z_2;

public final class SwitchLambda implements e_2 {

    public final int kind;
    public final j arg;
    public final PlayerSide extra;
    /**
     * A PlaybackViewModel when kind is 0 and a String when kind is 1; invoke casts it by kind, so
     * the value and kind must stay paired.
     */
    public final Object scope;
    public final Af.a_2 action;
    public final c_2 valueHandler;
    public final c_2 secondaryHandler;
    /**
     * A c_2 for kind 0 and a SectionDetailModel for kind 1, cast back the same way as scope.
     */
    public final Object payload;

    public SwitchLambda(j arg, PlayerSide extra, PlaybackViewModel scope, Af.a_2 action, c_2 valueHandler, c_2 secondaryHandler, c_2 payload, int changed) {
        this.kind = 0;
        this.arg = arg;
        this.extra = extra;
        this.scope = scope;
        this.action = action;
        this.valueHandler = valueHandler;
        this.secondaryHandler = secondaryHandler;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changeComposing;
        o_2 composer;
        // Any kind other than 0 falls to the BookRoute branch. Each branch passes its own fixed
        // value through d_2.S: 24577 for kind 0 and 1 otherwise.
        switch (kind) {
            case 0:
                composer = (o_2) obj;
                ((Integer) obj2).getClass();
                changeComposing = d_2.S(24577);
                StationHelpersKt.BindStateContent(arg, extra, (PlaybackViewModel) scope, action, valueHandler, secondaryHandler, (c_2) payload, composer, changeComposing);
                break;
            default:
                composer = (o_2) obj;
                ((Integer) obj2).getClass();
                changeComposing = d_2.S(1);
                AppHelpersKt.BookRoute(arg, (String) scope, extra, (SectionDetailModel) payload, action, valueHandler, secondaryHandler, composer, changeComposing);
                break;
        }
        return z_2.a;
    }

    public SwitchLambda(j arg, String scope, PlayerSide extra, SectionDetailModel payload, Af.a_2 action, c_2 valueHandler, c_2 secondaryHandler, int changed) {
        this.kind = 1;
        this.arg = arg;
        this.scope = scope;
        this.extra = extra;
        this.payload = payload;
        this.action = action;
        this.valueHandler = valueHandler;
        this.secondaryHandler = secondaryHandler;
    }
}
