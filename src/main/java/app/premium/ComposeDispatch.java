/*
 * Stores the arguments for one of three calls and replays them when invoked. The
 * subscription-product constructor sets kind 0, which leads to UiHelpersKt.ProductItem. The
 * mood-detail constructor sets kind 1, which leads to ErrorBanner. The skip-button constructor
 * sets kind 2, which leads to PlayerControlsKt.SkipButton. The shared fields hold different types
 * for each kind, and invoke casts them back according to kind.
 */
package app.premium;

import Af.a_2;
import Af.c_2;
import Af.e_2;

import T.d_2;
import T.o_2;

import app.billing.ProductState;

import app.enums.UiSubscriptionProduct;

import app.mood.MoodDetailUiState;

import app.motion.PlayerControlsKt;
import app.motion.SkipButtonState;
import app.motion.SkipDirection;

import app.ui.UiHelpersKt;
import app.ui.semantics.PlayerSide;

import f0.j;
import f0.m_2;

import nf.z_2;

public final class ComposeDispatch implements e_2 {

    public final int kind;
    /**
     * Kind 2 stores a j here, and invoke casts it back to j.
     */
    public final m_2 modifier;
    /**
     * A UiSubscriptionProduct for kind 0, a MoodDetailUiState for 1 and a SkipButtonState for 2.
     */
    public final Object model;

    /**
     * A ProductState for kind 0, a PlayerSide for 1 and a SkipDirection for 2.
     */
    public final Enum type;
    /**
     * An a_2 for kinds 0 and 2 and a c_2 for kind 1.
     */
    public final nf.e_2 lazyValue;

    /**
     * A c_2 for kinds 0 and 1, but the PlayerSide for kind 2.
     */
    public final Object content;

    /**
     * Forwarded with bit 0 set before it goes through d_2.S. For example, 6 becomes 7, and an odd
     * value stays as it is.
     */
    public final int changed;

    public final a_2 onAction;

    public ComposeDispatch(m_2 modifier, MoodDetailUiState moodDetailUiState, PlayerSide playerSide, a_2 onAction, c_2 content, c_2 lazyValue, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.model = moodDetailUiState;
        this.type = playerSide;
        this.onAction = onAction;
        this.content = content;
        this.lazyValue = lazyValue;
        this.changed = changed;
    }

    /**
     * In the skip-button form, the modifier argument is a j, and the PlayerSide is stored in
     * content rather than type.
     */
    public ComposeDispatch(j fillElementSize, SkipButtonState skipButtonState, SkipDirection skipDirection, a_2 onAction, a_2 valueChangedCallback, PlayerSide playerSide, int changed) {
        this.kind = 2;
        this.modifier = fillElementSize;
        this.model = skipButtonState;
        this.type = skipDirection;
        this.onAction = onAction;
        this.lazyValue = valueChangedCallback;
        this.content = playerSide;
        this.changed = changed;
    }

    public ComposeDispatch(m_2 modifier, UiSubscriptionProduct uiSubscriptionProduct, ProductState productState, c_2 content, a_2 onAction, a_2 valueChangedCallback, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.model = uiSubscriptionProduct;
        this.type = productState;
        this.content = content;
        this.onAction = onAction;
        this.lazyValue = valueChangedCallback;
        this.changed = changed;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changeComposing;
        o_2 composer;
        // Any kind other than 0 or 1 takes the SkipButton branch. Every branch requires the second
        // argument to be a non-null Integer, through getClass, and returns z_2.a.
        switch (kind) {
            case 0:
                composer = (o_2) obj;
                ((Integer) obj2).getClass();
                changeComposing = d_2.S(changed | 1);
                m_2 modifier = this.modifier;
                UiSubscriptionProduct model = (UiSubscriptionProduct) this.model;
                ProductState state = (ProductState) this.type;
                c_2 lambda = (c_2) this.content;
                a_2 event = this.onAction;
                a_2 valueChangedCallback = (a_2) this.lazyValue;
                UiHelpersKt.ProductItem(modifier, model, state, lambda, event, valueChangedCallback, composer, changeComposing);
                break;
            case 1:
                composer = (o_2) obj;
                ((Integer) obj2).getClass();
                changeComposing = d_2.S(changed | 1);
                m_2 modifier2 = this.modifier;
                MoodDetailUiState moodDetailUiState = (MoodDetailUiState) this.model;
                PlayerSide playerSide = (PlayerSide) this.type;
                a_2 event2 = this.onAction;
                c_2 playerStateChangingCallback = (c_2) this.content;
                c_2 lambda2 = (c_2) this.lazyValue;
                UiHelpersKt.ErrorBanner(modifier2, moodDetailUiState, playerSide, event2, playerStateChangingCallback, lambda2, composer, changeComposing);
                break;
            default:
                composer = (o_2) obj;
                ((Integer) obj2).getClass();
                changeComposing = d_2.S(changed | 1);
                j fillElementSize = (j) this.modifier;
                SkipButtonState skipButtonState = (SkipButtonState) this.model;
                SkipDirection skipDirection = (SkipDirection) this.type;
                a_2 event3 = this.onAction;
                a_2 event4 = (a_2) this.lazyValue;
                PlayerSide playerSide2 = (PlayerSide) this.content;
                PlayerControlsKt.SkipButton(fillElementSize, skipButtonState, skipDirection, event3, event4, playerSide2, composer, changeComposing);
                break;
        }
        return z_2.a;
    }
}
