/*
 * Shows the device search screen and implements ConnectView, turning presenter decisions into
 * dialogs, exception pages and screen switches. The lifecycle drives the presenter: onStart takes
 * a multicast lock and connects it, onStop disconnects it and releases the lock, and onDestroy
 * detaches it from this view. Bluetooth on/off events and activity results are forwarded to the
 * presenter. Wi-Fi state and the deviceUnavailable flag decide the title, the logo and what a
 * panel click does, and each dialog field keeps one dialog of its kind on screen.
 */
package app.devicesetup;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setting.update.FirmwareUpdateActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

import app.audio2.ScreenId;
import app.databinding.NestedListBaseBinding;
import app.device2.SetupDialogUtils;
import app.device3.SoundbarBaseActivity;
import app.device3.WifiNetworkFragment;
import app.dialog.DialogButton;
import app.dialog.DialogCallback;
import app.home.AppSettings;
import app.home.DeviceInfo;
import logging.Logger;
import app.permission.PermissionChecker;
import app.softwareupdate.SoftwareUpdateDoneFragment;

public class DeviceSearchFragment extends WifiNetworkFragment implements ConnectView {

    /**
     * Set by ConnectFragmentInjector; onStart, onStop and onDestroy call it directly, so it must
     * be injected before the fragment starts.
     */
    ConnectPresenter presenter;

    /**
     * Each dialog field holds the last dialog made for it, and a show method builds a new one only
     * when the old one is null or no longer showing.
     */
    private AlertDialog bluetoothErrorDialog;
    private AlertDialog connectDialog;
    private AlertDialog updateDialog;

    private NestedListBaseBinding binding;

    /**
     * Set when Wi-Fi connects and consumed by the next onWifiDisconnected, so the Wi-Fi error page
     * is considered at most once per connection.
     */
    private boolean pendingWifiConnect = false;

    /**
     * Set when a Bluetooth device cannot be opened for lack of permission; from then on the title
     * shows the not-found state and a panel click opens the add-speaker screen.
     */
    private boolean deviceUnavailable = false;

    /**
     * Set by the first switch and cleared only when a Bluetooth device cannot be opened, so
     * later switch requests are otherwise ignored.
     */
    private boolean switchInProgress;

    /**
     * Set by ConnectFragmentInjector and read in onCreateView for is_internal_test, so it must be
     * injected before the view is created.
     */
    SharedPreferences preferences;

    private void onConnectDialogConfirmed(AlertDialog dialog) {
        reloadDeviceList();
        dialog.dismiss();
    }

    private void onDeviceFoundConfirmed(AlertDialog dialog) {
        reloadDeviceList();
        dialog.dismiss();
    }

    private void onAddSpeakerClicked(View view) {
        startNormalFragment(ScreenId.ADD_SPEAKER);
    }

    private void onWifiSettingsClicked(View view) {
        startNormalFragment(ScreenId.APP_SETTING_WIFI);
    }

    /**
     * Uses the same three-part test as updateStatusView: Wi-Fi connected, a Wi-Fi soundbar known
     * and no device marked unavailable. Only then does it run discovery; otherwise it opens the
     * add-speaker screen.
     */
    private void onConnectClicked(View view) {
        if (app.device2.DeviceInfo.isWifiConnected(requireActivity()) &&
                ((SoundbarBaseActivity) requireActivity()).isWifiSoundbarFound() &&
                !deviceUnavailable) {
            presenter.discovery2();
        } else {
            startNormalFragment(ScreenId.ADD_SPEAKER);
        }
    }

    private void onTroubleShootingClicked(View view) {
        startNormalFragment(ScreenId.TROUBLE_SHOOTING_HOME);
    }

    private void onInternalTestClicked(View view) {
        if (getActivity() != null) {
            SetupDialogUtils.sendLogEmail(getActivity(), false);
        }
    }

    private void onBluetoothErrorConfirmed(AlertDialog dialog) {
        dialog.dismiss();
        gotoExceptionPage2(ExceptionActivity.ExceptionType.BLUETOOTH);
    }

