/*
 * Builds one device record either from a soundbar found over Wi-Fi or from a BLE advertisement,
 * and classifies the advertisement into a device type. The BLE constructor copies the raw bytes,
 * then tries the Google Assistant, Wi-Fi speaker and multiroom checks in that order, stopping at
 * the first match, and otherwise runs the BT soundbar parse. Each check re-parses the
 * advertisement structures on its own and may set the type, model and feature fields. The public
 * predicates only read the resulting type, and parcel support carries a subset of the fields in a
 * fixed order.
 */
package ble.speaker;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import gatt.BleUuids;
import logging.Logger;
import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import app.ble.scan.AdStructure;

import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * BLE Device를 스캔한 결과
 */
@Setter
@Getter
@EqualsAndHashCode
public class DeviceScanResult implements Parcelable {
    private String label; // wifi device label
    @Setter(AccessLevel.NONE)
    private String address;
    @Setter(AccessLevel.NONE)
    private String name;
    @Setter(AccessLevel.NONE)
    private int rssi;
    /**
     * Zero when no advertisement bytes were given; it also decides whether the byte array is
     * written to or read from a parcel.
     */
    @Setter(AccessLevel.NONE)
    private int manufacturerDataLength;

    /**
     * Holds one of the TYPE constants and stays TYPE_UNKNOWN when no check in the BLE constructor
     * matches.
     */
    private int type = TYPE_UNKNOWN;

    /**
     * Stays -1 until the Wi-Fi speaker or BT soundbar parse stores a model byte.
     */
    private int modelType = -1;
    private boolean extraInfo;
    private boolean networkConnected;
    private boolean soundbarCountry;
    private boolean wowBuiltIn;
    private boolean identifyingSupported;
    private boolean thinQSupported;

    /**
     * Set only by the Wi-Fi constructor and not carried through a parcel.
     */
    @Setter(AccessLevel.NONE)
    private InetSocketAddress socketAddress;
    @Setter(AccessLevel.NONE)
    private byte[] manufacturerData;

    private static final int TYPE_UNKNOWN = 0; // uninitialized scan result
    private static final int TYPE_WIFI_DEV = 1; // wifiboard
    private static final int TYPE_WIFI_SPEAKER = 2; // wifispkr
    private static final int TYPE_BT_SOUNDBAR = 3;
    private static final int TYPE_MULTI_ROOM = 4; // ble multiroom spkr
    private static final int TYPE_GOOGLE_ASSISTANT_DEVICE = 5; // google assistant speaker

    /**
     * Mixes byte offsets into the manufacturer-specific data (the POSITION entries, 0 to 4) with
     * the values compared at those offsets.
     */
    private enum AdvertisementField {
        MANUFACTURER_ID_1_POSITION(0),
        MANUFACTURER_ID_2_POSITION(1),
        COMMON_DATA_LENGTH_CHIP_FLAG_POSITION(2),
        EXTRA_INFORMATION_POSITION(3),
        MODEL_TYPE_POSITION(4),
        LG_MANUFACTURER_ID_1(196),
        LG_MANUFACTURER_ID_2(0),
        PLATFORM_WIFI(0),
        PLATFORM_BT(1),
        MODEL_TYPE_SOUND_BAR_BASIC(32),
        MODEL_TYPE_SOUND_BAR_21_YEAR(33);

        private final int value;

        AdvertisementField(int value) {
            this.value = value;
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes. Because the byte array is present only
     * when the length is positive, a zero length leaves manufacturerData null. The feature flags
     * and socketAddress are not restored and keep their defaults.
     */
    protected DeviceScanResult(Parcel in) {
        label = in.readString();
        address = in.readString();
        name = in.readString();
        rssi = in.readInt();
        manufacturerDataLength = in.readInt();
        if (manufacturerDataLength > 0) {
            manufacturerData = new byte[manufacturerDataLength];
            in.readByteArray(manufacturerData);
        }
        modelType = in.readInt();
        type = in.readInt();
        extraInfo = in.readInt() == 1;
    }

    public static final Creator<DeviceScanResult> CREATOR = new Creator<DeviceScanResult>() {

        @Override
        public DeviceScanResult createFromParcel(Parcel in) {
            return new DeviceScanResult(in);
        }

        @Override
        public DeviceScanResult[] newArray(int size) {
            return new DeviceScanResult[size];
        }
    };
 
    /**
     * Wi-Fi discovery path, so address, RSSI and advertisement bytes keep their defaults.
     */
    public DeviceScanResult(SoundbarDevice soundbarDevice) {
        name = soundbarDevice.getHostName();
        label = soundbarDevice.getId();
        socketAddress = soundbarDevice.getAddress();
        type = TYPE_WIFI_DEV;
    }

    public DeviceScanResult(String address, String name, int rssi, byte[] data) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;

        if (data == null) {
            this.manufacturerDataLength = 0;
            this.manufacturerData = null;
        } else {
            this.manufacturerDataLength = data.length;
            this.manufacturerData = data.clone();
        }

        // The conditions short-circuit, so a Google Assistant match skips the other checks. The
        // Wi-Fi speaker check can set the type to Wi-Fi speaker and still return false when no
        // 0xFF structure exists, and in that case the soundbar parse runs afterward.
        if (Objects.nonNull(manufacturerData) &&
                !isGoogleAssistantSpeaker() &&
                !isWifiSpeaker() &&
                !isMultiroomSpeaker()) {
            parseBtSoundBar();
        }

        Logger.verbose("...%s", name);
    }

