/*
 * Builds the event records that connections and the firmware sender hand to listeners and
 * callbacks. Each message pairs a device with a MessageType and may carry two ints, a payload
 * object, a Bundle and an SppPacket. All of these are set on a Builder and copied once when build
 * runs. The static builder methods are the usual entry points, and the Builder constructors do the
 * same thing.
 */
package app.soundbar.spp;

import device.BluetoothDevice2;
import android.os.Bundle;

public class ConnectionMessage {

    public final BluetoothDevice2 deviceInfo;
    public final MessageType type;
    public final Bundle bundle;
    /**
     * Holds the SppPacket given to builderWithListener or Builder.setPacket. It is null otherwise.
     */
    public final SppPacket listener;

    /**
     * Both ints are -1 unless the builder set them.
     */
    public final int arg1;
    public final int arg2;
    public final Object payload;

    /**
     * Only Builder.build calls this constructor. The fields are final, but the Bundle and payload
     * are held by reference, so changes to those objects after build are still visible through the
     * message.
     */
    private ConnectionMessage(Builder b) {
        this.deviceInfo = b.deviceInfo;
        this.type = b.type;
        this.arg1 = b.arg1;
        this.arg2 = b.arg2;
        this.payload = b.payload;
        this.bundle = b.bundle;
        this.listener = b.listener;
    }

    public static Builder builder(BluetoothDevice2 deviceInfo, MessageType msgType) {
        return new Builder(deviceInfo, msgType);
    }

    /**
     * Returns a Builder with the packet already attached. No message exists until build is called.
     */
    public static Builder builderWithListener(
            BluetoothDevice2 deviceInfo, MessageType msgType, SppPacket listener) {
        return new Builder(deviceInfo, msgType, listener);
    }

    /**
     * Kinds of events a message can carry. SppConnection sends the DEVICE_* values when a connect
     * starts, fails or is lost.
     */
    public enum MessageType {
        ARC_CONNECT_STATE,
        AUDIO_INFO,
        CURRENT_MODE,

        // Device
        DEVICE_CONNECT_FAIL,   // failed on bt
        DEVICE_CONNECTED,      // connected on bt
        DEVICE_CONNECTING,     // connecting on bt socket
        DEVICE_DISCONNECTED,   // disconnected on bt

        EMERGENCY_UPDATE,
        EXTENDED_SUPPORTED_FEATURE_2,

        // Firmware Update
        FIRMWARE_SEND_TO_SPEAKER_COMPLETE,
        FIRMWARE_SEND_TO_SPEAKER_READY,
        FIRMWARE_UPDATE_SPP_TRANSFER_END_CHECK,
        FIRMWARE_UPDATE_COMPLETE,
        FIRMWARE_UPDATE_FAIL,
        FIRMWARE_UPDATE_AVAILBLE_BUFFER_SIZE,
        FIRMWARE_UPDATE_INFO,

        LGTV_CONNECT_STATE,
        LIGHTING_EFFECT,
        LIGHTING_EFFECT_CREATE,
        MEDIA_FILE_LIST_IN_FOLDER_CREATE,
        MEDIA_FOLDER_LIST_CREATE,
        MEDIA_INFO,
        MEDIA_LIST_INFO,
        MEDIA_PLAY_INFO,
        MEDIA_PLAY_STATE,
        MEDIA_PLAY_TIME,
        MODEL_TYPE_INFO_NEW,
        FIRST_OPP_SEND,
        OPP_COMPLETE,
        OPP_SEND,
        SPP_COMPLETE,
        SPP_SEND,
        OPTICAL_CONNECT_STATE,
        RADIO_CLEAR_PRESET,
        RADIO_INFO,
        RADIO_PRESET_DELETE,
        RADIO_PRESET_LIST,
        RADIO_STORE_PRESET,
        REPEAT_SHUFFLE_MODE,
        RUN_CDN_VERSION_CHECK,
        RUN_MODEL_IMAGE_VERSION_CHECK,
        SETTING,
        SETTING_CREATE,
        SETTING_LEVEL,
        SLEEP_TIMER,
        SMART_DIAGNOSIS,
        SMART_DIAGNOSIS_A2DP_STATE,
        SOUND_EFFECT,
        SOUND_EFFECT_CREATE,
        STORAGE_STATE,
        TONE_CONTROL,
        VOLUME_CONTROL,
        /**
         * FirmwareSender sends this when the firmware file is missing or cannot be read, when its
         * wait is interrupted, or when it is stopped before the whole file has been read.
         */
        MESSAGE_SEND_FAIL,

        // RearSpeaker LR Channel Change Info
        REAR_SPEAKER_CHANNEL_L_R_CHANGE,

        // Brarolin
        BRAROLIN_CONNECTED,
        BRAROLIN_DISCONNECTED,
        BRAROLIN_UNSTABLE_ERROR,

        // RearSpeaker
        REAR_CONNECTED,
        REAR_DISCONNECTED,
        REAR_UNSTABLE_ERROR,

        // RearSpeaker Left
        REAR_L_CONNECTED,
        REAR_L_DISCONNECTED,
        REAR_L_UNSTABLE_ERROR,

        // RearSpeaker Right
        REAR_R_CONNECTED,
        REAR_R_DISCONNECTED,
        REAR_R_UNSTABLE_ERROR,

        // EQ
        NIGHT_TIME,
        MUTE,
        BRAROLIN_LEVEL,
        REAR_LEVEL,
        UPWARD_LEVEL,

        SIDE_LEVEL,
        CENTER_LEVEL,
        AUTO_POWER,
        SURROUND_SETTING,
        SOUND_FEEDBACK,
        TV_REMOTE,
        LED_DISPLAY,
        PLAYER_PLAY,
        PLAYER_PAUSE
    }

    /**
     * The device and type are fixed when the Builder is made. Every other field is optional, and
     * each setter returns this so calls can be chained.
     */
    public static class Builder {
        private final BluetoothDevice2 deviceInfo;
        private final MessageType type;
        private int arg1 = -1;
        private int arg2 = -1;
        private Object payload = null;
        private Bundle bundle = null;
        private SppPacket listener = null;

        public Builder(BluetoothDevice2 deviceInfo, MessageType msgType) {
            this.deviceInfo = deviceInfo;
            this.type = msgType;
        }

        /**
         * Same result as builder(deviceInfo, msgType).setPacket(listener).
         */
        public Builder(BluetoothDevice2 deviceInfo, MessageType msgType, SppPacket listener) {
            this.deviceInfo = deviceInfo;
            this.type = msgType;
            this.listener = listener;
        }

        public Builder arg1(int arg1) {
            this.arg1 = arg1;
            return this;
        }

        /**
         * Each call creates a new message from the Builder's current values, so one Builder can
         * produce several messages. Setting a field later does not change the int or reference
         * fields of messages already built.
         */
        public ConnectionMessage build() {
            return new ConnectionMessage(this);
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        /**
         * Replaces any packet given to the three-argument constructor. Passing null clears it.
         */
        public Builder setPacket(SppPacket listener) {
            this.listener = listener;
            return this;
        }
    }
}
