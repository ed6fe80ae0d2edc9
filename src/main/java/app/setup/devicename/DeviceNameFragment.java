/*
 * Lets the user view and rename a soundbar during setup, then moves on to an assistant terms
 * screen, an agreement screen or the home screen. For Bluetooth devices on API level S and newer,
 * renaming sets the system Bluetooth alias. Edits to the name also start a companion-device
 * association check, which may offer a dialog to rename through an association request or to
 * revert the text. For Wi-Fi devices whose name-change argument is 2, renaming goes through
 * DevicePresenter instead. The presenter is built in onCreate, connected in onStart and released
 * in onDestroy, and it calls back into this fragment through AssistantNavigator. Confirming or
 * pressing back both lead forward: Wi-Fi devices go through the presenter's confirm routing, and
 * the others go straight home.
 */
package app.setup.devicename;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.BluetoothLeDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.audio2.ScreenId;
import app.databinding.EditFormBinding;
import app.device2.SetupDialogUtils;
import app.device3.SoundbarBaseActivity;
import app.home.DeviceInfo;
import app.setup4.GoogleAssistantTouFragment;
import app.setup4.WifiAgreementFragment;
import app.base.BaseFragment;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;
import app.dialog.DialogButton;
import eventlog.EventLogger;
import eventlog.EventName;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.concurrent.TimeUnit;
import logging.Logger;
import stateinfo.StateManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class DeviceNameFragment extends BaseFragment implements AssistantNavigator {
    /**
     * Argument keys. KEY_DEVICE_NAME carries the whole DeviceInfo parcel, not a name string.
     */
    private static final String KEY_DEVICE_NAME = "KEY_DEVICE_NAME";
    private static final String KEY_BLUETOOTH_DEVICE = "KEY_BLUETOOTH_DEVICE";
    private static final String KEY_WIFI_DEVICE_NAME_CHANGE_ENABLED = "KEY_WIFI_DEVICE_NAME_CHANGE_ENABLED";

    /**
     * Holds the delayed association-check timer started in onStart. It is cleared in onStop.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tracked so that repeated association checks do not open a second permission dialog while one
     * is showing.
     */
    private AlertDialog dialog;
    private DeviceInfo device;
    private BluetoothDevice bluetoothDevice;
    /**
     * Name at the time the view was built. A Bluetooth confirm skips the rename when the field
     * text still equals it.
     */
    private String originalName;
    /**
     * Text from before the latest edit, which Revert restores. It stops being updated once
     * restoringName is set.
     */
    private String currentName;
    private TextWatcher nameWatcher;
    /**
     * A value of 2 enables Wi-Fi renaming. When the argument is absent, as in Bluetooth instances,
     * it defaults to 0.
     */
    private int nameChangeEnabled;
    private EditFormBinding binding;
    /**
     * Once true, beforeTextChanged no longer records currentName. Nothing in this class sets it
     * back to false.
     */
    private boolean restoringName;
    /**
     * True when either rename path applies. It decides whether the editable field or the read-only
     * text is shown.
     */
    private boolean editable;
    private DeviceNameView presenter;

    private void clearNameField() {
        if (binding != null) {
            binding.inputField.setText("");
        }
    }

    /**
     * isDone is true from the confirm button and false from back, so only the button applies a
     * rename. Wi-Fi devices with renaming enabled always send the text; Bluetooth devices send it
     * only when it differs from originalName.
     */
    private void confirmName(boolean isDone) {
        if (binding != null && isDone) {
            if (isWifiDevice()) {
                requestChangeDeviceName2(binding.inputField.getText().toString());
            } else if (isBluetoothDevice()) {
                if (!binding.inputField.getText().toString().equals(originalName))
                    requestChangeDeviceName2(binding.inputField.getText().toString());
            }
        }
        // Navigation happens whether or not a rename was sent. Wi-Fi devices with renaming off
        // still reach showConfirm, and back moves forward rather than returning to the previous
        // screen.
        if (device.isWifi()) {
            presenter.showConfirm();
        } else {
            goToHome2();
        }
    }

    /**
     * Replaces the current screen with the assistant terms fragment for this device, but only
     * while the fragment is attached to an activity.
     */
    private void gotoAssistantV1() {
        Logger.verbose("gotoGAv1()");
        if (getActivity() != null) {
            SetupDialogUtils.startFragment2(getActivity(), GoogleAssistantTouFragment.newInstance(0, device, true), true);
        }
    }

    /**
     * Both a passed BluetoothDevice and API level S or later are required, because
     * BluetoothDevice.setAlias is only available from S.
     */
    private boolean isBluetoothDevice() {
        return bluetoothDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Only the exact value 2 counts. Any other value leaves a Wi-Fi device's name read-only.
     */
    private boolean isWifiDevice() {
        return device.isWifi() && nameChangeEnabled == 2;
    }

    private void onConfirmClicked(View view) {
        confirmName(true);
    }

    private void onClearClicked(View view) {
        clearNameField();
    }

    /**
     * The timer's emitted value is unused. Each tick simply reruns the association check.
     */
    private void onTimerTick(Long tick) {
        checkAliasPermission2();
    }

    /**
     * Hands result code 100 to the host activity before finishing it.
     */
    private void onExitDialogOk(AlertDialog dialog) {
        dialog.dismiss();
        if (getActivity() != null) {
            getActivity().setResult(100);
            getActivity().finish();
        }
    }

    /**
     * Starts the association request for the address the dialog was built with, then closes the
     * dialog.
     */
    private void onRenameConfirmed(String alias, AlertDialog dialog) {
        askAssociationPermission2(alias);
        dialog.dismiss();
    }

    /**
     * Detaches the watcher while restoring, so the restore neither starts another association
     * check nor overwrites currentName. The cursor is moved to the end of the text. Setting
     * restoringName afterwards keeps this saved name as the target of any later Revert.
     */
    private void onRevertRequested(AlertDialog dialog) {
        binding.inputField.removeTextChangedListener(nameWatcher);
        binding.inputField.setText(currentName);
        binding.inputField.setSelection(binding.inputField.length());
        binding.inputField.addTextChangedListener(nameWatcher);
        restoringName = true;
        dialog.dismiss();
    }

    /**
     * Wi-Fi entry point. No Bluetooth device is stored, so isBluetoothDevice is false for this
     * instance.
     */
    public static Fragment newWifiInstance(DeviceInfo device, int isSupportDeviceName) {
        Fragment fragment = new DeviceNameFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DEVICE_NAME, device);
        args.putInt(KEY_WIFI_DEVICE_NAME_CHANGE_ENABLED, isSupportDeviceName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bluetooth entry point. The name-change flag is not stored, so it reads as 0 and Wi-Fi
     * renaming stays off.
     */
    public static Fragment newBluetoothInstance(DeviceInfo device, BluetoothDevice bluetoothDevice) {
        Fragment fragment = new DeviceNameFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DEVICE_NAME, device);
        args.putParcelable(KEY_BLUETOOTH_DEVICE, bluetoothDevice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exit-setup dialog whose only action is Exit. Choosing it finishes the activity with result
     * 100.
     */
    private void showTouDialog() {
        if (getActivity() != null) {
            SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.ds_subheader_exit_setup_mc_txt), getString(R.string.ws_exit_bluetooth_pairing_setup_mc_txt) + "\n" + getString(R.string.ds_try_pairing_again_mc_txt), new DialogButton(R.string.ds_exit_mc_btn, d -> onExitDialogOk(d)), null).show();
        }
    }

    /**
     * Goes to the assistant terms screen when the host reports the cast agreement as enabled, and
     * otherwise goes home. The host activity must be a SoundbarBaseActivity, or the cast throws.
     */
    @Override
    public void startAssistantTou() {
        Logger.debug("startGoogleAssistantTOUFragment()");
        if (getActivity() != null) {
            if (((SoundbarBaseActivity) getActivity()).isGoogleCastAgreementEnabled()) {
                gotoAssistantV1();
            } else {
                goToHome2();
            }
        }
    }

    /**
     * Opens home with the Wi-Fi or Bluetooth screen type and the device. finishAffinity then
     * closes this activity and those below it with the same affinity, so back does not lead into
     * setup again.
     */
    @Override
    public void goToHome2() {
        if (getActivity() != null) {
            Logger.debug("goToHome()");
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("home_fragment_type", device.isWifi() ? ScreenId.WIFI : ScreenId.BT);
            intent.putExtra("key_device", device);
            startActivity(intent);
            getActivity().finishAffinity();
        }
    }

    /**
     * Looks for the device's Bluetooth address among the app's companion associations and opens
     * the rename/revert dialog when it is missing. Below API level S the method does nothing.
     */
    public void checkAliasPermission2() {
        Logger.debug("checkAliasPermission()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) requireContext().getSystemService(Context.COMPANION_DEVICE_SERVICE);
            String address = device.getBluetoothAddress();
            Logger.verbose("  %s", String.valueOf(companionDeviceManager.getAssociations()));
            Logger.verbose("  %s", address);
            // Already associated: the address is only logged and no dialog is shown.
            if (companionDeviceManager.getAssociations().contains(address)) {
                Logger.verbose("  %s", address);
            } else {
                showChangeDeviceNamePermissionDialog2(address);
            }
        }
    }

    /**
     * alias is used as the device address in both filters. Its value comes from
     * device.getBluetoothAddress() through the permission dialog.
     */
    public void askAssociationPermission2(String alias) {
        Logger.debug("askAssociationPermission() %s", alias);
        // Requests a BLE association first, then a classic Bluetooth association for the same address
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) requireContext().getSystemService(Context.COMPANION_DEVICE_SERVICE);
            ScanFilter scanFilter = new ScanFilter.Builder()
                    .setDeviceAddress(alias)
                    .build();
            BluetoothLeDeviceFilter deviceFilter = new BluetoothLeDeviceFilter.Builder()
                    .setScanFilter(scanFilter)
                    .build();
            AssociationRequest pairingRequest = new AssociationRequest.Builder()
                    .addDeviceFilter(deviceFilter)
                    .setSingleDevice(true)
                    .build();
            // When the system finds a match, it returns a chooser IntentSender, which is launched
            // on the activity with request code 703.
            companionDeviceManager.associate(pairingRequest, new CompanionDeviceManager.Callback() {
                @Override
                public void onDeviceFound(IntentSender chooserLauncher) {
                    Logger.verbose("onDeviceFound()");
                    try {
                        requireActivity().startIntentSenderForResult(chooserLauncher, 703, new Intent(), 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Logger.debug("error: %s", e);
                    }
                }

                @Override
                public void onFailure(CharSequence error) {
                    // Failures are only logged, and the screen is left as it is.
                    Logger.verbose("onFailure()");
                }
            }, null);
        }
        // The classic Bluetooth request is started right after the BLE one, without waiting for
        // the first request's callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) requireContext().getSystemService(Context.COMPANION_DEVICE_SERVICE);

            BluetoothDeviceFilter deviceFilter = new BluetoothDeviceFilter.Builder()
                    .setAddress(alias)
                    .build();

            AssociationRequest pairingRequest = new AssociationRequest.Builder()
                    .addDeviceFilter(deviceFilter)
                    .setSingleDevice(true)
                    .build();
            companionDeviceManager.associate(pairingRequest, new CompanionDeviceManager.Callback() {
                @Override
                public void onDeviceFound(IntentSender chooserLauncher) {
                    Logger.verbose("onDeviceFound()");
                    try {
                        requireActivity().startIntentSenderForResult(chooserLauncher, 703, new Intent(), 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Logger.debug("error: %s", e);
                    }
                }

                @Override
                public void onFailure(CharSequence error) {
                    Logger.verbose("onFailure() %s", error);
                }
            }, null);
        }
    }

    /**
     * Opens the Wi-Fi agreement screen for this device. The presenter calls it for type-1 devices
     * that have not yet agreed.
     */
    @Override
    public void gotoAssistantV2() {
        Logger.verbose("gotoGAv2()");
        if (getActivity() != null) {
            SetupDialogUtils.startFragment2(getActivity(), WifiAgreementFragment.newInstance(0, device, true), true);
        }
    }

    /**
     * Bluetooth path: sets the system alias, copies the name into device, and logs a CHANGE_NAME
     * event only when StateManager holds a state. Wi-Fi path with renaming enabled: hands the name
     * to the presenter. In any other case nothing happens.
     */
    @SuppressLint("MissingPermission")
    public void requestChangeDeviceName2(String newName) {
        Logger.debug("requestChangeDeviceName() %s, %s", device, newName);
        if (isBluetoothDevice()) {
            bluetoothDevice.setAlias(newName);
            device.setName(newName);
            if (StateManager.INSTANCE.getState() != null) {
                EventLogger.INSTANCE.addEvent(getContext(), EventName.CHANGE_NAME);
            }
        } else if (isWifiDevice()) {
            presenter.requestNameChange(newName);
        }
    }

    public void showChangeDeviceNamePermissionDialog2(String alias) {
        Logger.debug("showChangeDeviceNamePermissionDialog()");
        // Builds a new dialog only when none is showing, so repeated edits and timer ticks do not
        // stack dialogs. Rename starts the association request, and Revert restores the previous
        // text.
        if (dialog == null || !dialog.isShowing()) {
            dialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), null, getString(R.string.ys_changetheb_txt, device.getName()), new DialogButton(R.string.ds_rename_mc_btn, d -> onRenameConfirmed(alias, d)), new DialogButton(R.string.ds_revert_txt, d -> onRevertRequested(d)));
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request codes 300 to 303 goes home. Any other code, or a result other
        // than OK, leaves the screen in place.
        if (resultCode == Activity.RESULT_OK && (requestCode == 300 || requestCode == 301 || requestCode == 302 || requestCode == 303)) {
            goToHome2();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Starts from null, so a bundle without a Bluetooth entry, or no bundle at all, keeps the
        // Bluetooth path off.
        bluetoothDevice = null;

        if (bundle != null) {
            device = bundle.getParcelable(KEY_DEVICE_NAME);
            bluetoothDevice = bundle.getParcelable(KEY_BLUETOOTH_DEVICE);
            nameChangeEnabled = bundle.getInt(KEY_WIFI_DEVICE_NAME_CHANGE_ENABLED, 0);
            Logger.verbose("isSupportEnableDeviceName = %s", nameChangeEnabled);
        }

        SetupDialogUtils.appendLog("CCF:onCreate!");
        // Stays false until onCreateView computes it from the arguments.
        editable = false;
        // Created once per fragment instance with the device just read. Without arguments, device
        // is null here.
        presenter = new DevicePresenter(this, device);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.edit_form, container, false);
        // Computed here because both checks depend on the arguments read in onCreate.
        editable = isBluetoothDevice() || isWifiDevice();
        // Kept in a field so Revert and onDestroyView can detach the same watcher instance.
        nameWatcher = new TextWatcher() {

            // Every completed edit on a Bluetooth device reruns the association check, which may
            // open the rename dialog.
            public void afterTextChanged(Editable s) {
                if (isBluetoothDevice()) {
                    checkAliasPermission2();
                }
            }

            // Records the text from before each edit as the Revert target, until a revert has
            // happened.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.debug("  beforeTextChanged --> %s", s);
                if (!restoringName) {
                    currentName = s.toString();
                }
            }

            // Confirm is enabled only for non-empty text. For example, clearing the field with the
            // trailing icon disables it.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.debug("  onTextChanged --> %s", s);
                binding.confirmButton.setEnabled(s.toString().length() > 0);
            }
        };

        if (getActivity() != null) {
            // Back is intercepted for the view's lifetime and treated as leaving without a rename,
            // which still moves forward.
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    confirmName(false);
                }
            });
            // Hides the host's back and action buttons, but only when the host is the setup
            // activity.
            if (getActivity() instanceof SetupFragmentActivity) {
                ((SetupFragmentActivity) getActivity()).setBackButtonVisible(false);
            }
            if (getActivity() instanceof SetupFragmentActivity) {
                ((SetupFragmentActivity) getActivity()).setActionVisible(false);
            }
        }

        // An empty or null name leaves the field blank and originalName null. Any Bluetooth text
        // then counts as changed on confirm, because equals(null) is false.
        if (!TextUtils.isEmpty(device.getName())) {
            binding.inputField.setText(device.getName());
            // errorText shows the name in read-only form for devices that cannot be renamed.
            binding.errorText.setText(device.getName());
            originalName = device.getName();
            currentName = device.getName();
        }

        if (editable) {
            binding.trailingIcon.setVisibility(View.VISIBLE);
            binding.inputField.setVisibility(View.VISIBLE);
            binding.errorText.setVisibility(View.GONE);
        } else {
            binding.trailingIcon.setVisibility(View.GONE);
            binding.inputField.setVisibility(View.GONE);
            binding.errorText.setVisibility(View.VISIBLE);
        }

        // The character counter is shown for every Wi-Fi device, whether or not it is editable.
        binding.counterText.setVisibility(device.isWifi() ? View.VISIBLE : View.GONE);
        // Attached after the initial setText, so filling in the name neither starts an association
        // check nor records currentName.
        binding.inputField.addTextChangedListener(nameWatcher);
        binding.confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        binding.trailingIcon.setOnClickListener(v -> onClearClicked(v));
        setToolbarTitle(R.string.ds_subheader_device_name_mc_txt);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, which also clears its reference to this fragment.
        presenter.onDisconnect();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // The association check is scheduled again in onStart.
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher and drops the binding. clearNameField and confirmName check the
        // binding for null after this.
        binding.inputField.removeTextChangedListener(nameWatcher);
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // With a view, Bluetooth devices get focus and an association check 500 ms later on the
        // main thread, and Wi-Fi rename devices get focus with the cursor at the end.
        Logger.debug("onStart()");
        super.onStart();
        Logger.debug(String.valueOf(requireActivity().getSupportFragmentManager().getFragments()));
        if (binding != null) {
            if (isBluetoothDevice()) {
                binding.inputField.requestFocus();
                if (isBluetoothDevice()) {
                    // Checks the companion association shortly after the screen is shown
                    disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(n -> onTimerTick(n)));
                }
            } else if (isWifiDevice()) {
                binding.inputField.requestFocus();
                binding.inputField.setSelection(binding.inputField.length());
            }
            // The presenter connects on every start that has a view, using the host activity.
            presenter.connect4(getActivity());
        }
    }

    @Override
    public void showPendingDialog() {
        // Only Bluetooth devices get the exit-setup dialog.
        if (device.isBluetooth())
            showTouDialog();
    }

    @Override
    public void onWifiDisconnected() {
        // Shows the Wi-Fi exception screen only while both an activity and a context are attached.
        Logger.debug("onWiFiDisconnected()");
        if (getActivity() != null && getContext() != null) {
            showException(ExceptionActivity.ExceptionType.WIFI, true);
        }
    }

}
