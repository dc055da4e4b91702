/*
 * Carries a resumed result back into SettingsViewModel's awaitNotificationState accessor with
 * itself as the continuation. It records the result and sets the top bit of labelBits before
 * re-entering.
 */
package app.settings3;

import continuations.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final SettingsViewModel owner;
    public SettingsViewModel viewModel;

    public ViewModelContinuation(
            SettingsViewModel provider, ContinuationImpl completion) {
        super(completion);
        this.owner = provider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, leaving any lower bits of labelBits
        // intact.
        this.labelBits |= Integer.MIN_VALUE;
        return SettingsViewModel.access$awaitNotificationState(
                owner, this);
    }
}
