/*
 * Runs stream-mode work on the view model's coroutine scope. invoke builds a NodeOps from a
 * StreamMode, the stored session and the view model, passes it to Lf.E_2.v with
 * viewModel.coroutineScope, null and 3, and returns nf.z_2.a. The constructor's last argument
 * decides the mode: 0 selects FREE and any other value selects LIVE.
 */
package app.cast.ui2;

import app.dialog.ContainerViewModel;
import app.player2.StreamMode;

public final class FreeLiveCoroutineLauncher implements Af.a_2 {
    public final MaxiPlayerViewModel viewModel;
    public final ContainerViewModel session;
    public final int kind;

    /**
     * param is stored as kind. Only 0 is tested, so 1 or any other number takes the live path.
     */
    public FreeLiveCoroutineLauncher(MaxiPlayerViewModel viewModel, ContainerViewModel session, int param) {
        super();
        kind = param;
        this.viewModel = viewModel;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        int index = 3;
        switch (kind) {
            case 0:
                Object UNIT = nf.z_2.a;
                StreamMode playerType = StreamMode.FREE;

                ContainerViewModel containerVM = this.session;
                MaxiPlayerViewModel viewModel = this.viewModel;

                NodeOps join = new NodeOps(playerType, containerVM, viewModel, null);
                Lf.E_2.v(viewModel.coroutineScope, null, join, index);
                return UNIT;
            // Every kind other than 0 falls out of the switch into the LIVE code below. For
            // example, kind 1 builds NodeOps(LIVE, session, viewModel, null).
            default:
        }

        Object UNIT = nf.z_2.a;
        StreamMode playerType = StreamMode.LIVE;

        ContainerViewModel containerVM = this.session;
        MaxiPlayerViewModel viewModel = this.viewModel;

        NodeOps join = new NodeOps(playerType, containerVM, viewModel, null);
        Lf.E_2.v(viewModel.coroutineScope, null, join, index);
        return UNIT;
    }
}
