/*
 * Turns the Bluetooth device service's firmware update state into FirmwareUpdateUiData for a
 * screen and calls the listener after each change. Send failures, progress, CDN events and
 * connection messages all lead to refreshStatus, which maps the service state, picks a progress
 * counter from the device and notifies the listener. onServiceConnected moves the presenter from
 * SPP device callbacks to OPP UI callbacks and starts the download when the state is READY;
 * unbindService reverses the registration. deviceService, device, context and bound are inherited
 * from BaseDeviceBinder.
 */
package app.firmware.ui;

import android.content.Context;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;

import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.BaseDeviceBinder;
import app.errorlog.ErrorEventName;
import app.firmware.EventListener;
import app.firmware.UpdateEvent;
import app.soundbar.spp.ConnectionMessage;
import device.BluetoothDevice2;

import opp.OppUiListener;

import logging.Logger;

public class FirmwareUpdatePresenter extends BaseDeviceBinder implements FirmwareUpdateStatusProvider, EventListener, OppUiListener {
    private FirmwareUpdateListener listener;
    /**
     * The one instance getUpdateStatus hands out; refreshStatus mutates it in place, so holders
     * see each update.
     */
    private FirmwareUpdateUiData updateStatus = new FirmwareUpdateUiData();

    // *********************************************************************************************
    // Ctor
    // *********************************************************************************************
    public FirmwareUpdatePresenter(FirmwareUpdateListener listener) {
        this.listener = listener;
    }

    // *********************************************************************************************
    // Public Methods
    // *********************************************************************************************
    @Override
    public FirmwareUpdateUiData getUpdateStatus() {
        return updateStatus;
    }

    // *********************************************************************************************
    // Interface Listener
    // *********************************************************************************************
    @Override
    public void onSendFailed() {
        Logger.verbose("onSendFailed()");
        // A failed send is read back from the service state rather than set directly.
        refreshStatus();
    }

    // *********************************************************************************************
    // Private Methods
    // *********************************************************************************************
    private FirmwareUpdateUiData.FirmwareUpdateStatus toUpdateStatus(BluetoothDeviceService.FirmwareUpdateState status) {
        // READY is shown as downloading too, and both flashing states as speaker updating. Any
        // state not listed falls to default, which also files a SOFTWARE_SEND_TO_PRODUCT_FAIL
        // error report when context and device are set, once for every refresh spent in that
        // state.
        switch (status) {
            case READY:
            case CDN_DOWNLOAD_RUNNING:
                return FirmwareUpdateUiData.FirmwareUpdateStatus.DOWNLOADING_FROM_SERVER;
            case BLUETOOTH_TRANSFERRING:
                return FirmwareUpdateUiData.FirmwareUpdateStatus.SENDING_TO_SPEAKER;
            case FLASHING:
            case FLASHING_AND_COMPLETE:
                return FirmwareUpdateUiData.FirmwareUpdateStatus.SPEAKER_UPDATING;
            case COMPLETE:
                return FirmwareUpdateUiData.FirmwareUpdateStatus.COMPLETE;
            case FLASHING_CANNOT_RECEIVE_COMPLETE:
                return FirmwareUpdateUiData.FirmwareUpdateStatus.FLASHING_CANNOT_RECEIVE_COMPLETE;
            default:
                if (context != null && device != null) {
                    SetupDialogUtils.reportError(context
                            , ErrorEventName.SOFTWARE_SEND_TO_PRODUCT_FAIL
                            , DeviceTextUtils.removeLgPrefix(device.getDeviceName())
                            , device.getDeviceModelName());
                }
                return FirmwareUpdateUiData.FirmwareUpdateStatus.FAIL;
        }
    }

