/*
 * Connects the radio screen to a Bluetooth-bound device, using the deviceService and device fields
 * inherited from BaseDeviceBinder. Each user action becomes a device request, and it is sent only
 * when both fields are non-null. Device replies come into onMessage, which copies device state
 * into the shared uiData and calls the matching RadioView callback. refreshPresets rebuilds the
 * preset items and wires their clicks back to changePreset and confirmDeletePreset. After release
 * the view is null, and onMessage then ignores every message.
 */
package app.radio;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ChannelMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureBit;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;

import app.device3.BaseDeviceBinder;
import app.soundbar.spp.ConnectionMessage;

public class BluetoothRadioPresenter extends BaseDeviceBinder implements RadioPresenter {

    private RadioView view;
    /**
     * The presenter changes this one instance in place, and the view reads it through getUiData,
     * so the view sees new values after a refresh callback.
     */
    private RadioUiData uiData = new RadioUiData();

    public BluetoothRadioPresenter(RadioView view) {
        this.view = view;
    }

    @Override
    public RadioUiData getUiData() {
        return uiData;
    }

    @Override
    public void beginFastForward() {
        // If either field is null, for example before binding, the request is dropped without any
        // callback.
        if (deviceService != null && device != null) {
            deviceService.requestRadioTrickPlay2(device, SppCommand.BEGIN_FF);
        }
    }

    @Override
    public void togglePlayPause() {
        if (deviceService != null && device != null) {
            // Sends a clear-preset request for the device; a failed result comes back through the
            // RADIO_CLEAR_PRESET case in onMessage.
            deviceService.requestClearPreset2(device);
        }
    }

    @Override
    public DeviceRadioPreset createPreset(boolean isFm, int index, String name, boolean isDeletable) {
        return PresetFactory.create(this, isFm, index, name, isDeletable);
    }

    @Override
    public void deletePreset(int index) {
        if (deviceService != null && device != null) {
            deviceService.requestDeletePreset2(device, index);
            // The view is told the preset was deleted as soon as the request goes out; a failure
            // arrives later as RADIO_PRESET_DELETE and calls onPresetClearFailed.
            view.onPresetDeleted();
        }
    }

    @Override
    public void release() {
        super.release();
        view = null;
    }

    @Override
    public void endFastForward() {
        if (deviceService != null && device != null) {
            deviceService.requestRadioTrickPlay2(device, SppCommand.END_FF);
        }
    }

    @Override
    public void setStereo() {
        if (deviceService != null && device != null) {
            deviceService.requestChangeFmSignalSetting2(device, ChannelMode.STEREO);
        }
    }

    @Override
    public void setMono() {
        if (deviceService != null && device != null) {
            deviceService.requestChangeFmSignalSetting2(device, ChannelMode.MONO);
        }
    }

    @Override
    public void nextTrack() {
        if (deviceService != null && device != null) {
            deviceService.requestRadioTrickPlay2(device, SppCommand.NEXT_TRACK);
        }
    }

    @Override
    public void switchSource() {
        if (deviceService != null && device != null) {
            // Asks the device to store a preset; the outcome is handled by the RADIO_STORE_PRESET
            // case.
            deviceService.requestStorePreset2(device);
        }
    }

    @Override
    public void beginRewind() {
        if (deviceService != null && device != null) {
            deviceService.requestRadioTrickPlay2(device, SppCommand.BEGIN_REW);
        }
    }

    public DeviceRadioPreset createPresetWithListeners(boolean isFm, int index, String name,
                                                 boolean isDeletable,
                                                 DeviceRadioPreset.IndexListener selectListener,
                                                 DeviceRadioPreset.IndexListener deleteListener) {
        // The factory calls back into this presenter's createPreset and then attaches the two
        // index listeners.
        return PresetFactory.createWithListeners(this, isFm, index, name,
                isDeletable, selectListener, deleteListener);
    }

    @Override
    public void onServiceConnected() {
        if (device != null) {
            // Reads the input's title and whether the current input has the FM/AM mono-stereo
            // feature, then fills the fields through refreshUi before rebuilding the list; with no
            // device, only view.refresh is called.
            uiData.setFunctionNameResId((device.getInputStringId()));
            uiData.setSupportFmSignalSetting(device.hasChannel(device.getInputSource(),
                    FeatureBit.FM_AM_MONO_STEREO_CHANGE_SUPPORT));
            refreshUi();
            refreshPresets();
        } else {
            view.refresh();
        }
    }

    @Override
    public void endRewind() {
        if (deviceService != null && device != null) {
            deviceService.requestRadioTrickPlay2(device, SppCommand.END_REW);
        }
    }

