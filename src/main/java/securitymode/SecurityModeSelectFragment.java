/*
 * Runs a BLE scan while the fragment is started and turns its outcome into the next step. Found
 * sound bars go to DeviceSearchFragment with the guide flag. An empty result or the scan's end
 * shows a failure text and a retry button. The scanner is injected before onStart, and onStop
 * stops the scan and drops the listener.
 */
package securitymode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.ble.scan.BleScanner;
import app.device2.SetupDialogUtils;
import app.setup.devices.DeviceSearchFragment;
import ble.speaker.DeviceScanResult;

/**
 * Setup step 1: searches for sound bars over Bluetooth LE for ten seconds, then lists the ones
 * found (DeviceSearchFragment), passing on whether the security mode guide is shown (1) or not
 * (0). With none found it offers to search again.
 */
public class SecurityModeSelectFragment extends BaseFragment implements BleScanner.ScanListener {

    /**
     * Set by SecurityModeSelectFragmentInjector, which is why it is package-private; it must be
     * set before onStart.
     */
    BleScanner scanner;
    private int showSecurityMode;
    private TextView text;
    private Button retryButton;

    public static SecurityModeSelectFragment newInstance(int showSecurityMode) {
        SecurityModeSelectFragment fragment = new SecurityModeSelectFragment();
        Bundle args = new Bundle();
        args.putInt("key_show_security_mode", showSecurityMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, or without the key, the guide flag defaults to 0.
        showSecurityMode = getArguments() != null ? getArguments().getInt("key_show_security_mode", 0) : 0;
        View view = inflater.inflate(R.layout.text_page, container, false);
        text = view.findViewById(R.id.page_text);
        retryButton = view.findViewById(R.id.page_button);
        retryButton.setText(R.string.retry);
        retryButton.setOnClickListener(v -> startSearch());
        setToolbarTitle(R.string.scan_device_title);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before the scan starts so that results of this scan reach the fragment.
        scanner.registerScanResultCallback2(this);
        startSearch();
    }

    @Override
    public void onStop() {
        scanner.stopScan2();
        scanner.unregisterScanResultCallback(this);
        super.onStop();
    }

    private void startSearch() {
        text.setText(R.string.label_scanning);
        retryButton.setVisibility(View.GONE);
        // Stopping first lets Retry restart a scan that may still be running.
        scanner.stopScan2();
        scanner.startScan2();
    }

    @Override
    public void onSpeakersFound(ArrayList<DeviceScanResult> speakers) {
        // An empty list is handled the same way as the end of the search.
        if (speakers.isEmpty()) {
            onSearchDone();
        } else if (getActivity() != null) {
            SetupDialogUtils.startFragment2(getActivity(), DeviceSearchFragment.newInstance(speakers, showSecurityMode), true);
        }
    }

    @Override
    public void onSearchDone() {
        // text is null before onCreateView has run, and then nothing is shown.
        if (text != null) {
            text.setText(R.string.title_fail_search);
            retryButton.setVisibility(View.VISIBLE);
        }
    }
}
