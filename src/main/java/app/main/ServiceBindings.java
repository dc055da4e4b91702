package app.main;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-level bindings; component points back to this instance.
 */
public final class ServiceBindings implements Ha.a_2, Ha.e_2, GeneratedComponent
{

    public final La.d_2 factory;
    public final ServiceBindings component;
    public final ComponentHolder holder;

    public ServiceBindings(final ComponentHolder holder)
    {
        this.component = this;
        this.holder = holder;
        // Wraps a new InfoProviderFactory once per ServiceBindings.
        this.factory = La.a_2.a(new InfoProviderFactory());
    }
}
