/*
 * An interface with no methods, which FragmentComponent implements.
 */
package app.main;

public interface TrackingListener {
}
