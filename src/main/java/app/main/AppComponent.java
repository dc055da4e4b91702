package app.main;

import app.callbacks.LoadHolder;
import app.startup.StartupObserver;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Component holding the shared holder and service bindings; component refers back to this
 * instance.
 */
public final class AppComponent implements Ga.a_2, Ga.h_2, Ha.g_2, GeneratedComponent, SettingsViewModel, StartupObserver
{
    public final AppComponent component = this;
    public final ComponentHolder holder;
    public final ServiceBindings bindings;


    public AppComponent(final ComponentHolder holder, final ServiceBindings bindings)
    {
        this.holder = holder;
        this.bindings = bindings;
    }

    /**
     * Builds a fresh 29-entry map of fixed keys, each set to TRUE, on every call.
     */
    public final La.b_2 buildTrackingMap()
    {
        // The expected size 29 matches the number of put calls below, so adding a key means
        // raising it.
        Z6.r_2.e(29, "expectedSize");
        LoadHolder builder = new LoadHolder(29);
        Boolean enabled = Boolean.TRUE;
        builder.put("lc.v", enabled);
        builder.put("Rd.h", enabled);
        builder.put("vd.i", enabled);
        builder.put("bc.f", enabled);
        builder.put("ab.y", enabled);
        builder.put("ud.g", enabled);
        builder.put("Cd.i", enabled);
        builder.put("Dd.s", enabled);
        builder.put("mc.z", enabled);
        builder.put("Pd.h", enabled);
        builder.put("kc.A", enabled);
        builder.put("Qb.g", enabled);
        builder.put("Ma.J", enabled);
        builder.put("Ma.v0", enabled);
        builder.put("xd.a0", enabled);
        builder.put("Id.p", enabled);
        builder.put("oc.m", enabled);
        builder.put("qc.i", enabled);
        builder.put("Td.h", enabled);
        builder.put("md.D", enabled);
        builder.put("ud.i", enabled);
        builder.put("Vd.l", enabled);
        builder.put("tc.p", enabled);
        builder.put("Md.w", enabled);
        builder.put("Nd.m", enabled);
        builder.put("Qd.m", enabled);
        builder.put("Ld.K", enabled);
        builder.put("Jd.e", enabled);
        builder.put("Wd.m", enabled);
        Z6.O map = builder.build();
        return new La.b_2(map);
    }
}