    private void onFirmwareUpdateConfirmed(AlertDialog dialog) {
        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
        intent.putExtra("firmware_update_activity_type", ScreenId.FIRMWARE_UPDATE_BT);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Declining the update, like closing the notice below, disconnects the SPP link to the current
     * device before the dialog goes away.
     */
    private void onFirmwareUpdateCancelled(AlertDialog dialog) {
        presenter.disconnectSppBluetoothDevice2();
        dialog.dismiss();
    }

    private void onFirmwareNoticeConfirmed(AlertDialog dialog) {
        presenter.disconnectSppBluetoothDevice2();
        dialog.dismiss();
    }

    /**
     * The check box is toggled by hand and its new state is saved at once under
     * hide_notification_permission, which checkUpdateNotification reads.
     */
    private void onNotificationPermissionToggled(AlertDialog dialog) {
        final CheckBox checkBox = dialog.findViewById(R.id.check_box);
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
            preferences.edit().putBoolean("hide_notification_permission", checkBox.isChecked()).apply();
        }
    }

    /**
     * The dialog closes even when no activity is attached and the settings screen is not opened.
     */
    private void onNotificationSettingsClicked(AlertDialog dialog) {
        if (getActivity() != null) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    public static DeviceSearchFragment newInstance() {
        return new DeviceSearchFragment();
    }

    private void startNormalFragment(ScreenId id) {
        Intent intent = new Intent(getActivity(), NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", id);
        startActivity(intent);
    }


    /**
     * Shows a dialog asking for notification access.
     */
    public void showUpdateNotificationDialog() {
        Logger.log("showSoftwareUpdateNotificationDialog()");
        // Joins the two notification-access strings with a blank line between them.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.mirror_notification_access))
                .append("\n")
                .append("\n")
                .append(getString(R.string.mirror_notification_access_message));

        SetupDialogUtils.createDetailDialog(getActivity(), getContext(), null, stringBuilder.toString(),
                null, null, new DialogCallback(this::onNotificationPermissionToggled),
                new DialogButton(R.string.select_setting, this::onNotificationSettingsClicked),
                new DialogButton(R.string.no, DeviceSearchFragment::dismissDialog),
                getString(R.string.do_not_show)).show();
    }

    /**
     * This and showWifiUnavailable both open the same Wi-Fi exception page.
     */
    @Override
    public void showWifiConnectError() {
        gotoExceptionPage2(ExceptionActivity.ExceptionType.WIFI);
    }

    @Override
    public void showBluetoothError() {
        gotoExceptionPage2(ExceptionActivity.ExceptionType.BLUETOOTH);
    }


    /**
     * Shares connectDialog with showBluetoothDeviceFound, so while either dialog is showing a
     * request for the other is ignored.
     */
    @Override
    public void showMultiA2dpError() {
        if (getActivity() != null) {
            if (connectDialog == null || !connectDialog.isShowing()) {
                connectDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(),
                        getString(R.string.message_connect_soundbar_title),
                        getString(R.string.message_connect_bluetooth_related_speaker),
                        new DialogButton(R.string.ok, this::onConnectDialogConfirmed),
                        null);
                connectDialog.show();
            }
        }
    }

    @Override
    public void hideConnectDialog() {
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
    }

    /**
     * Reads the binding, so it works only between onCreateView and onDestroyView. Example: Wi-Fi
     * connected and a soundbar found but deviceUnavailable true gives the not-registered title and
     * the plain logo.
     */
    @Override
    public void updateStatusView() {
        if (getActivity() != null) {
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();

            final boolean wifiDeviceAvailable = ((SoundbarBaseActivity) requireActivity()).isWifiSoundbarFound();
            final boolean wifiConnected = app.device2.DeviceInfo.isWifiConnected(requireActivity());
            if (wifiConnected && wifiDeviceAvailable && !deviceUnavailable) {
                binding.titleText.setText(R.string.mirror_found_device);
                binding.logoImage.setImageResource(R.drawable.new_des_blue_logo_img);
            } else {
                binding.titleText.setText(R.string.title_search_home_not_registered_device);
                binding.logoImage.setImageResource(R.drawable.new_logo_img);
            }
        }
    }

    @Override
    public void showSoundbarSetup() {
        if (getActivity() != null) {
            SetupDialogUtils.startFragment2(getActivity(), new SoftwareUpdateDoneFragment(), false);
        }
    }

    /**
     * All four conditions must hold: no notification listener access, do-not-show not chosen,
     * appInitialized set and no notification permission needed. Clearing appInitialized afterwards
     * shows the dialog once until the flag is set again.
     */
    public void checkUpdateNotification() {
        Logger.log("openUpdateNotificationDialog");
        // Show a notification dialog.
        if (!PermissionChecker.hasNotificationListener(getContext()) &&
                (!preferences.getBoolean("hide_notification_permission", false)) &&
                (MediaApplication.appInitialized) &&
                !PermissionChecker.needsNotificationPermission(getContext())) {
            showUpdateNotificationDialog();
            MediaApplication.appInitialized = false;
        }
    }

    @Override
    public void showBluetoothDeviceFound(final BluetoothDevice device) {
        if (getActivity() != null) {
            if (connectDialog == null || !connectDialog.isShowing()) {
                connectDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(),
                        getString(R.string.message_connect_soundbar_title),
                        getString(R.string.message_connect_soundbar_info, device.getName()) +
                                "\n" + getString(R.string.message_connect_soundbar_info2),
                        new DialogButton(R.string.ok, this::onDeviceFoundConfirmed),
                        null);
                connectDialog.show();
            }
        }
    }

