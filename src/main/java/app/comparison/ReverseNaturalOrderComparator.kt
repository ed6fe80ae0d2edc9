/*
 * Singleton comparator that orders values descending by calling b.compareTo(a); reversed() returns
 * NaturalOrderComparator, so the two objects point at each other.
 */
package app.comparison

import java.util.Comparator

internal object ReverseNaturalOrderComparator: Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
