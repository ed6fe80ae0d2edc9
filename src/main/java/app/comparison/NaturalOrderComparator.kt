/*
 * Singleton comparator that calls each value's compareTo; reversed() returns the descending
 * singleton, so reversing twice gives back this object.
 */
package app.comparison

import java.util.Comparator

internal object NaturalOrderComparator: Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrderComparator
}
