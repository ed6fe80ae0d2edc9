/*
 * Single-method contract that produces a value of type T.
 */
package stream;

public interface Factory<T> {
    T create();
}
