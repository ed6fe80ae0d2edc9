/*
 * Supplies the software version screen for a Wi-Fi device. When the service connects and a device
 * is connected, it opens sockets for update-info messages with its listener, requests update info
 * and shows loading. The matching response then rebuilds the current and latest lists in the
 * shared UI data. A response that reports updating or failure, or no device found, makes the view
 * refresh instead.
 */
package softwareversion.ui;

import android.content.Context;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import app.audio2.ScreenId;
import app.device3.BaseWifiDeviceConnector;
import app.softwareupdate.SoftwareVersionInfoItem;

import logging.Logger;

import java.net.InetSocketAddress;

public class WifiSoftwareVersionPresenter extends BaseWifiDeviceConnector implements SoftwareVersionPresenter {
    /**
     * One message type, passed both when the sockets open and to connectAllDevices on unbind.
     */
    private static final MessageType[] MESSAGE_TYPES = new MessageType[] {
        MessageType.UPDATE_VIEW_INFO
    };

    private SoftwareVersionView view;

    private final SoftwareVersionInfoForUpdateUiData uiData = new SoftwareVersionInfoForUpdateUiData();

    /**
     * Kept in a field so the same listener instance goes to both the open and unbind calls.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = this::onWifiResponse;

    public WifiSoftwareVersionPresenter(SoftwareVersionView view) {
        this.view = view;
    }

    /**
     * Copies each display item into the current list. An item needing an update takes the first
     * item of the same firm type from getItems for the latest list; otherwise the same item fills
     * both lists. Release notes and the confirm flag are never touched here, so they stay empty
     * and false.
     */
    private void createSoftwareVersionInfoList2() {
        Logger.log("createSoftwareVersionInfoList()");

        if (activeDevice == null) {
            return;
        }
        uiData.setLoading(false);
        uiData.getCurrentVersionInfoItemList().clear();
        uiData.getLatestVersionInfoItemList().clear();
        uiData.setNeedUpdate(false);

        for (SoftwareVersionInfoItem softwareVersionInfoItem : activeDevice.getDisplayItems()) {
            uiData.getCurrentVersionInfoItemList().add(softwareVersionInfoItem);
            if (softwareVersionInfoItem.isNeedUpdate()) {
                uiData.setNeedUpdate(true);
                for (SoftwareVersionInfoItem SoftwareVersionInfoItemFromDevice : activeDevice.getItems()) {
                    if (softwareVersionInfoItem.getFirmType().equals(SoftwareVersionInfoItemFromDevice.getFirmType())) {
                        uiData.getLatestVersionInfoItemList().add(SoftwareVersionInfoItemFromDevice);
                        break;
                    }
                }
            } else {
                uiData.getLatestVersionInfoItemList().add(softwareVersionInfoItem);
            }
        }

        view.updateView();
    }

    private void onWifiResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        // Responses for other addresses, or arriving after release, are dropped.
        if (view == null || activeDevice == null || activeDevice.getAddress().equals(address) == false) {
            return;
        }

        if (response instanceof UpdateViewInfoResponse) {
            UpdateViewInfoResponse res = (UpdateViewInfoResponse) response;
            // An OK result without a version leaves loading set, since nothing rebuilds the lists.
            if (!res.isUpdating() && res.isResultOk()) {
                if (res.hasVersion()) {
                    createSoftwareVersionInfoList2();
                }
            } else {
                view.refresh();
            }
        }
    }

    @Override
    protected void onNoDeviceFound() {
        view.refresh();
    }

    @Override
    public void startUpdate() {
        // No network or storage checks here, unlike the Bluetooth presenter.
        view.openFirmwareUpdate(ScreenId.FIRMWARE_UPDATE_WIFI);
    }

    @Override
    public void release() {
        view = null;
        super.release();
    }

    @Override
    public void onSoftwareChangesShown() {

    }

    @Override
    public void onServiceConnected() {
        if (view == null) {
            return;
        }

        // When not connected, the screen is closed through view.refresh.
        if (isConnected()) {
            wifiService.openSockets(MESSAGE_TYPES, responseListener);
            wifiService.requestUpdateInfo(activeDevice);
            uiData.setLoading(true);
            uiData.setSpeakerName(activeDevice.getHostName());
            view.updateView();
        } else {
            view.refresh();
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            wifiService.connectAllDevices(MESSAGE_TYPES, responseListener);
        }
        super.unbindService(context);
    }

    @Override
    public SoftwareVersionInfoForUpdateUiData getUiData() {
        return uiData;
    }
}
