package app.main;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

/**
 * Every get call returns a new RetainedLifecycleImpl.
 */
public final class InfoProviderFactory implements Provider<Object>
{

    @Override
    public final Object get()
    {
        return new RetainedLifecycleImpl();
    }
}
