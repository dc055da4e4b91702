/*
 * Receives route lifecycle events through empty defaults, so subclasses override only what they
 * need, and onRouteVolumeChanged is the one abstract method. Unless overridden, onRouteSelected
 * forwards to onRouteChanged and onRouteUnselected to onSelectedNone.
 */
package app.image;

public abstract class RouteCallback {
    
    public void onStart() {
    }

    public void onStop() {
    }
    
    public void onResume() {
    }

    public void onRouteAdded(RouteInfo route) {
    }

    public void onRouteRemoved(RouteInfo route) {
    }

    public void onRouteChanged(RouteInfo route) {
    }
    
    public void onRouteSelected(RouteProvider routeProvider, RouteInfo route, int selectedByRoute) {
        onRouteChanged(route);
    }

    public void onSelectedNone() {
    }

    public void onRouteUnselected(RouteProvider routeProvider, RouteInfo route, int reason) {
        onSelectedNone();
    }

    public abstract void onRouteVolumeChanged(RouteInfo route);

    public void onRoutePresentationChanged(RouteInfo route) {
    }

    public void onRequestFailed(RequestError error) {
    }
}
