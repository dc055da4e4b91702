package app.main;

import app.binding.FragmentBinder;
import app.binding.FragmentListener;
import app.services.MarkerComponent;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-level component that stores only the shared holder.
 */
public final class ServiceComponent implements GeneratedComponent, MarkerComponent, FragmentBinder, FragmentListener
{

    public final ComponentHolder holder;

    public ServiceComponent(final ComponentHolder holder)
    {
        this.holder = holder;
    }
}
