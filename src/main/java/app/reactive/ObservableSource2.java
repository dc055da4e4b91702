/*
 * Source that pushes its values to the Consumer2 passed to subscribe.
 */
package app.reactive;

public interface ObservableSource2 {
    void subscribe(Consumer2 consumer);
}
