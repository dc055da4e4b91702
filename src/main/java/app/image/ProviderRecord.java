/*
 * Pairs one route provider with its callback and keeps a mutable selector, flags and version,
 * starting from the shared empty selector.
 */
package app.image;

public final class ProviderRecord {
    
    public final RouteProvider provider;
    public final RouteCallback callback;
    public RouteSelector selector;
    public int flags;
    public long version;
    
    public ProviderRecord(RouteProvider routeProvider, RouteCallback callback) {
        this.provider = routeProvider;
        this.callback = callback;
        this.selector = RouteSelector.EMPTY;
    }
}
