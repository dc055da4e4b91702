/*
 * Stores the arguments for one of three UI calls and makes that call when invoked. Each
 * constructor fills the shared fields and fixes $r8$classId at 0, 1 or 2, and invoke switches on
 * that value to cast the fields back. The fields are then passed to CastContentKt.ItemList,
 * CastContentKt.ItemCard or BookmarkContentKt.BookmarkContent. The first invoke argument is cast
 * to T.o_2 and the second is ignored. Because the fields are typed Object, their meaning depends
 * on the selector: for example completed is a Function0 for 0 and 2 but a CastItem for 1.
 */
package app.cast.ui;

import app.bookmarks.BookmarkContentKt;

import app.cast2.CastingState;

import app.cast2.ConnectionState;

import app.dialog.ContainerViewModel;

import app.favorites.FavoritesUiState;

import app.ui.callbacks.ClickHandler;

import app.ui.semantics.PlayerSide;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class DeferredAction implements Function2 {
    /**
     * Set once by whichever constructor ran, so invoke always casts the fields the way that same
     * constructor filled them.
     */
    public final int $r8$classId;
    public final Object callbacks;
    public final Object callbacks1;
    public final Object callbacks2;
    public final Object completed;
    /**
     * Passed on with bit 0 forced on before T.d_2.S sees it: 6 becomes 7 and 7 stays 7.
     */
    public final int flags;
    public final f0.m_2 host;
    public final Object items;
    public final Object messages;

    /**
     * Selector 0: the list, handler, ContainerViewModel, CastingState, callback and
     * FunctionViewModel land in messages, callbacks, callbacks1, callbacks2, completed and items
     * in that order.
     */
    public DeferredAction(f0.m_2 modifier, ArrayList arrayList, ClickHandler clickHandler, ContainerViewModel containerViewModel, CastingState castingState, Function0 clickCallback, FunctionViewModel functionViewModel, int i) {
        this.$r8$classId = 0;
        this.host = modifier;
        this.messages = arrayList;
        this.callbacks = clickHandler;
        this.callbacks1 = containerViewModel;
        this.callbacks2 = castingState;
        this.completed = clickCallback;
        this.items = functionViewModel;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0: {
                T.o_2 composer = (T.o_2) obj;
                int iS = T.d_2.S(this.flags | 1);
                CastContentKt.ItemList(this.host, (ArrayList) this.messages, (ClickHandler) this.callbacks, (ContainerViewModel) this.callbacks1, (CastingState) this.callbacks2, (Function0) this.completed, (FunctionViewModel) this.items, composer, iS);
                return Unit.INSTANCE;
            }
            case 1: {
                T.o_2 composer2 = (T.o_2) obj;
                int iS2 = T.d_2.S(this.flags | 1);
                // Case 1 reads messages as the ExtendedFunctionUiState, completed as the CastItem
                // and items as the ConnectionState.
                CastContentKt.ItemCard(this.host, (ExtendedFunctionUiState) this.messages, (CastItem) this.completed, (ClickHandler) this.callbacks, (ContainerViewModel) this.callbacks1, (ConnectionState) this.items, (CastingState) this.callbacks2, composer2, iS2);
                return Unit.INSTANCE;
            }
            // Any selector other than 0 and 1 lands here; only the third constructor sets one,
            // namely 2.
            default: {
                T.o_2 composer3 = (T.o_2) obj;
                int iS3 = T.d_2.S(this.flags | 1);
                BookmarkContentKt.BookmarkContent(this.host, (FavoritesUiState) this.messages, (PlayerSide) this.callbacks, (Function0) this.completed, (Af.c_2) this.callbacks1, (Af.c_2) this.callbacks2, (Af.c_2) this.items, composer3, iS3);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Selector 1 puts the CastItem in completed and the ConnectionState in items, unlike the other
     * two constructors.
     */
    public DeferredAction(f0.m_2 modifier, ExtendedFunctionUiState extendedFunctionUiState, CastItem castItem, ClickHandler clickHandler, ContainerViewModel containerViewModel, ConnectionState connectionState, CastingState castingState, int i) {
        this.$r8$classId = 1;
        this.host = modifier;
        this.messages = extendedFunctionUiState;
        this.completed = castItem;
        this.callbacks = clickHandler;
        this.callbacks1 = containerViewModel;
        this.items = connectionState;
        this.callbacks2 = castingState;
        this.flags = i;
    }

    /**
     * Selector 2: the three Af.c_2 values go to callbacks1, callbacks2 and items, and are passed
     * on in that order.
     */
    public DeferredAction(f0.m_2 modifier, FavoritesUiState favoritesUiState, PlayerSide playerSide, Function0 clickCallback, Af.c_2 firstCallback, Af.c_2 secondCallback, Af.c_2 thirdCallback, int i) {
        this.$r8$classId = 2;
        this.host = modifier;
        this.messages = favoritesUiState;
        this.callbacks = playerSide;
        this.completed = clickCallback;
        this.callbacks1 = firstCallback;
        this.callbacks2 = secondCallback;
        this.items = thirdCallback;
        this.flags = i;
    }
}
