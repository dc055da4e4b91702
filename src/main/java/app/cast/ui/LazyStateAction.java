/*
 * Builds a no-argument click action that, when run, either requests a dialog or reports an item
 * click on the handler, which it casts to MaxiPlayerViewModel. Two constructors set $r8$classId to
 * 0 or 1, and invoke switches on it. actual chooses the dialog path and isSubscribed the click
 * path; with both false nothing happens. The item field holds a Function0 for selector 0 and a
 * CastingState for selector 1.
 */
package app.cast.ui;

import analytics.TimelineSource;

import app.availability.CastItemAvailability;

import app.cast.ui2.MaxiPlayerViewModel;

import app.cast2.CastingState;

import app.dialog.ContainerViewModel;

import app.ui.callbacks.ClickHandler;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LazyStateAction implements Function0 {
    public final int $r8$classId;
    public final boolean actual;
    /**
     * Cast to MaxiPlayerViewModel in invoke, so any other ClickHandler throws ClassCastException
     * on whichever path is taken.
     */
    public final ClickHandler callbacks;
    public final ContainerViewModel eventSink;
    public final Object item;
    public final boolean isSubscribed;
    public final CastItem loadFailed;

    public LazyStateAction(boolean z, CastItem castItem, ClickHandler clickHandler, ContainerViewModel containerViewModel, boolean z2, CastingState castingState) {
        this.$r8$classId = 1;
        this.actual = z;
        this.loadFailed = castItem;
        this.callbacks = clickHandler;
        this.eventSink = containerViewModel;
        this.isSubscribed = z2;
        this.item = castingState;
    }

    @Override
    public final Object invoke() {
        TimelineSource timelineSource;
        switch (this.$r8$classId) {
            case 0: {
                boolean z = this.actual;
                CastItem castItem = this.loadFailed;
                ClickHandler clickHandler = this.callbacks;
                if (z) {
                    int iOrdinal = castItem.ordinal();
                    // Ordinal 1 gives EQUALIZER, 3 or 4 FAV, 5 or 6 NEWS, 7 SLEEPTIMER, and any
                    // other ordinal gives null, which reaches showDialog as is; e.g. ordinal 4
                    // yields FAV. The stored Function0 runs before the dialog is requested.
                    timelineSource = iOrdinal != 1
                            ? iOrdinal != 3 && iOrdinal != 4
                            ? iOrdinal != 5 && iOrdinal != 6 ? iOrdinal != 7 ? null : TimelineSource.SLEEPTIMER : TimelineSource.NEWS
                            : TimelineSource.FAV : TimelineSource.EQUALIZER;
                    ((Function0) this.item).invoke();
                    ((MaxiPlayerViewModel) clickHandler).showDialog(this.eventSink, timelineSource);
                } else if (this.isSubscribed) {
                    ((MaxiPlayerViewModel) clickHandler).onItemClicked(castItem);
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean z2 = this.actual;
                CastItem castItem2 = this.loadFailed;
                ClickHandler clickHandler2 = this.callbacks;
                if (z2) {
                    int iOrdinal2 = castItem2.ordinal();
                    // Same mapping without the FAV branch, so ordinals 3 and 4 give null here.
                    timelineSource = iOrdinal2 != 1
                            ? iOrdinal2 != 5 && iOrdinal2 != 6 ? iOrdinal2 != 7 ? null : TimelineSource.SLEEPTIMER : TimelineSource.NEWS
                            : TimelineSource.EQUALIZER;
                    ((MaxiPlayerViewModel) clickHandler2).showDialog(this.eventSink, timelineSource);
                } else if (this.isSubscribed) {
                    // Unlike selector 0, the click is forwarded only when CastItemAvailability
                    // accepts the item for the stored CastingState.
                    if (CastItemAvailability.isAvailableInState(castItem2, (CastingState) this.item)) {
                        ((MaxiPlayerViewModel) clickHandler2).onItemClicked(castItem2);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public LazyStateAction(boolean z, CastItem castItem, Function0 clickCallback, ClickHandler clickHandler, ContainerViewModel containerViewModel, boolean z2) {
        this.$r8$classId = 0;
        this.actual = z;
        this.loadFailed = castItem;
        this.item = clickCallback;
        this.callbacks = clickHandler;
        this.eventSink = containerViewModel;
        this.isSubscribed = z2;
    }
}