    /**
     * Sets the type to BT soundbar only when the 0xFF structure starts with the two expected
     * manufacturer ID bytes, the platform nibble is BT, the length nibble exceeds 2 and the model
     * byte is 32 or 33. Any exception, including an index past the end of a short array, is
     * printed and leaves the fields already set.
     */
    private void parseBtSoundBar() {
        try {
            Map<Integer, AdStructure> structureMap = AdStructure.parseStructures(getManufacturerData());
            if (structureMap.containsKey(0xFF)) {
                byte[] data = structureMap.get(0xFF).getData();
                if (data != null && data.length > 2 &&
                        (0xFF & data[AdvertisementField.MANUFACTURER_ID_1_POSITION.value]) == AdvertisementField.LG_MANUFACTURER_ID_1.value &&
                        (0xFF & data[AdvertisementField.MANUFACTURER_ID_2_POSITION.value]) == AdvertisementField.LG_MANUFACTURER_ID_2.value) {
                    // High nibble is the length and low nibble the platform; for example, 0x31
                    // gives length 3 and platform 1, which passes the BT test below.
                    int length = (data[AdvertisementField.COMMON_DATA_LENGTH_CHIP_FLAG_POSITION.value] & 0xF0) >> 4;
                    int platform = data[AdvertisementField.COMMON_DATA_LENGTH_CHIP_FLAG_POSITION.value] & 0x0F;
                    // Uses bit 7 of the extra byte, so 0x80 gives true.
                    setThinQSupported(((data[AdvertisementField.EXTRA_INFORMATION_POSITION.value] & 0x80) >> 7) == 1);
                    if (platform == AdvertisementField.PLATFORM_BT.value && length > 2) {
                        // The raw signed byte is stored, and values 32 and 33 are positive either
                        // way.
                        setModelType(data[AdvertisementField.MODEL_TYPE_POSITION.value]);
                        if (getModelType() == AdvertisementField.MODEL_TYPE_SOUND_BAR_BASIC.value || getModelType() == AdvertisementField.MODEL_TYPE_SOUND_BAR_21_YEAR.value) {
                            Logger.info("BT soundBar : %s", toString());
                            setType(TYPE_BT_SOUNDBAR);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the feature flags packed into the extra information and model type bytes
    private void parseExtraInformation() {
        try {
            Map<Integer, AdStructure> structureMap = AdStructure.parseStructures(getManufacturerData());
            if (structureMap.containsKey(0xFF)) {
                byte[] data = structureMap.get(0xFF).getData();
                if (data != null && data.length > 2 &&
                        (0xFF & data[AdvertisementField.MANUFACTURER_ID_1_POSITION.value]) == AdvertisementField.LG_MANUFACTURER_ID_1.value &&
                        (0xFF & data[AdvertisementField.MANUFACTURER_ID_2_POSITION.value]) == AdvertisementField.LG_MANUFACTURER_ID_2.value) {
                    // For example, an extra byte of 0x58 (0101 1000) gives wowBuiltIn 1,
                    // soundbarCountry 0, identifying 1 and thinQ 1.
                    int wowBuiltInNum = (data[AdvertisementField.EXTRA_INFORMATION_POSITION.value] & 0x40) >> 6;
                    int soundbarCountynum = (data[AdvertisementField.EXTRA_INFORMATION_POSITION.value] & 0x20) >> 5;
                    // This flag comes from bit 6 of the model type byte at offset 4, not from the
                    // extra byte.
                    int networkConnectedNum = (data[AdvertisementField.MODEL_TYPE_POSITION.value] & 0x40) >> 6;
                    int identifyingNum = (data[AdvertisementField.EXTRA_INFORMATION_POSITION.value] & 0x10) >> 4;
                    int thinQState = (data[AdvertisementField.EXTRA_INFORMATION_POSITION.value] & 0x8) >> 3;
                    setSoundbarCountry(soundbarCountynum == 1);
                    setNetworkConnected(networkConnectedNum == 1);
                    setWowBuiltIn(wowBuiltInNum == 1);
                    setIdentifyingSupported(identifyingNum == 1);
                    // This path uses bit 3 for ThinQ, while the soundbar parse uses bit 7.
                    setThinQSupported(thinQState == 1);

                    Logger.debug("%s : zzz %s",name, (data[AdvertisementField.EXTRA_INFORMATION_POSITION.value] & 0xFF));
                    Logger.info("wowBuiltInNum : %s, soundbarCountry : %s, networkConnectedState : %s, identifyingSupported : %s, thinQSupported : %s", wowBuiltInNum, soundbarCountynum, networkConnectedNum, identifyingNum, thinQState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches when AD structure type 3 begins with bytes 0xA0 0xFE and the name contains one of
     * the two prefixes. A null name or a short array throws inside the try and yields false.
     */
    private boolean isGoogleAssistantSpeaker() {
        try {
            Map<Integer, AdStructure> structureMap = AdStructure.parseStructures(getManufacturerData());
            if (structureMap.containsKey(3)) {
                byte[] data = structureMap.get(0x03).getData();
                if ((0xFF & data[0]) == 0xA0 && (0xFF & data[1]) == 0xFE) {
                    if (getName().contains("LG-") || getName().contains("LG_Speaker")) {
                        Logger.info("google assistant speaker : %s", toString());
                        setType(TYPE_GOOGLE_ASSISTANT_DEVICE);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This check has no try/catch, so an exception from parsing or UUID extraction propagates out
     * of the BLE constructor.
     */
    private boolean isMultiroomSpeaker() {
        boolean rst = false;
        Map<Integer, AdStructure> structureMap = AdStructure.parseStructures(getManufacturerData());
        UUID uuid = AdStructure.parseUuid(structureMap.get(0x07));
        if(BleUuids.MULTIROOM_SERVICE_UUID.equals(uuid)) {
            Logger.info("multiroom speaker : %s", toString());
            setType(TYPE_MULTI_ROOM);
            rst = true;
        }
        return rst;
    }

    /**
     * Compares the 128-bit UUID from AD type 0x07 and sets the type before checking for a 0xFF
     * structure. Once that structure exists it returns true even if its data is too short to read
     * the model.
     */
    private boolean isWifiSpeaker() {
        try {
            Map<Integer, AdStructure> structureMap = AdStructure.parseStructures(getManufacturerData());
            UUID uuid = AdStructure.parseUuid(structureMap.get(0x07));
            if (BleUuids.WIFI_SPEAKER_SERVICE_UUID.equals(uuid)) {
                setType(TYPE_WIFI_SPEAKER);
                if (structureMap.containsKey(0xFF)) {
                    byte[] data = structureMap.get(0xFF).getData();
                    if (data != null && data.length > 2) {
                        Logger.info("wifi speaker : %s", toString());
                        // Offset 2 is read unsigned here, and it is the same byte the soundbar
                        // parse splits into length and platform.
                        setModelType(0xFF & data[2]);
                        parseExtraInformation();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lombok's generated equals calls this, and equality covers every instance field, including
     * array contents and rssi, so the same device seen at a different signal strength is not
     * equal.
     */
    protected boolean canEqual(Object other) {
        return (other instanceof DeviceScanResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMultiroomDevice() {
        return type == TYPE_MULTI_ROOM;
    }

    public boolean isGoogleAssistantDevice() {
        return type == TYPE_GOOGLE_ASSISTANT_DEVICE;
    }

    /**
     * Excludes TYPE_WIFI_DEV and TYPE_UNKNOWN.
     */
    public boolean isSpeakerDevice() {
        return isWifiSpeakerDevice() || isMultiroomDevice() || isSoundBar() || isGoogleAssistantDevice();
    }

    public boolean isWifiSpeakerDevice() {
        return type == TYPE_WIFI_SPEAKER;
    }

    public boolean isWifiDevice() {
        return type == TYPE_WIFI_DEV;
    }

    public boolean isSoundBar() {
        return type == TYPE_BT_SOUNDBAR;
    }

    /**
     * The order must mirror the Parcel constructor; extraInfo travels as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(label);
        parcel.writeString(address);
        parcel.writeString(name);
        parcel.writeInt(rssi);
        parcel.writeInt(manufacturerDataLength);
        if (manufacturerDataLength > 0)
            parcel.writeByteArray(manufacturerData);
        parcel.writeInt(modelType);
        parcel.writeInt(type);
        parcel.writeInt(extraInfo ? 1 : 0);
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits in ASCII regardless of the device locale.
        return String.format(Locale.US, "%s [%s], RSSI %d dBm, Type %d", name, address, rssi, type);
    }
}
