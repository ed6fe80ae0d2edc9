/*
 * Holds one device shown on the home screen, built from an Android BluetoothDevice, a Wi-Fi
 * SoundbarDevice, a BluetoothDevice2 or a stored DeviceEntry, and passed between Android
 * components as a Parcelable. deviceType decides which address identifies the device: 0 means
 * wifiAddress, any other value means bluetoothAddress. equals and hashCode key on the type plus
 * that one address, and equals also compares the on flag. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. fromHistory is not part of the parcel, so a copy read
 * back has it false.
 */
package app.home;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.device.DeviceEntry;
import logging.Logger;
import device.BluetoothDevice2;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import java.util.Date;
import java.util.Objects;

public class DeviceInfo implements Parcelable {
    // 0 for Wi-Fi, 1 for Bluetooth
    public int deviceType;
    /**
     * Comes from SoundbarDevice.modelType, from the ordinal of BluetoothDevice2's model type, or
     * from DeviceEntry.getCount() for history entries.
     */
    public int modelType;
    /**
     * Milliseconds since the epoch, from new Date() in both Bluetooth constructors or from the
     * history entry; the SoundbarDevice constructor leaves it 0.
     */
    public long timeStamp;
    public String uuid;
    public String name;
    public String wifiAddress;
    public String bluetoothAddress;
    public String modelName;
    /**
     * No constructor sets this from a source device; only setChecked and the Parcel constructor
     * change it.
     */
    public boolean checked;
    public boolean networkStandby;
    public boolean on;
    public boolean supportPowerOff;
    /**
     * Set to true only by the DeviceEntry constructor.
     */
    public boolean fromHistory;
    public boolean supportThinQ;

    public DeviceInfo() {
    }

    /**
     * On API 31 (S) and above, name takes the user-set alias; below that, name and modelName both
     * hold getName().
     */
    public DeviceInfo(@NonNull BluetoothDevice device) {
        deviceType = 1;
        name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? device.getAlias() : device.getName();
        modelName = device.getName();
        bluetoothAddress = device.getAddress();
        on = true;
        timeStamp = new Date().getTime();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; moving one field in either method
     * shifts every field after it.
     */
    protected DeviceInfo(Parcel in) {
        deviceType = in.readInt();
        modelType = in.readInt();
        timeStamp = in.readLong();
        uuid = in.readString();
        name = in.readString();
        modelName = in.readString();
        wifiAddress = in.readString();
        bluetoothAddress = in.readString();
        checked = in.readByte() != 0;
        networkStandby = in.readByte() != 0;
        on = in.readByte() != 0;
        supportPowerOff = in.readByte() != 0;
        supportThinQ = in.readByte() != 0;
    }

    public DeviceInfo(@NonNull SoundbarDevice device) {
        this.deviceType = 0;
        this.uuid = device.id;
        this.name = device.speakerName;
        this.modelName = device.nickname;
        // Resolves the device's socket address to its IP text form; timeStamp and bluetoothAddress
        // stay at their defaults here.
        wifiAddress = device.getAddress().getAddress().getHostAddress();
        this.networkStandby = device.networkStandby;
        this.modelType = device.modelType;
        this.supportPowerOff = device.supportPowerOff;
        on = true;
        this.supportThinQ = device.isLocal();
    }

    public DeviceInfo(@NonNull BluetoothDevice2 device) {
        this.deviceType = 1;
        this.bluetoothAddress = device.getAddress();
        this.name = device.getAliasOrName();
        this.modelName = device.getDeviceName();
        // Stores the enum position, so reordering the constants of that enum changes the value
        // saved for a device.
        this.modelType = device.getModelType().ordinal();
        this.supportPowerOff = device.isStandbyMode();
        on = true;
        this.timeStamp = new Date().getTime();
        this.supportThinQ = device.isFeatureAvailable();
    }

    /**
     * getPosition becomes deviceType; a type of 0 takes getModel() as the Wi-Fi address, and any
     * other type takes getKey() as the Bluetooth address, so the other address stays null.
     */
    public DeviceInfo(@NonNull DeviceEntry entry) {
        deviceType = entry.getPosition();
        uuid = entry.getName();
        if (deviceType == 0) {
            wifiAddress = entry.getModel();
        } else {
            bluetoothAddress = entry.getKey();
        }
        name = entry.getDescription();
        modelName = entry.getAddress();
        on = entry.isEnabled();
        modelType = entry.getCount();
        supportPowerOff = entry.isSelected();
        timeStamp = entry.getTimestamp();
        fromHistory = true;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getWifiAddress() {
        return wifiAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isNetworkStandby() {
        return networkStandby;
    }

    public boolean isWifi() {
        // A deviceType other than 0 or 1 makes both isWifi and isBluetooth false.
        return deviceType == 0;
    }

    public boolean isBluetooth() {
        return deviceType == 1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSupportPowerOff() {
        return supportPowerOff;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getModelType() {
        return modelType;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }

    public boolean isSupportThinQ() {
        return supportThinQ;
    }

    @Override
    public String toString() {
        return "Device(" +
                "deviceType=" + getDeviceType() + ", " +
                "modelType=" + getModelType() + ", " +
                "timeStamp=" + getTimeStamp() + ", " +
                "uuid=" + getUuid() + ", " +
                "name=" + getName() + ", " +
                "wifiAddress=" + getWifiAddress() + ", " +
                "bluetoothAddress=" + getBluetoothAddress() + ", " +
                "modelName=" + getModelName()+ ", " +
                "checked=" + isChecked() + ", " +
                "isNetworkStandby=" + isNetworkStandby() + ", " +
                "isOn=" + isOn() + ", " +
                "isSupportPowerOff=" + isSupportPowerOff()+ ", " +
                "fromHistory=" + isFromHistory()+ ", " +
                "isSupportThinQ=" + isSupportThinQ()+ ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Picks the address by the other device's type; equals calls it only after both types have
     * matched, so either side's type gives the same choice.
     */
    private boolean isSameAddress(DeviceInfo other) {
        boolean sameAddress;

        if (other.getDeviceType() == 0) {
            sameAddress = Objects.equals(wifiAddress, other.wifiAddress);
        } else {
            sameAddress = Objects.equals(bluetoothAddress, other.bluetoothAddress);
            Logger.debug("  checkAddress() %s", sameAddress);
        }

        return sameAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInfo that = (DeviceInfo) o;
        Logger.debug("equals() %s %s %s %s", name, that.name, on, that.on);

        return deviceType == that.deviceType &&
                isSameAddress(that) &&
                on == that.on;
    }

    @Override
    public int hashCode() {
        // Leaves out on and the unused address, which keeps it consistent with equals, since equal
        // objects share the same type and address.
        return isWifi() ? Objects.hash(deviceType, wifiAddress) : Objects.hash(deviceType, bluetoothAddress);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeInt(deviceType);
        dest.writeInt(modelType);
        dest.writeLong(timeStamp);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(modelName);
        dest.writeString(wifiAddress);
        dest.writeString(bluetoothAddress);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(networkStandby ? 1 : 0);
        dest.writeInt(on ? 1 : 0);
        dest.writeInt(supportPowerOff ? 1 : 0);
        dest.writeInt(supportThinQ ? 1 : 0);
    }

    /**
     * Android uses this creator to rebuild DeviceInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
