/*
 * Builds the software version screen's data for a Bluetooth-connected device and handles the
 * update button. Once the service is connected, it registers itself as a listener. It then either
 * asks the service for a firmware version check, showing a loading state, or rebuilds the lists at
 * once. Version-check events later rebuild them. Each rebuild refills the shared
 * SoftwareVersionInfoForUpdateUiData in place and calls view.updateView, and the view reads that
 * object back through getUiData. After release clears the view, incoming events and messages are
 * ignored.
 */
package softwareversion.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import app.audio2.ScreenId;
import app.device2.DeviceInfo;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.BaseDeviceBinder;
import app.firmware.EventListener;
import app.firmware.UpdateEvent;
import logging.Logger;
import app.soundbar.spp.ConnectionMessage;
import device.BluetoothDevice2;
import app.softwareupdate.SoftwareVersionInfoItem;
import eventlog.EventLogger;
import eventlog.EventName;
import stateinfo.StateManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class BluetoothSoftwareVersionPresenter extends BaseDeviceBinder implements
        SoftwareVersionPresenter, EventListener {
    /**
     * Cleared by release; onEvent and onMessage return early once it is null.
     */
    private SoftwareVersionView view;

    /**
     * One instance for the presenter's life; its lists are cleared and refilled, never replaced,
     * so adapters reading through the presenter see each rebuild.
     */
    private final SoftwareVersionInfoForUpdateUiData uiData = new SoftwareVersionInfoForUpdateUiData();
    /**
     * Set when startUpdate finds no network; from then on onServiceConnected skips the version
     * check and rebuilds from the firmware data the device already holds.
     */
    private boolean storagePermissionRequested = false;

    /**
     * Filled once by the constructor, then used with the system language to pick the release-note
     * key.
     */
    private Map<String, String> localizedNames = new HashMap<>();


    public BluetoothSoftwareVersionPresenter(SoftwareVersionView view) {
        this.view = view;
        SetupDialogUtils.fillLocaleCodes(localizedNames);
    }

    /**
     * Rebuilds every list in uiData from the device's firmware entries. Each non-null entry goes
     * into the current list. An entry that needs an update sets needUpdate and takes the first
     * updatable entry of the same firmware type for the latest list, plus any change notes. An
     * entry that is up to date repeats its own version in the latest list. If no updatable entry
     * matches, that firmware gets no latest row, so the two lists can differ in length.
     */
    private void refreshFirmwareList() {
        if (device == null) {
            return;
        }
        // Everything is reset before the loop so that a rebuild after a later version-check event
        // does not append duplicates.
        uiData.setLoading(false);
        uiData.getCurrentVersionInfoItemList().clear();
        uiData.getLatestVersionInfoItemList().clear();
        uiData.getSoftwareChangesItemList().clear();
        uiData.setNeedUpdate(false);
        uiData.setNeedSubBrarolinUpdateNoticePopup(false);
        for (int i = 0; i < device.getFirmwareCount(); i++) {
            final DeviceFirmwareInfo firmware = device.getFirmwareAt(i);
            if (firmware != null) {
                uiData.getCurrentVersionInfoItemList().add(new SoftwareVersionInfoItem(firmware.getFirmType(), firmware.getImageVersion(), firmware.isNeedUpdate()));
                if (firmware.isNeedUpdate()) {
                    uiData.setNeedUpdate(true);
                    if (StateManager.INSTANCE.getState() != null) {
                        // Logged once per firmware that needs an update, and only while
                        // StateManager holds a state.
                        EventLogger.INSTANCE.addEvent(context, EventName.UPDATE_CHECK);
                    }
                    for (DeviceFirmwareInfo latestFirmware : device.getUpdatableFirmwareList()) {
                        if (firmware.getFirmwareType() == latestFirmware.getFirmwareType()) {
                            uiData.getLatestVersionInfoItemList().add(new SoftwareVersionInfoItem(latestFirmware.getFirmType(), latestFirmware.getImageVersion(), true));
                            // Only firmware whose type is Main, ignoring case, can get the
                            // remote-control notice, and the threshold used depends on the model.
                            if (firmware.getFirmType().equalsIgnoreCase("Main")) {
                                if (device.getModelType() == SppDeviceModelRegistry.SppDeviceModel.SOUND_BAR_QP5) { // QP5
                                    // String.compareTo compares character by character, so any
                                    // version sorting at or before the threshold gets the notice;
                                    // a shorter prefix such as B2108 also counts as less.
                                    if (firmware.getImageVersion().compareTo("B210809A") <= 0) { // '마이크 오작동' 문구 표시 배열에 문자열 추가
                                        uiData.getSoftwareChangesItemList().add(context.getString(R.string.device_popup_apply_then_remote_controller_mic_issue_resolved));
                                    }
                                } else if (Pattern.compile("SP([A-Z]?)2").matcher(device.getDeviceName()).find()) {
                                    // Reached when the name contains SP, an optional capital
                                    // letter, then 2; versions sorting at or before this threshold
                                    // get the same notice.
                                    if (firmware.getImageVersion().compareTo("B210714") <= 0) {
                                        // '마이크 오작동' 문구 표시 배열에 문자열 추가
                                        uiData.getSoftwareChangesItemList().add(context.getString(R.string.device_popup_apply_then_remote_controller_mic_issue_resolved));
                                    }
                                }
                            }
                            // Example: a 10-character name is checked on substring(3, 6), its
                            // fourth to sixth characters; names under 7 characters are skipped,
                            // which keeps the end index from falling below the start.
                            if (firmware.getFirmType().equalsIgnoreCase("WirelessRx")) {
                                // 모델명의 4번째 글자부터 뒤에서 4번째 글자 앞까지에 SN이나 GX가 포함되는지 확인
                                if (device.getDeviceName().length() >= 7 && (device.getDeviceName().substring(3, device.getDeviceName().length() - 4).contains("SN")
                                        || device.getDeviceName().substring(3, device.getDeviceName().length() - 4).contains("GX"))) {
                                    if (firmware.getImageVersion().compareTo("WR201005") <= 0) {
                                        uiData.getSoftwareChangesItemList().add(context.getString(R.string.device_popup_apply_then_receiver_volume_issue_resolved));
                                        // This flag makes the fragment ask for confirmation before
                                        // startUpdate runs.
                                        uiData.setNeedSubBrarolinUpdateNoticePopup(true);
                                    }
                                }
                            }
                            if (!latestFirmware.getContentsMap().isEmpty()) {
                                String contents = "";
                                // The code found for the system language picks the key; an empty
                                // code falls back to the key localizedNames holds for en.
                                String localeCode = DeviceTextUtils.getLocaleCode(localizedNames, Locale.getDefault().getLanguage());
                                if (TextUtils.isEmpty(localeCode) && latestFirmware.getContentsMap().containsKey(localizedNames.get("en"))) {
                                    contents = latestFirmware.getContentsMap().get(localizedNames.get("en"));
                                } else if (!TextUtils.isEmpty(localeCode) && latestFirmware.getContentsMap().containsKey(localeCode)) {
                                    contents = latestFirmware.getContentsMap().get(localeCode);
                                }
                                // Added even when neither key is present, in which case the entry
                                // is an empty string.
                                uiData.getSoftwareChangesItemList().add(refactorTextToHtmlForm2(contents));
                            }
                            // Stops at the first updatable entry of the same type, so each current
                            // firmware gets at most one latest row.
                            break; // for
                        }
                    }
                } else {
                    // Up to date: the latest column repeats the current version with needUpdate
                    // false.
                    uiData.getLatestVersionInfoItemList().add(new SoftwareVersionInfoItem(firmware.getFirmType(), firmware.getImageVersion(), false));
                }
            }
        }
        // Runs on every rebuild, including after a failed check, so the loading dialog closes
        // because isLoading was reset above.
        view.updateView();
    }

    /**
     * Converts release-note text to HTML for display. Spaces become &nbsp; first, so every later
     * search string must spell them that way.
     */
    private String refactorTextToHtmlForm2(String contents) {
        Logger.log("refactorTextToHtmlForm()");

        String newHtmlContents = contents.replace(" ", "&nbsp;");

        if (newHtmlContents.contains("WOW&nbsp;Orchestra")) {
            // Case - unchecked : 제목 뒤에 설명 문구 추가.
            if (view.getPeruCheckState().equals("unchecked")){
                // The inserted title uses a plain space because the &nbsp; conversion has already
                // run; it only matches where the title is directly followed by </br>.
                String addingStringsToTitle = "WOW Orchestra</h4><p>" + context.getString(R.string.wow_orchestra_description)  + "</p><br />";
                newHtmlContents = newHtmlContents.replace("WOW&nbsp;Orchestra</h4></br>", addingStringsToTitle);

            // Case - checked_false : 기존 컨텐츠 그대로 띄워주면 된다.
            } else if (view.getPeruCheckState().equals("checked_false")){

            // Case - checked_true : R.string.wow_orchestra_peru 값으로 치환한다.
            } else if (view.getPeruCheckState().equals("checked_true")){
                // Replaces every occurrence, not only the heading.
                newHtmlContents = newHtmlContents.replace("WOW&nbsp;Orchestra", context.getString(R.string.wow_orchestra_peru));
            }
        }

        // Runs last because the unchecked case searches for </br>. Example: a b</br> becomes
        // a&nbsp;b</br>, then a&nbsp;b<br />.
        String resultStr = newHtmlContents.replace("</br>", "<br />");

        return resultStr;
    }

    @Override
    public void startUpdate() {
        // Takes one path: no network shows the Wi-Fi error, an unmounted card or less free space
        // than the floor shows the update notice, and otherwise the Bluetooth firmware update
        // screen opens. Returns silently until both service and device exist.
        if (deviceService == null || device == null) {
            return;
        }
        if (DeviceInfo.isNetworkConnected(context) == false) {
            view.showWifiError();
            storagePermissionRequested = true;
        } else if ((DeviceInfo.isSdCardMounted() == false) || (DeviceInfo.getExternalStorageAvailableSize() < 20971520)) { // 20971520byte = 20Mbyte
            view.showUpdateNotice();
        } else {
            view.openFirmwareUpdate(ScreenId.FIRMWARE_UPDATE_BT);
        }
    }

    @Override
    public void release() {
        // Cleared before the base release so that callbacks arriving during teardown hit the null
        // guards.
        view = null;
        super.release();
    }

    @Override
    public void onSoftwareChangesShown() {
    }

    @Override
    public void onServiceConnected() {
        // Without a service or device the view is asked to refresh, which in the fragment finishes
        // the screen.
        if (deviceService == null || device == null) {
            view.refresh();
        } else {
            // Pairs with the unregisterSppDeviceListener call in unbindService.
            deviceService.registerSppDeviceListener(this);
            uiData.setSpeakerName(device.getAliasOrName());
            if (device.getTaskState() != BluetoothDevice2.TaskState.RUNNING &&
                    DeviceInfo.isNetworkConnected(context) &&
                    !storagePermissionRequested) {
                // Results come back through onEvent; until then isLoading keeps the loading dialog
                // up.
                deviceService.checkFirmwareVersion2(device, true);
                uiData.setLoading(true);
            } else {
                // A running task, no network or an earlier network failure means no new check, so
                // the lists come from what the device already holds.
                refreshFirmwareList();
            }
            view.updateView();
        }
    }

    //======================================================================
    // EventListener interface methods
    //======================================================================

    @Override
    public void onEvent(UpdateEvent ent) {
        if (view == null) {
            return;
        }
        // Success and failure both rebuild the lists, which also clears the loading state; other
        // event types are ignored.
        switch (ent.type) {
            case CDN_VERSION_CHECK_COMPLETE:
            case CDN_VERSION_CHECK_FAIL:
                refreshFirmwareList();
                break;
        }
    }

    @Override
    public void onMessage(ConnectionMessage msg) {
        if (view == null) {
            return;
        }
        switch (msg.type) {
            // A lost connection ends the screen through view.refresh.
            case DEVICE_DISCONNECTED:
                view.refresh();
                break;
        }
    }

    /**
     * Unregisters the listener only while bound, and before the base class unbinds.
     */
    @Override
    public void unbindService(Context context) {
        if (bound && deviceService != null) {
            deviceService.unregisterSppDeviceListener(this);
        }
        super.unbindService(context);
    }

    @Override
    public SoftwareVersionInfoForUpdateUiData getUiData() {
        return uiData;
    }
}
