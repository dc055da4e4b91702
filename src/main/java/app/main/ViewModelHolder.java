/*
 * Wraps one DependencyProvider, fixed at construction, in a final field.
 */
package app.main;

public final class ViewModelHolder {
    public final DependencyProvider viewModel;

    public ViewModelHolder(DependencyProvider vm) {
        this.viewModel = vm;
    }
}
