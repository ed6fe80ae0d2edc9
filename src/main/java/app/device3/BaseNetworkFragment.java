/*
 * Turns Bluetooth adapter state broadcasts and Wi-Fi connectivity broadcasts into overridable
 * hooks for a fragment. It also offers helpers that start the exception and permission screens
 * with fixed request codes, and a styled snackbar. The receiver is registered in onStart and
 * unregistered in onStop, so the hooks fire only while the fragment is started. Default hooks do
 * nothing, except that Wi-Fi hooks set the auto-refresh flag or leave certain screens for the home
 * screen.
 */
package app.device3;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import logging.Logger;

public class BaseNetworkFragment extends Fragment {

    private final RegisteredReceiver stateReceiver = new RegisteredReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default -1 is used when the extra is missing, and it matches neither branch.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    // The scan flag is set before the hook runs, so an override already sees
                    // scanning allowed.
                    MediaApplication.setScanAllowed(true);
                    BaseNetworkFragment.this.onBluetoothOn2();
                } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    BaseNetworkFragment.this.onBluetoothOff2();
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                // Type 1 is ConnectivityManager.TYPE_WIFI. Other network types, and states such as
                // CONNECTING, are ignored.
                if (info != null && info.getType() == 1) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        BaseNetworkFragment.this.onWifiConnected();
                    } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                        BaseNetworkFragment.this.onWifiDisconnected();
                    }
                }
            }
        }
    };

    public void gotoExceptionPage4(ExceptionType exceptionType) {
        Logger.debug("gotoExceptionPage()");
        // The request code is 300 for the WIFI exception and 301 for every other type.
        startActivityForResult(new Intent(getActivity(), ExceptionActivity.class)
                .putExtra("exception_activity_type", exceptionType), exceptionType == ExceptionType.WIFI ? 300 : 301);
    }

    public void gotoLocationSettingPage2(PermissionType permissionType) {
        Logger.debug("gotoLocationSettingPage()");
        // LOCATION_PERMISSION maps to 302, LOCATION_SETTING maps to 303, and any other type falls
        // back to 400.
        startActivityForResult(new Intent(getActivity(), PermissionActivity.class)
                .putExtra("permission_activity_type", permissionType),
                permissionType == PermissionType.LOCATION_PERMISSION ?
                        302 : (permissionType == PermissionType.LOCATION_SETTING ? 303 : 400));
    }

    public void onBluetoothOff2() {
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver.register(getActivity(), intentFilter);

        // No STATE_ON broadcast arrives if Bluetooth is already on, so the scan flag is set here.
        // The adapter is null on devices without Bluetooth.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            MediaApplication.setScanAllowed(true);
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, while getActivity still returns the host.
        this.stateReceiver.unregister(getActivity());
        super.onStop();
    }

    public void onBluetoothOn2() {
    }

    public void onWifiConnected() {
        MediaApplication.setAutoRefreshAllowed(true);
    }

    /**
     * Leaves only from a NormalFragmentActivity with back intercept enabled, or from the
     * ChromeCast activity. It opens HomeActivity and finishAffinity closes the current task's
     * activities below it.
     */
    public void onWifiDisconnected() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NormalFragmentActivity && ((NormalFragmentActivity) activity).isBackInterceptEnabled()
                    || activity instanceof ChromeCastFragmentActivity) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finishAffinity();
            }
        }
    }

    /**
     * i is the text resource id and i2 is the Snackbar duration. A null view shows nothing.
     */
    public void showSnackbar(View view, int i, int i2) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, i, i2);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            // Allows long messages of up to five lines, centred.
            textView.setMaxLines(5);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
            snackbar.show();
        }
    }
}
