/*
 * Runs a settings screen whose two RecyclerView lists and dialogs are driven by an
 * AppSettingsPresenter, while the fragment implements AppSettingsView so the presenter can call
 * back to show dialogs, ask for notification permission, refresh or close the screen. newInstance
 * stores a ScreenId under "key_type"; onCreate reads it back and builds WiFiAppSettingsPresenter
 * for SETTING_WIFI or SettingsListPresenter otherwise, handing over the preferences field as it
 * stands, so preferences has to be assigned, as FragmentPreferencesSetter does, before onCreate
 * for the presenter to receive it. onStart and onStop bind and unbind the presenter's service, and
 * onDestroy releases the presenter. Permission handling spans showSoftwareUpdate and
 * onRequestPermissionsResult, which share request code 5 and a stored flag.
 */
package app.settings;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import logging.Logger;

import app.databinding.CaptionBinding2;
import app.databinding.RecyclerBaseBinding;
import app.databinding.RecyclerPanelBinding2;

import soundcheck.SoundCheckAdapter;
import soundcheck.SoundCheckItem;

import app.device2.SetupDialogUtils;

import app.dialog.DialogButton;
import app.widget.DividerDecoration;
import app.widget.SpacingItemDecoration;

import app.audio2.ScreenId;

import app.device3.WifiNetworkFragment;

public class NotificationSettingsFragment extends WifiNetworkFragment implements AppSettingsView {
    /**
     * Null until onCreateView inflates the layout; refreshView does nothing while it is null.
     */
    private RecyclerPanelBinding2 binding;
    /**
     * Package-private so FragmentPreferencesSetter in the same package can assign it; read in
     * onCreate, showSoftwareUpdate and onRequestPermissionsResult.
     */
    SharedPreferences preferences;
    private AppSettingsPresenter presenter;
    /**
     * Built with useSettingItems true and attached to secondaryList; secondaryAdapter below uses
     * false and goes on primaryList.
     */
    private SettingsAdapter primaryAdapter;
    private SettingsAdapter secondaryAdapter;
    /**
     * Read from the arguments in onCreate; picks the presenter class and which strings the sound
     * check dialogs show.
     */
    private ScreenId settingType;

    private static void dismissDialog(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }

