/*
 * Mutable two-field tuple whose equality and hash are based on both fields, with null allowed in
 * either.
 */
package app.util.tuple;

public class Pair2<F, S> {
	public F first;
	public S second;

	public Pair2(F first, S second) {
		this.first = first;
		this.second = second;
	}

	private boolean equalsNullSafe(Object a, Object b) {
		return a == b || a != null && a.equals(b);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Pair2)) {
			return false;
		}
		Pair2 other = (Pair2) o;
		// Compares field by field, calling the other pair's values' equals.
		return equalsNullSafe(other.first, first) && equalsNullSafe(other.second, second);
	}

	@Override
	public int hashCode() {
		// XOR treats null as 0 and ignores order, so (a, b) and (b, a) hash alike, and (a, a)
		// hashes to 0.
		return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
	}

	@Override
	public String toString() {
		return "Pair{" + first + " " + second + "}";
	}
}