    private void refreshStatus() {
        // Without a service nothing is recomputed and the listener is not called.
        if (deviceService != null) {
            updateStatus.setFirmwareUpdateStatus(toUpdateStatus(deviceService.getFirmwareUpdateState()));
            int progressValue = 0;
            if (device != null) {
                // Progress comes from the device's current index while downloading from the server
                // and from its cached count in every other status.
                if (updateStatus.getFirmwareUpdateStatus() == FirmwareUpdateUiData.FirmwareUpdateStatus.DOWNLOADING_FROM_SERVER) {
                    progressValue = device.getCurrentIndex();
                } else {
                    progressValue = device.getCachedCount();
                }
                updateStatus.setProgress(progressValue);
            } else {
                // With no device, such as after DEVICE_DISCONNECTED, progress keeps its last
                // value; FLASHING_CANNOT_RECEIVE_COMPLETE is treated as COMPLETE, COMPLETE stays,
                // and anything else becomes FAIL.
                Logger.debug("sppManagerDeviceInfo is null!");
                if (updateStatus.getFirmwareUpdateStatus() == FirmwareUpdateUiData.FirmwareUpdateStatus.FLASHING_CANNOT_RECEIVE_COMPLETE) {
                    Logger.info("setting firmwareUpdateStatus : COMPLETE");
                    updateStatus.setFirmwareUpdateStatus(FirmwareUpdateUiData.FirmwareUpdateStatus.COMPLETE);
                } else if (updateStatus.getFirmwareUpdateStatus() != FirmwareUpdateUiData.FirmwareUpdateStatus.COMPLETE) {
                    Logger.info("setting firmwareUpdateStatus : FAIL");
                    updateStatus.setFirmwareUpdateStatus(FirmwareUpdateUiData.FirmwareUpdateStatus.FAIL);
                }
            }
            listener.onUpdateChanged();
        }
    }

    // *********************************************************************************************
    // Framework Override
    // *********************************************************************************************
    @Override
    public void onServiceConnected() {
        if (deviceService != null) {
            if (device != null) {
                // While this screen is connected the presenter listens for OPP UI callbacks
                // instead of SPP device ones; unbindService restores the SPP registration.
                deviceService.unregisterSppDeviceListener(this);
                deviceService.registerOppUiListener2(this);

                // The firmware download is requested only from READY, so a service already past
                // that state is not asked to download again.
                if (deviceService.getFirmwareUpdateState() == BluetoothDeviceService.FirmwareUpdateState.READY) {
                    deviceService.requestDownloadFirmware2(device);
                }
            }
            refreshStatus();
        }
    }

    @Override
    public void unbindService(Context appContext) {
        // Swaps the registrations back only while bound to a live service.
        if (bound && deviceService != null) {
            deviceService.registerSppDeviceListener(this);
            deviceService.unregisterOppUiListener(this);
        }
        super.unbindService(appContext);
    }


    @Override
    public void release() {
        // With the listener cleared, onEvent and onMessage ignore further input.
        this.listener = null;
        super.release();
    }

    @Override
    public void onProgress(int progress) {
        refreshStatus();
    }

    @Override
    public void onEvent(UpdateEvent event) {
        if (this.listener != null) {
            // Only CDN download progress and failure events change what is shown.
            switch (event.type) {
                case CDN_DOWNLOADING:
                case CDN_DOWNLOAD_FAIL:
                    refreshStatus();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMessage(ConnectionMessage msg) {
        if (this.listener != null) {
            switch (msg.type) {
                // No break: FIRMWARE_UPDATE_COMPLETE and FIRMWARE_SEND_TO_SPEAKER_COMPLETE fall
                // through to the shared block below, each logging its own name once, so all four
                // message types pause playback if the device is playing and then refresh.
                case FIRMWARE_UPDATE_COMPLETE:
                    Logger.debug("FIRMWARE_UPDATE_COMPLETE");
                case FIRMWARE_SEND_TO_SPEAKER_COMPLETE:
                    if (msg.type == ConnectionMessage.MessageType.FIRMWARE_SEND_TO_SPEAKER_COMPLETE) {
                        Logger.debug("FIRMWARE_SEND_TO_SPEAKER_COMPLETE");
                    }
                case FIRMWARE_SEND_TO_SPEAKER_READY:
                case FIRMWARE_UPDATE_FAIL: {
                    if (deviceService != null && device != null && device.isPlaying()) {
                        deviceService.requestMediaTrickPlay2(device, SppCommand.PAUSE);
                    }
                    refreshStatus();
                    break;
                }
                case DEVICE_DISCONNECTED: {
                    Logger.debug("DEVICE_DISCONNECTED");
                    // Clearing the device sends refreshStatus down its no-device branch, so for
                    // example FLASHING_CANNOT_RECEIVE_COMPLETE becomes COMPLETE.
                    this.device = null;
                    refreshStatus();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
