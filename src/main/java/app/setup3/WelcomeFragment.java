/*
 * Setup welcome screen. Tapping the first layout runs gotoNextPage2, which checks location
 * permission, then GPS on Android O and later, then Bluetooth permission on Android S and later.
 * The first unmet requirement goes to gotoLocationSettingPage2. A RESULT_OK with one of the listed
 * request codes reruns the check, so requirements are met one at a time until
 * SetupFragmentActivity starts and the host finishes. The troubleshooting text opens
 * NormalFragmentActivity instead. binding is valid only between onCreateView and onDestroyView.
 */
package app.setup3;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.audio2.ScreenId;
import app.databinding.NestedScrollBinding;
import app.device2.DeviceInfo;
import app.device2.SetupDialogUtils;
import app.device3.BaseNetworkFragment;
import app.device3.SoundbarBaseActivity;
import logging.Logger;
import app.permission.PermissionChecker;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class WelcomeFragment extends BaseNetworkFragment {

    private NestedScrollBinding binding;

    @Nullable
    private Disposable gotoNextPageTimer = null;

    protected CompositeDisposable disposables = new CompositeDisposable();

    private void gotoNextPage2() {
        Logger.debug("gotoNextPage()");

        // A fragment with no activity has nothing to check or start, so it returns at once.
        if (getActivity() == null) {
            return;
        }

        PermissionActivity.PermissionType permissionType = null;

        if (!PermissionChecker.hasLocationPermission(getActivity())) {
            permissionType = PermissionActivity.PermissionType.LOCATION_PERMISSION;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceInfo.isGpsEnabled(getActivity())) {
            permissionType = PermissionActivity.PermissionType.LOCATION_SETTING;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionChecker.hasBluetoothPermission(getContext())) {
            Logger.info("Ask BLUETOOTH_CONNECT");
            permissionType = PermissionActivity.PermissionType.BLUETOOTH_CONNECT_SCAN;

        } else {
            Intent intent = new Intent(getActivity(), SetupFragmentActivity.class);
            intent.putExtra("key_add", true);
            startActivity(intent);

            // Finishing the host takes the welcome screen off the back stack once setup starts.
            getActivity().finish();
            return;
        }

        gotoLocationSettingPage2(permissionType);
    }

    private void startNormalActivity(@NonNull ScreenId screenId) {
        Logger.debug("startActivity()");

        Intent intent = new Intent(getActivity(), NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", screenId);
        startActivity(intent);
    }

    private void onNextClicked(View view) {
        gotoNextPage2();
    }

    private void onTroubleShootingClicked(View view) {
        this.startNormalActivity(ScreenId.TROUBLE_SHOOTING);
    }
    
   public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    private void stopGotoNextPageTimer2() {
        Logger.debug("stopGotoNextPageTimer()");

        if (gotoNextPageTimer != null) {
            // CompositeDisposable.remove also disposes what it removes, so the timer stops. The
            // loading dialog below closes even when no timer is held.
            disposables.remove(gotoNextPageTimer);
        }

        ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult()");

        // Runs for every result, so a cancelled request still closes the loading dialog; only
        // success reopens it before rechecking.
        stopGotoNextPageTimer2();

        // Continue the setup flow once one of these requests returned successfully
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 302 || requestCode == 303 || requestCode == 400)) {
            ((SoundbarBaseActivity) getActivity()).showLoadingDialog();
            gotoNextPage2();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");

        binding = DataBindingUtil.inflate(inflater, R.layout.nested_scroll, container, false);

        binding.firstLayout.setOnClickListener(this::onNextClicked);
        binding.thirdText.setOnClickListener(this::onTroubleShootingClicked);

        SetupDialogUtils.underlineAndColorText(getActivity(), binding.thirdText);

        requireActivity().setTitle(R.string.title);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView()");

        // Unbinding and clearing the field drops view references, and binding must not be used
        // again until onCreateView inflates a new one.
        binding.unbind();
        binding = null;

        super.onDestroyView();
    }


}
