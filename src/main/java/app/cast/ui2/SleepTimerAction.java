/*
 * A no-argument callback that reports a sleep timer click. It casts the stored DetailCallbacks to
 * MaxiPlayerViewModel and calls onItemClicked with CastItem.Sleeptimer, and both kind branches do
 * the same.
 */
package app.cast.ui2;

import app.cast.ui.CastItem;
import detail.DetailCallbacks;

public final class SleepTimerAction implements Af.a_2 {
    public final int kind;
    public final DetailCallbacks viewModel;

    public SleepTimerAction(DetailCallbacks viewModel, int param) {
        super();
        kind = param;
        this.viewModel = viewModel;
    }

    /**
     * The stored callbacks must be a MaxiPlayerViewModel, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                CastItem item = CastItem.Sleeptimer;
                ((MaxiPlayerViewModel)viewModel).onItemClicked(item);
                return nf.z_2.a;
            default:
        }
        CastItem item = CastItem.Sleeptimer;
        ((MaxiPlayerViewModel) this.viewModel).onItemClicked(item);
        return nf.z_2.a;
    }
}
