/*
 * Activity-retained component that keeps the singleton holder, a reference to itself, and a
 * memoized provider of RetainedLifecycleImpl.
 */
package app.main;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ServiceBindings implements ActivityRetainedComponent, GeneratedComponent
{

    public final Provider<Object> factory;
    public final ServiceBindings component;
    public final AppComponent2 holder;

    public ServiceBindings(final AppComponent2 holder)
    {
        this.component = this;
        this.holder = holder;
        // DoubleCheck caches the first object that InfoProviderFactory returns, so every later get
        // on factory yields that same RetainedLifecycleImpl.
        this.factory = DoubleCheck.provider(new InfoProviderFactory());
    }
}
