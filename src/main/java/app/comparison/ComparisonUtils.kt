/*
 * Compares nullable Comparable values with an unchecked cast and exposes one shared natural-order
 * comparator typed for any T.
 */
package app.comparison

import java.util.Comparator

// Nulls sort before any non-null value
fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // The identity check makes two nulls compare equal.
    if(a === b) return 0
    if(a == null) return -1
    if(b == null) return 1

    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
fun <T: Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
