/*
 * Holds one BLE scan hit: the device, its RSSI and the raw record bytes. Equality covers all
 * three, and the record array is compared and hashed by content.
 */
package app.ble.scan;

import java.util.Arrays;

import com.polidea.rxandroidble2.RxBleDevice;

public class ScanData {

    public RxBleDevice device;

    public int rssi;

    public byte[] scanRecord;

    public ScanData(RxBleDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * equals also asks the other object's canEqual, so a subclass that overrides this can refuse
     * equality in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ScanData;
    }

    public RxBleDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        // Returns the stored array itself, not a copy.
        return scanRecord;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ScanData)) {
            return false;
        }
        final ScanData other = (ScanData) object;
        if (!other.canEqual(this)) {
            return false;
        }
        if (this.getRssi() != other.getRssi()) {
            return false;
        }
        final Object this$device2 = this.getDevice();
        final Object other$device2 = other.getDevice();
        if (this$device2 == null) {
            if (other$device2 == null) {
                // When both devices are null, or the devices are equal, the records decide; two
                // null records count as equal.
                return Arrays.equals(this.getScanRecord(),
                        other.getScanRecord());
            }
        } else if (this$device2.equals(other$device2)) {
            return Arrays.equals(this.getScanRecord(),
                    other.getScanRecord());
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getRssi();
        final Object $device2 = this.getDevice();
        // For example, rssi -60 with a null device and a null record gives 1*59-60 = -1, then
        // -1*59+43 = -16, then -16*59+0 = -944.
        result = result * PRIME + ($device2 == null ? 43 : $device2.hashCode());
        result = result * PRIME + Arrays.hashCode(this.getScanRecord());
        return result;
    }

    @Override
    public String toString() {
        return "ScanData(device=" + this.getDevice() + ", rssi=" + this.getRssi() + ", scanRecord=" + Arrays.toString(this.getScanRecord()) + ")";
    }

}
