/*
 * A boolean test over two values whose types may differ.
 */
package app.predicate;

public interface BiPredicate<T1, T2> {

    boolean test(T1 t1, T2 t2);
}
