package app.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;

import app.device2.DeviceInfo;
import app.permission.PermissionChecker;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Base of the app's fragments. Fields are injected on attach by the activity's injector, or else
 * the application's; a fragment neither knows is left as it is. The setup helpers below work from
 * any host, and the title goes to the setup step title when the host is the setup wizard.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        if (!inject(getActivity())) {
            inject(getActivity() != null ? getActivity().getApplication() : null);
        }
        super.onAttach(context);
    }

    @SuppressWarnings("unchecked")
    private boolean inject(Object host) {
        // maybeInject answers false, instead of throwing, for a class with no injector bound.
        return host instanceof HasAndroidInjector
                && ((HasAndroidInjector) host).androidInjector() instanceof DispatchingAndroidInjector
                && ((DispatchingAndroidInjector<Object>) ((HasAndroidInjector) host).androidInjector()).maybeInject(this);
    }

    public void setToolbarTitle(@StringRes int titleId) {
        if (getActivity() instanceof SetupFragmentActivity) {
            ((SetupFragmentActivity) getActivity()).setStepTitle(getString(titleId));
        } else if (getActivity() != null) {
            getActivity().setTitle(titleId);
        }
    }

    /**
     * Starts the setup wizard at the given step (see SetupFragmentActivity). It is started from the
     * activity, so a setup host handles the nested flow's result codes as for its own.
     */
    public void moveToStep(int step) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SetupFragmentActivity.class);
            intent.putExtra("key_setup_step", step);
            getActivity().startActivityForResult(intent, 100);
        }
    }

    /**
     * Step 1 needs Wi-Fi, Bluetooth, the location permission and location services. The first one
     * missing is asked for (request codes 300 to 303), and the caller's onActivityResult calls this
     * again once it is given.
     */
    public void proceedToNextStep() {
        if (getActivity() == null) {
            return;
        }
        if (!DeviceInfo.isWifiConnected(getActivity())) {
            showException(ExceptionActivity.ExceptionType.WIFI, true);
        } else if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            showException(ExceptionActivity.ExceptionType.BLUETOOTH, true);
        } else if (!PermissionChecker.hasLocationPermission(getActivity())) {
            startActivityForResult(new Intent(getActivity(), PermissionActivity.class)
                    .putExtra("permission_activity_type", PermissionActivity.PermissionType.LOCATION_PERMISSION), 302);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceInfo.isGpsEnabled(getActivity())) {
            startActivityForResult(new Intent(getActivity(), PermissionActivity.class)
                    .putExtra("permission_activity_type", PermissionActivity.PermissionType.LOCATION_SETTING), 303);
        } else {
            moveToStep(1);
        }
    }

    /**
     * Opens the Wi-Fi or Bluetooth page; WIFI gives request code 300, any other type 301.
     */
    public void showException(ExceptionActivity.ExceptionType exceptionType, boolean isSetupWizard) {
        startActivityForResult(new Intent(getActivity(), ExceptionActivity.class)
                .putExtra("exception_activity_type", exceptionType)
                .putExtra("is_setup_wizard", isSetupWizard), exceptionType == ExceptionActivity.ExceptionType.WIFI ? 300 : 301);
    }

    /**
     * Leaves the setup wizard for home; any other host just finishes.
     */
    public void exitSetup() {
        if (getActivity() instanceof SetupFragmentActivity) {
            ((SetupFragmentActivity) getActivity()).gotoHome();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void finishWithResult(int resultCode) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    /**
     * A setup screen that waits on the sound bar keeps the display on while it is started. The
     * setup wizard keeps it on for its whole life, so leaving does not clear it there.
     */
    public void enterSetupScreen() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void leaveSetupScreen() {
        if (getActivity() != null && !(getActivity() instanceof SetupFragmentActivity)) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The name of the Wi-Fi network the phone is on, without the quotes Android puts around it;
     * null when there is none.
     */
    public String getConnectedSsid() {
        WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        return ssid.indexOf('"') > -1 ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * Whether the network the phone is on asks for a key; a network missing from the scan results
     * is taken to ask for one.
     */
    public boolean isPasswordRequired() {
        String ssid = getConnectedSsid();
        if (ssid != null && getWifiManager().getScanResults() != null) {
            for (ScanResult result : getWifiManager().getScanResults()) {
                if (ssid.equals(result.SSID)) {
                    return result.capabilities.matches(".*(WEP|WPA|PSK|EAP|SAE).*");
                }
            }
        }
        return true;
    }

    protected WifiManager getWifiManager() {
        return (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onWifiDisconnected() {
    }

    public void onBluetoothOff() {
    }

    public void showPendingDialog() {
    }
}