    @Override
    public void previousTrack() {
        if (deviceService != null && device != null) {
            deviceService.requestRadioTrickPlay2(device, SppCommand.PREV_TRACK);
        }
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        if (view == null) return;

        switch (message.type) {
            case RADIO_CLEAR_PRESET:
            case RADIO_PRESET_DELETE:
                // Clear and delete share one path: only arg1 equal to FAIL's code 1 produces a
                // callback, and code 0 or any other value is silent.
                if (message.arg1 == CommandResult.FAIL.getCode()) {
                    view.onPresetClearFailed();
                }
                break;
            case RADIO_STORE_PRESET:
                if (device != null) {
                    // Code 1 means full and code 2 means unknown error; any other value, such as
                    // 0, counts as success and refreshes the fields before onPresetStored.
                    if (message.arg1 == StoreResult.FAIL_FULL.getCode()) {
                        view.onStoreFull();
                    } else if (message.arg1 == StoreResult.FAIL_UNKNOWN.getCode()) {
                        view.onStoreUnknownError();
                    } else {
                        refreshUi();
                        view.onPresetStored();
                    }
                }
                break;
            case RADIO_INFO:
                if (device != null) {
                    refreshUi();
                }
                break;
            case RADIO_PRESET_LIST:
                refreshPresets();
                break;
            case CURRENT_MODE:
                // Deliberate fall-through: while the input is still FM the case stops here;
                // otherwise it falls into DEVICE_DISCONNECTED and the view refreshes.
                if (device != null && device.getInputSource() == SoundFunctionMapper.FM) {
                    break;
                }
            case DEVICE_DISCONNECTED:
                view.refresh();
                break;
            default:
                break;
        }
    }

    private void refreshUi() {
        if (device != null) {
            uiData.setFrequency(device.getDisplayName());
            uiData.setRdsInfo(device.getVersionString());
            uiData.setNumOfPreset(device.getSoundEffectCount());
            // A preset index of 0 or below means no preset is active, so isPreset is false; for
            // example, index 3 gives true and presetNumber 3.
            uiData.setPreset(device.getPresetIndex() > 0);
            uiData.setPresetNumber(device.getPresetIndex());
            uiData.setFmSignalStereo(device.isPlaybackEnabled());

            // The existing items are kept and only their selected flags are recomputed; the list
            // is rebuilt only in refreshPresets.
            view.clearPresets();
            for(DeviceRadioPreset preset: uiData.getPresetList()) {
                preset.setSelected(preset.getIndex() == device.getPresetIndex());
            }

            view.refreshPresetList();
        }
    }

    private void refreshPresets() {
        if (device != null) {
            // Rebuilds the list from device slots 0 to count-1 and skips null slots. For example,
            // with count 3 and slot 1 null, the list holds 2 items. Every item gets the same
            // deletable flag, taken from the current input's individual-delete feature.
            uiData.getPresetList().clear();
            for (int index = 0; index < device.getSoundEffectCount(); index++) {
                if (device.getSoundEffect(index) != null) {
                    DeviceRadioPreset preset = createPresetWithListeners(device.getSoundEffect(index).isFm(),
                            device.getSoundEffect(index).getIndex(),
                            device.getSoundEffect(index).getName(),
                            device.hasChannel(
                                    device.getInputSource(),
                                    FeatureBit.FM_AM_DELETE_INDIVIDUAL_PRESET
                            ),
                            this::changePreset,
                            this::confirmDeletePreset);
                    preset.setSelected(preset.getIndex() == device.getPresetIndex());
                    uiData.getPresetList().add(preset);
                }
            }

            view.refreshPresetList();
        }
    }

    private void changePreset(int selectedPresetIndex) {
        // Runs when a preset row is clicked and sends that preset's index to the device.
        if (deviceService != null && device != null) {
            deviceService.requestChangePreset2(device, selectedPresetIndex);
        }
    }

    private void confirmDeletePreset(int presetIndex) {
        // Only asks the view to confirm; the device request is sent when the view later calls
        // deletePreset.
        view.onPresetDeleteRequested(presetIndex);
    }

    /**
     * Reply codes for clear and delete results; only FAIL is compared in onMessage.
     */
    private enum CommandResult {
        SUCCESS(0),
        FAIL(1);
        private final int value;

        CommandResult(int value) {
            this.value = value;
        }
        public int getCode() {return value;}
    }

    /**
     * Reply codes for store results; the SUCCESS value itself is never compared, because any code
     * that is not a failure code is treated as success.
     */
    private enum StoreResult {
        SUCCESS(0),
        FAIL_FULL(1),
        FAIL_UNKNOWN(2);
        private final int value;

        StoreResult(int value) {
            this.value = value;
        }

        public int getCode() {return value;}
    }
}
