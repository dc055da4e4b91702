/*
 * Service-level component that keeps only the singleton holder, fixed at construction. Its body
 * defines no methods of its own.
 */
package app.main;

import app.binding.FragmentBinder;
import app.binding.FragmentListener;
import app.services.MarkerComponent;

import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent, MarkerComponent, FragmentBinder, FragmentListener
{

    public final AppComponent2 holder;

    public ServiceComponent(final AppComponent2 holder)
    {
        this.holder = holder;
    }
}
