/*
 * Static null-safe equality, three-way comparison and argument checks, plus one shared equality
 * predicate.
 */
package app.util.functional;

import app.predicate.BinaryPredicate;

public final class ObjectUtils {

    /**
     * One stateless instance is shared. getEqualsPredicate's unchecked cast is harmless because
     * test accepts any Object.
     */
    static final BinaryPredicate<Object, Object> EQUALS_PREDICATE = new EqualsPredicate();

    static final class EqualsPredicate implements BinaryPredicate<Object, Object> {

        @Override
        public boolean test(Object t1, Object t2) {
            return equalsObjects(t1, t2);
        }
    }


    public static int compareInts(int x, int y) {
        // Returns only -1, 0 or 1 and never subtracts. For compareInts(Integer.MIN_VALUE, 1), x -
        // y would wrap to a positive value, but this returns -1.
        return (x < y) ? -1 : ((x > y) ? 1 : 0);
    }

    public static int compareLongs(long x, long y) {
        return (x < y) ? -1 : ((x > y) ? 1 : 0);
    }

    public static boolean equalsObjects(Object first, Object second) {
        // Two nulls are equal, and null against non-null is false; otherwise the result comes from
        // first's equals.
        return (first == second) || (first != null && first.equals(second));
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static int requirePositive(int value, String parameterName) {
        // Zero is rejected too. A call with value 0 and name "count" throws "count > 0 required
        // but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(parameterName + " > 0 required but it was " + value);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public static <T> BinaryPredicate<T, T> getEqualsPredicate() {
        return (BinaryPredicate<T, T>)EQUALS_PREDICATE;
    }
}
