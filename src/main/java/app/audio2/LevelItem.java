/*
 * Holds an adjustable level: a fixed type tag, a minimum and maximum, a unit, and a current value
 * that is the only mutable part. Equality and hashing cover all five fields, and LevelUnit.format
 * turns a value into text, adding the unit's string resource when the unit is not NONE.
 */
package app.audio2;

import android.content.Context;

public class LevelItem<T> {
    private final T type;
    private final int minValue;
    private final int maxValue;
    /**
     * Starts at 0 whatever the range; setValue stores any int without checking it against minValue
     * or maxValue.
     */
    private int value = 0;
    private final LevelUnit unitInfo;

    public LevelItem(T type, int minValue, int maxValue, LevelUnit unitInfo) {
        this.type = type;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unitInfo = unitInfo;
    }

    /**
     * Subclasses can override this to refuse equality with plain LevelItems; equals asks the other
     * object, so both sides must agree.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LevelItem;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public T getType() {
        return this.type;
    }

    public LevelUnit getUnitInfo() {
        return this.unitInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof LevelItem)) {
            return false;
        }

        LevelItem<?> other = (LevelItem<?>) o;

        if (!other.canEqual(this)) {
            return false;
        }

        // The mutable value is compared too, so two items with the same type, range and unit stop
        // being equal, and differ in hash, once their values differ.
        if (this.getValue() != other.getValue()) {
            return false;
        }
        if (this.getMinValue() != other.getMinValue()) {
            return false;
        }
        if (this.getMaxValue() != other.getMaxValue()) {
            return false;
        }
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
            return false;
        }
        Object this$unitInfo = this.getUnitInfo();
        Object other$unitInfo = other.getUnitInfo();
        if (this$unitInfo == null ? other$unitInfo != null : !this$unitInfo.equals(other$unitInfo)) {
            return false;
        }
        return true;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // Seeds 1 and folds each field in with factor 59, using 43 for a null type or unit; for
        // example value 0, min 0 and max 0 give 59, then 3481, then 205379 before type and unit
        // are added.
        int result = 1;
        result = result * 59 + getValue();
        result = result * 59 + getMinValue();
        result = result * 59 + getMaxValue();
        Object $type = getType();
        result = result * 59 + ($type == null ? 43 : $type.hashCode());
        Object $unitInfo = getUnitInfo();
        result = result * 59 + ($unitInfo == null ? 43 : $unitInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LevelItem(type=" + getType() + ", value=" + getValue() + ", minValue=" + getMinValue() + ", maxValue=" + getMaxValue() + ", unitInfo=" + getUnitInfo() + ")";
    }

    public enum LevelUnit {
        NONE(-1),
        dB(2131756050),
        MS(2131756061);

        private final int unitResId;

        LevelUnit(int unitResId) {
            this.unitResId = unitResId;
        }

        public static String format(Context context, LevelUnit unitInfo, int value) {
            // NONE's -1 is never passed to getString; its values print as bare numbers, so 5
            // becomes "5". A null unitInfo fails with NullPointerException on the next line.
            if (unitInfo == NONE) {
                return String.valueOf(value);
            }
            // The unit's string resource acts as a format string with the value as its one
            // argument.
            return context.getString(unitInfo.unitResId, Integer.valueOf(value));
        }
    }
}
