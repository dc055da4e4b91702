/*
 * Menu or button action for MainFragment: it launches one of two coroutines on the main view
 * model's scope. Both read the main and shared view models from the fragment at invoke time, not
 * at construction.
 */
package app.main;

import app.dialog.ContainerViewModel;

import de.bellarex.app.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FragmentActionCallback implements Function0
{
    public final int action;

    public final MainFragment fragment;

    public FragmentActionCallback(MainFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        // Action 0 starts a RetrySyncStateCoroutine job, and any other value runs
        // stateUpdateCoroutine. Both get the same pair of view models.
        switch (action) {
            case 0: {
                MainFragment fragment = this.fragment;
                MainViewModel mainVM = fragment.getMainViewModel();
                ContainerViewModel containerVM = fragment.getSharedViewModel();
                RetrySyncStateCoroutine job = new RetrySyncStateCoroutine(containerVM, mainVM);
                // launch returns at once, so invoke gives back Unit without waiting.
                // EmptyCoroutineContext adds nothing to the scope's own context.
                BuildersKt.launch(mainVM.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return Unit.INSTANCE;
            }
            default: {
                MainFragment fragment = this.fragment;
                MainViewModel mainVM2 = fragment.getMainViewModel();
                ContainerViewModel containerVM2 = fragment.getSharedViewModel();
                BuildersKt.launch(mainVM2.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> StateUpdateCoroutineKt.stateUpdateCoroutine(containerVM2, mainVM2, continuation));
                return Unit.INSTANCE;
            }
        }
    }
}
