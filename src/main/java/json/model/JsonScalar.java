/*
 * Holds one non-null JSON primitive, a Boolean, Number or String, and converts it on demand. The
 * numeric getters parse strings, and getAsNumber wraps a string in StringNumber. Equality compares
 * numbers by value rather than by boxed type, and hashCode follows the same split between integral
 * and other numbers.
 */
package json.model;

import internal.Checks;
import internal.StringNumber;

import java.math.BigInteger;

public final class JsonScalar extends JsonValue {

	/**
	 * BigInteger counts as integral and is compared through longValue.
	 */
	private static boolean isIntegral(JsonScalar obj) {
		return obj.value instanceof Number && (obj.value instanceof BigInteger || obj.value instanceof Long
				|| obj.value instanceof Integer || obj.value instanceof Short || obj.value instanceof Byte);
	}

	private final Object value;

	public JsonScalar(Boolean primitive) {
		this.value = Checks.checkNotNull(primitive);
	}

	public JsonScalar(Number number) {
		this.value = Checks.checkNotNull(number);
	}

	public JsonScalar(String string) {
		this.value = Checks.checkNotNull(string);
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if (this == obj) {
			equal = true;
		} else if (obj != null && getClass() == obj.getClass()) {
			JsonScalar other = (JsonScalar) obj;
			if (value == null) {
				equal = other.value == null;
			} else if (isIntegral(this) && isIntegral(other)) {
				// Integral values compare as longs, so Integer 5 equals Long 5.
				equal = getAsNumber().longValue() == other.getAsNumber().longValue();
			} else if (value instanceof Number && other.value instanceof Number) {
				// When either side is not integral, numbers compare as doubles, so Integer 1
				// equals Double 1.0; two NaN values count as equal here even though NaN == NaN is
				// false.
				double a = getAsNumber().doubleValue();
				double b = other.getAsNumber().doubleValue();
				equal = a == b || Double.isNaN(a) && Double.isNaN(b);
			} else {
				equal = value.equals(other.value);
			}
		}
		return equal;
	}

	public boolean getAsBoolean() {
		if (isBoolean()) {
			return ((Boolean) value).booleanValue();
		} else {
			// A number or string is parsed as text, and only "true" in any case gives true, so the
			// number 1 reads as false.
			return Boolean.parseBoolean(getAsString());
		}
	}

	public double getAsDouble() {
		return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
	}

	public int getAsInt() {
		return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
	}

	public long getAsLong() {
		return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
	}

	/**
	 * A string value is wrapped in StringNumber rather than parsed here.
	 */
	public Number getAsNumber() {
		return value instanceof String ? new StringNumber((String) value) : (Number) value;
	}

	public String getAsString() {
		if (isNumber()) {
			return getAsNumber().toString();
		} else if (isBoolean()) {
			return ((Boolean) value).toString();
		} else {
			return (String) value;
		}
	}

	@Override
	public int hashCode() {
		if (this.value == null) {
			return 31;
		}
		if (isIntegral(this)) {
			long value = getAsNumber().longValue();
			return (int) (value ^ (value >>> 32));
		}
		if (value instanceof Number) {
			long value = Double.doubleToLongBits(getAsNumber().doubleValue());
			return (int) (value ^ (value >>> 32));
		}
		return this.value.hashCode();
	}

	public boolean isBoolean() {
		return value instanceof Boolean;
	}

	public boolean isNumber() {
		return value instanceof Number;
	}

	public boolean isString() {
		return value instanceof String;
	}
}
