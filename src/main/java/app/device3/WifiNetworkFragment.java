/*
 * A fragment base on top of BaseFragment. It turns Bluetooth state and Wi-Fi connectivity
 * broadcasts into overridable hooks while the fragment is started, and holds a multicast lock. It
 * also starts the permission, exception and calibration screens with fixed request codes, forwards
 * loading-dialog closing to a SoundbarBaseActivity host, and shows styled snackbars. wifiManager
 * is injected through WifiManagerAccessor and must be set before acquireMulticastLock runs.
 * onStart registers the receiver and writes a debug log entry, and onStop unregisters the
 * receiver.
 */
package app.device3;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity.ExceptionType;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity.PermissionType;

import app.base.BaseFragment;
import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;
import app.label.UiStatus;
import app.label.UiStatus.UiEvent;
import logging.Logger;

public class WifiNetworkFragment extends BaseFragment {

    /**
     * Null until WifiManagerAccessor sets it.
     */
    WifiManager wifiManager;
    /**
     * Created lazily on the first acquire.
     */
    private WifiManager.MulticastLock multicastLock;

    private final RegisteredReceiver stateReceiver = new RegisteredReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    MediaApplication.setScanAllowed(true);
                    WifiNetworkFragment.this.onBluetoothOn();
                } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    WifiNetworkFragment.this.onBluetoothOff();
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (info != null && info.getType() == 1) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        WifiNetworkFragment.this.onWifiConnected();
                    } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                        WifiNetworkFragment.this.onWifiDisconnected();
                    }
                }
            }
        }
    };

    public void acquireMulticastLock() {
        // The lock is created once and reused, so releaseMulticastLock always sees the same lock.
        if (this.multicastLock == null) {
            // The lock is tagged with the runtime class name, so each subclass's lock can be told
            // apart.
            WifiManager.MulticastLock lock = this.wifiManager.createMulticastLock(getClass().getName());
            this.multicastLock = lock;
            // Acquire runs only when the lock is not held, so the reference count stays at one at
            // most and a single release frees it.
            lock.setReferenceCounted(true);
        }
        WifiManager.MulticastLock multicastLock2 = this.multicastLock;
        if (multicastLock2 != null && !multicastLock2.isHeld()) {
            this.multicastLock.acquire();
        }
    }

    public void gotoAiRoomCalibrationPage() {
        Intent intent = new Intent(getActivity(), PermissionActivity.class);
        intent.putExtra("permission_activity_type", PermissionType.AI_ROOM_CALIBRATION);
        intent.putExtra("is_setting", false);
        // Request code 401 marks the AI room calibration result, and is_setting false marks entry
        // from outside settings.
        startActivityForResult(intent, 401);
    }

    public void gotoExceptionPage2(ExceptionType exceptionType) {
        Logger.debug("gotoExceptionPage()");
        startActivityForResult(new Intent(getActivity(), ExceptionActivity.class)
                .putExtra("exception_activity_type", exceptionType), exceptionType == ExceptionType.WIFI ? 300 : 301);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.stateReceiver.register(getActivity(), intentFilter);

        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            MediaApplication.setScanAllowed(true);
        }
        // Writes the log only while attached, because getContext is null when the fragment is
        // detached.
        if(getContext() != null) {
            AppDebugFileLogHelper.INSTANCE.write(getContext(), new DebugLogEntry(
                    getClass().getSimpleName(), "onStart", new UiStatus(UiEvent.DISPLAY),"-"));
        }

    }

    @Override
    public void onStop() {
        this.stateReceiver.unregister(getActivity());
        super.onStop();
    }

    public void gotoExceptionPageFromSetup(ExceptionType exceptionType, boolean isSetupWizard) {
        // Same 300/301 request-code scheme as gotoExceptionPage2, with the setup-wizard flag added
        // as an extra.
        startActivityForResult(new Intent(getActivity(), ExceptionActivity.class)
                .putExtra("exception_activity_type", exceptionType)
                .putExtra("is_setup_wizard", isSetupWizard), exceptionType == ExceptionType.WIFI ? 300 : 301);
    }

    public void gotoLocationSettingPage(PermissionType permissionType) {
        Logger.debug("gotoLocationSettingPage...%s", permissionType);
        startActivityForResult(new Intent(getActivity(), PermissionActivity.class)
                .putExtra("permission_activity_type", permissionType),
                permissionType == PermissionType.LOCATION_PERMISSION ? 302 : (permissionType == PermissionType.LOCATION_SETTING ? 303 : 400));
    }

    /**
     * Request codes map as follows: LOCATION_PERMISSION gives 302,
     * LOCATION_PERMISSION_MANUAL_DOWNLOAD gives 701, LOCATION_SETTING gives 303,
     * LOCATION_SETTING_MANUAL_DOWNLOAD gives 702, and any other type gives 400. onActivityResult
     * must use these codes to tell the results apart.
     */
    public void gotoPermissionPage(PermissionType permissionType, boolean isSetting) {
        startActivityForResult(new Intent(getActivity(), PermissionActivity.class)
                .putExtra("permission_activity_type", permissionType)
                .putExtra("is_setting", isSetting),
                permissionType == PermissionType.LOCATION_PERMISSION ?
                        302 : (permissionType == PermissionType.LOCATION_PERMISSION_MANUAL_DOWNLOAD ?
                        701 : (permissionType == PermissionType.LOCATION_SETTING ?
                                303 : (permissionType == PermissionType.LOCATION_SETTING_MANUAL_DOWNLOAD ?
                                        702 : 400))));
    }

    public void onBluetoothOff() {
    }

    public void onBluetoothOn() {
    }

    public void closeLoadingDialog() {
        Logger.debug("onCloseLoadingDialog()");
        // Does nothing when the fragment is detached or the host is not a SoundbarBaseActivity,
        // which owns the dialog.
        if (getActivity() == null) {
            return;
        }
        if (!(getActivity() instanceof SoundbarBaseActivity)) {
            return;
        }
        ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
    }

    public void onWifiConnected() {
        MediaApplication.setAutoRefreshAllowed(true);
    }

    public void onWifiDisconnected() {
        // Leaves for HomeActivity only from a back-intercepting NormalFragmentActivity or the
        // ChromeCast activity, then finishAffinity closes the task's activities.
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NormalFragmentActivity && ((NormalFragmentActivity) activity).isBackInterceptEnabled()
                    || activity instanceof ChromeCastFragmentActivity) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finishAffinity();
            }
        }
    }

    public void releaseMulticastLock() {
        WifiManager.MulticastLock multicastLock2 = this.multicastLock;
        // Releases only a held lock, so calling this twice or before acquiring is harmless.
        if (multicastLock2 != null && multicastLock2.isHeld()) {
            this.multicastLock.release();
        }
    }

    public void showSnackbar(View view, int i, int i2) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, i, i2);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
            snackbar.show();
        }
    }

    /**
     * The CharSequence overload takes plain text instead of a resource id and applies the same
     * five-line, centred style.
     */
    public void showSnackbar(View view, CharSequence charSequence, int i) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, charSequence, i);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
            snackbar.show();
        }
    }
}
