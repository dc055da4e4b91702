/*
 * One-method callback that receives a single value of any type.
 */
package app.reactive;

public interface Consumer2 {
    void accept(Object obj);
}