    /**
     * The View parameter only fits the View.OnClickListener shape and is ignored.
     */
    private static void dismissDialogOnClick(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Starts the system notification listener settings only while attached, but dismisses the
     * dialog in both cases.
     */
    private void openNotificationListenerSettings(AlertDialog alertDialog) {
        if (getActivity() != null) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
        alertDialog.dismiss();
    }

    /**
     * Refreshes the device state before reopening the sound check with true, then dismisses; the
     * OnClick variant below does the same for View listeners.
     */
    private void resetAndDismiss(AlertDialog alertDialog) {
        this.presenter.refreshDeviceState();
        this.presenter.openSoundCheckWifi(true);
        alertDialog.dismiss();
    }

    private void resetAndDismissOnClick(AlertDialog alertDialog, View view) {
        this.presenter.refreshDeviceState();
        this.presenter.openSoundCheckWifi(true);
        alertDialog.dismiss();
    }

    public static NotificationSettingsFragment newInstance(ScreenId screenId) {
        NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
        Bundle bundle = new Bundle();
        // onCreate reads this key back and switches on it, so the argument must be present before
        // onCreate runs.
        bundle.putSerializable("key_type", screenId);
        notificationSettingsFragment.setArguments(bundle);
        return notificationSettingsFragment;
    }

    @Override
    public void showSoftwareUpdateRequired() {
        Logger.debug("showSoftwareUpdateNotificationDialog()");
        // No title; the first button opens notification listener settings and the second only
        // closes the dialog.
        SetupDialogUtils.createTwoButtonDialog(getActivity(), null, getString(2131755115), new DialogButton(2131755611, dialog -> openNotificationListenerSettings(dialog)), new DialogButton(2131755280, dialog -> dismissDialog(dialog))).show();
    }

    @Override
    public void showSoftwareUpdate() {
        if (getActivity() == null) {
            return;
        }
        // Nothing happens below API 33, where POST_NOTIFICATIONS is not a runtime permission.
        if (Build.VERSION.SDK_INT >= 33) {
            // Toggles directly only when no rationale would be shown and the stored flag is true;
            // on a first visit the flag is false, so the permission is requested with code 5 and
            // the answer arrives in onRequestPermissionsResult.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.POST_NOTIFICATIONS") && this.preferences.getBoolean("has_clicked_actual_button_on_noti_system_pop_up", false)) {
                this.presenter.toggleSoftwareUpdateNotification();
            } else {
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 5);
            }
        }
    }

    @Override
    public void showSoundCheckResult(List<SoundCheckItem> list) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2131820546);
            // Title and body are inflated separately and joined by the builder as custom title and
            // view.
            CaptionBinding2 captionBinding = (CaptionBinding2) DataBindingUtil.inflate(LayoutInflater.from(getActivity()), 2131427381, null, false);
            captionBinding.captionText.setText(2131755883);
            TextView textView = captionBinding.captionText;
            textView.setContentDescription(getActivity().getString(2131755497, new Object[]{textView.getText(), 1}));
            RecyclerBaseBinding recyclerBaseBinding = (RecyclerBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getActivity()), 2131427388, null, false);
            // The message uses one string when settingType is SETTING_BT and another for every
            // other screen.
            recyclerBaseBinding.messageText.setText(getString(2131756098, new Object[]{getString(this.settingType == ScreenId.SETTING_BT ? 2131755597 : 2131755618)}));
            SoundCheckAdapter soundCheckAdapter = new SoundCheckAdapter(list);
            soundCheckAdapter.setHasStableIds(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // 1 is LinearLayoutManager.VERTICAL; the same value is used for both lists in
            // onCreateView.
            linearLayoutManager.setOrientation(1);
            recyclerBaseBinding.recyclerView.setLayoutManager(linearLayoutManager);
            recyclerBaseBinding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131099990)));
            recyclerBaseBinding.recyclerView.setAdapter(soundCheckAdapter);
            builder.setCustomTitle(captionBinding.getRoot()).setView(recyclerBaseBinding.getRoot()).setCancelable(true);
            // Listeners are set after create() because both need the dialog instance; cancel
            // reruns the reset and sound check, OK only dismisses.
            AlertDialog create = builder.create();
            recyclerBaseBinding.cancelButton.setOnClickListener(view -> resetAndDismissOnClick(create, view));
            recyclerBaseBinding.okButton.setOnClickListener(view -> dismissDialogOnClick(create, view));
            create.show();
        }
    }

    @Override
    public void showSoundCheckInProgress() {
        FragmentActivity activity = getActivity();
        // Unlike showSoundCheckResult, the body string is chosen by SETTING_WIFI; the positive
        // button resets and reopens the sound check.
        SetupDialogUtils.createTwoButtonDialog(activity, getString(2131755883), getString(this.settingType == ScreenId.SETTING_WIFI ? 2131755886 : 2131755885), new DialogButton(2131756042, dialog -> resetAndDismiss(dialog)), new DialogButton(2131755638, Dialog::dismiss)).show();
    }

    @Override
    public void refreshView() {
        if (this.binding != null) {
            // When the presenter reports a Wi-Fi speaker or available sound check, the device name
            // is shown bare; otherwise it is placed into a formatted string.
            if (this.presenter.isWifiSpeaker() || this.presenter.isSoundCheckAvailable()) {
                this.binding.emptyText.setText(this.presenter.getDeviceName());
            } else {
                this.binding.emptyText.setText(getString(2131756067, new Object[]{this.presenter.getDeviceName()}));
            }
            TextView textView = this.binding.emptyText;
            textView.setContentDescription(getString(2131755497, new Object[]{textView.getText(), 2}));
            TextView textView2 = this.binding.headerText;
            textView2.setContentDescription(getString(2131755497, new Object[]{textView2.getText(), 2}));
            // Both adapters re-read their lists from the presenter, so a full notify is enough to
            // show new items.
            this.primaryAdapter.notifyDataSetChanged();
            this.secondaryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        Logger.debug("onActivityResult()");
        super.onActivityResult(requestCode, resultCode, intent);
        // Any request or result code triggers a refresh, as long as the fragment is attached.
        if (getActivity() != null) {
            Logger.debug("onRequestPermissionsResult() %s", Integer.valueOf(requestCode));
            refreshView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.settingType = (ScreenId) getArguments().getSerializable("key_type");
        AppSettingsPresenter appSettingsPresenter;
        // Only SETTING_WIFI gets the Wi-Fi presenter; every other ScreenId, including SETTING_BT,
        // falls to the default.
        switch (this.settingType) {
            case SETTING_WIFI:
                appSettingsPresenter = new WiFiAppSettingsPresenter(this, this.preferences);
                break;
            default:
                appSettingsPresenter = new SettingsListPresenter(this, this.preferences);
                break;
        }
        this.presenter = appSettingsPresenter;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.binding = (RecyclerPanelBinding2) DataBindingUtil.inflate(layoutInflater, 2131427419, viewGroup, false);
        // When not attached, only the bare layout is returned and neither adapter is created.
        if (getActivity() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
            linearLayoutManager.setOrientation(1);
            this.binding.secondaryList.setLayoutManager(linearLayoutManager);
            // One DividerDecoration instance is added to both lists.
            DividerDecoration dividerDecoration = new DividerDecoration(requireActivity().getDrawable(2131165656));
            this.binding.secondaryList.addItemDecoration(dividerDecoration);
            this.primaryAdapter = new SettingsAdapter(this.presenter, true);
            this.primaryAdapter.setHasStableIds(true);
            this.binding.secondaryList.setAdapter(this.primaryAdapter);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(requireActivity());
            linearLayoutManager2.setOrientation(1);
            this.binding.primaryList.setLayoutManager(linearLayoutManager2);
            this.binding.primaryList.addItemDecoration(dividerDecoration);
            this.secondaryAdapter = new SettingsAdapter(this.presenter, false);
            this.secondaryAdapter.setHasStableIds(true);
            this.binding.primaryList.setAdapter(this.secondaryAdapter);
            getActivity().setTitle(2131755611);
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        this.presenter.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() != null) {
            Logger.debug("onRequestPermissionsResult() %s", Integer.valueOf(requestCode));
            // Only code 5, sent by showSoftwareUpdate, is handled, and only on API 33 or later.
            if (requestCode == 5 && Build.VERSION.SDK_INT >= 33) {
                int length = permissions.length;
                boolean allGranted = length > 0;
                int index = 0;
                // Stops at the first -1 (denied) result. An empty results array leaves allGranted
                // false.
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (grantResults[index] == -1) {
                        allGranted = false;
                        break;
                    } else {
                        index++;
                    }
                }
                Logger.info("--> %s", Boolean.valueOf(allGranted));
                // Remember once whether the user answered the system notification permission pop-up
                if (!this.preferences.getBoolean("has_clicked_actual_button_on_noti_system_pop_up", false)) {
                    SharedPreferences.Editor edit = this.preferences.edit();
                    // The flag becomes true when granted or when a rationale would now be shown,
                    // as after a first denial; a denial with no rationale leaves it false, so
                    // showSoftwareUpdate keeps requesting.
                    edit.putBoolean("has_clicked_actual_button_on_noti_system_pop_up", allGranted || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.POST_NOTIFICATIONS"));
                    edit.apply();
                }
                // The presenter toggles only on a full grant, yet the view refreshes after any
                // answer.
                if (allGranted) {
                    this.presenter.toggleSoftwareUpdateNotification();
                }
                refreshView();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here and unbinding in onStop keeps the service connection to the started period.
        this.presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        this.presenter.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void refresh() {
        // Closes the whole host activity instead of redrawing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showDeveloperModeEnabled() {
        if (getActivity() != null) {
            showSnackbar(getView(), "Admin mode enabled", -1);
        }
    }
}