    @Override
    public void showWifiUnavailable() {
        gotoExceptionPage2(ExceptionActivity.ExceptionType.WIFI);
    }

    /**
     * Shares updateDialog with showFirmwareUpdateNotice, but touching outside does not cancel it.
     * OK opens the Bluetooth firmware update activity, while Cancel disconnects SPP.
     */
    @Override
    public void showFirmwareUpdateDialog() {
        if (getActivity() != null) {
            if (updateDialog == null || !updateDialog.isShowing()) {
                updateDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(),
                        getString(R.string.mirror_install_new_fw),
                        getString(R.string.mirror_new_fw_info),
                        new DialogButton(R.string.ok, this::onFirmwareUpdateConfirmed),
                        new DialogButton(R.string.cancel, this::onFirmwareUpdateCancelled));
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.show();
            }
        }
    }

    /**
     * Its OK button dismisses the dialog and then opens the Bluetooth exception page.
     */
    @Override
    public void showBluetoothConnectError() {
        if (getActivity() != null) {
            if (bluetoothErrorDialog == null || !bluetoothErrorDialog.isShowing()) {
                bluetoothErrorDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(),
                        getString(R.string.mirror_device_not_detected),
                        getString(R.string.mirror_device_not_detected_do1) +
                                "\n" + getString(R.string.mirror_device_not_detected_do2),
                        new DialogButton(R.string.ok, this::onBluetoothErrorConfirmed),
                        null);
                bluetoothErrorDialog.show();
            }
        }
    }

    @Override
    public void reloadDeviceList() {
        closeLoadingDialog();
    }

    /**
     * Every call closes the loading dialog, but only a call made while switchInProgress is clear
     * goes further. A Bluetooth device with permission opens the BT settings screen and a Wi-Fi
     * device opens the Wi-Fi one. A Bluetooth device without permission marks the device
     * unavailable and refreshes the status view instead.
     */
    @Override
    public void switchDevice(DeviceInfo deviceInfo) {
        Logger.log("changeDevice() %s", switchInProgress);
        if (getActivity() != null) {
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
        }
        if (!switchInProgress) {
            switchInProgress = true;
            // Any open firmware dialog is closed before the device screen opens.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            ScreenId screenId;
            if (!deviceInfo.isWifi() && PermissionChecker.hasBluetoothPermission(getActivity())) {
                screenId = ScreenId.BT;
            } else {
                if (!deviceInfo.isWifi()) {
                    deviceUnavailable = true;
                    switchInProgress = false;
                    updateStatusView();
                    return;
                }
                screenId = ScreenId.WIFI;
            }
            AppSettings appSettings = AppSettings.newInstance(screenId, deviceInfo, false);
            SetupDialogUtils.startFragment2(getActivity(), appSettings, false);
        }
    }

    /**
     * The end of discovery is where the notification-access prompt is considered.
     */
    @Override
    public void onDiscoveryFinished() {
        Logger.log("notifyDiscoveryFinished");
        checkUpdateNotification();
    }

    @Override
    public void showFirmwareUpdateNotice() {
        if (getActivity() != null) {
            if (updateDialog == null || !updateDialog.isShowing()) {
                updateDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(),
                        getString(R.string.mirror_install_new_fw),
                        getString(R.string.mirror_new_fw_info),
                        null,
                        new DialogButton(R.string.app_close, this::onFirmwareNoticeConfirmed));
                updateDialog.show();
            }
        }
    }

    /**
     * Does nothing unless the host activity is a SoundbarBaseActivity.
     */
    @Override
    public void showDeviceSetupPage() {
        if (getActivity() != null && getActivity() instanceof SoundbarBaseActivity) {
            ((SoundbarBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * Only RESULT_OK counts: request 301 restarts auto-connect and request 300 re-runs the full
     * Bluetooth connect decision, while other codes do nothing beyond the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 301) {
                presenter.autoConnect3();
            } else if (requestCode == 300) {
                presenter.connectBluetoothDevice2();
            }
        }
    }

    @Override
    public void onWifiConnected() {
        super.onWifiConnected();
        pendingWifiConnect = true;
    }

    /**
     * Refreshes the status on every disconnect once attached and injected. The Wi-Fi error page is
     * shown only if a connect was seen since the last disconnect, a Wi-Fi soundbar is known and
     * auto refresh is allowed, and the flag is cleared either way.
     */
    @Override
    public void onWifiDisconnected() {
        Logger.log("onWiFiDisconnected()");
        if (getActivity() != null && presenter != null) {
            updateStatusView();
            if (pendingWifiConnect) {
                final boolean wifiSoundbarFound = ((SoundbarBaseActivity) getActivity()).isWifiSoundbarFound();
                if (wifiSoundbarFound && MediaApplication.getAutoRefreshAllowed()) {
                    gotoExceptionPage2(ExceptionActivity.ExceptionType.WIFI);
                }
                pendingWifiConnect = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.log("onCreateView()");
        // Click targets: close opens add-speaker, menu opens Wi-Fi app settings, the body runs
        // onConnectClicked and the caption opens troubleshooting.
        binding = DataBindingUtil.inflate(inflater, R.layout.nested_list_base, container, false);
        binding.closeButton.setOnClickListener(this::onAddSpeakerClicked);
        binding.menuButton.setOnClickListener(this::onWifiSettingsClicked);
        binding.bodyPanel.setOnClickListener(this::onConnectClicked);
        binding.captionText.setOnClickListener(this::onTroubleShootingClicked);
        SetupDialogUtils.underlineAndColorText(getActivity(), binding.captionText);
        // The subtitle, which emails the setup log when tapped, is visible only when
        // is_internal_test is true.
        binding.subtitleText.setVisibility(preferences.getBoolean("is_internal_test", false) ? View.VISIBLE : View.GONE);
        binding.subtitleText.setOnClickListener(this::onInternalTestClicked);
        // The binding must be assigned before this call, which writes the title and logo.
        updateStatusView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter from this view, so later presenter callbacks skip their
        // null-checked view updates.
        presenter.onDisconnect();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The multicast lock is taken before the presenter connects and is released in onStop
        // after it disconnects.
        acquireMulticastLock();
        presenter.connect4(getActivity());
    }

    @Override
    public void onStop() {
        // Disconnecting first lets the presenter re-register its SPP listener while the service is
        // still bound.
        presenter.disconnect(getActivity());
        if (getActivity() != null) {
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
        }
        releaseMulticastLock();
        super.onStop();
    }

    /**
     * Bluetooth adapter changes go straight to the presenter, which chooses between error pages
     * and auto-connect.
     */
    @Override
    public void onBluetoothOff() {
        presenter.onBluetoothOff3();
    }

    @Override
    public void onBluetoothOn() {
        presenter.onBluetoothOn3();
    }
}
