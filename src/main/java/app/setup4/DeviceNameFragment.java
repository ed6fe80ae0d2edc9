/*
 * Displays a device name and offers one button that abandons setup. The name passed to newInstance
 * travels in the fragment arguments under KEY_DEVICE_NAME. onCreate reads it back, and
 * onCreateView shows it when present. Finishing first flags a setup guide error in PrefsStore,
 * then ends the host activity with result 0 (Activity.RESULT_CANCELED).
 */
package app.setup4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.databinding.ButtonTextBase;
import app.device2.PrefsStore;
import app.errorlog.ErrorEventName;
import logging.Logger;

import com.lge.media.lgsoundbar.R;

public class DeviceNameFragment extends BaseFragment {
    private ButtonTextBase binding;

    /**
     * Assigned through DeviceNameFragmentHelper.setContext.
     */
    Context context;

    /**
     * Null when there are no arguments or the key is absent. The subtitle then keeps its layout
     * text.
     */
    private String deviceName;

    private void handleFinish() {
        Logger.debug("handleFinish()");
        // The error flag is stored before the activity check, so it is recorded even when the
        // fragment is already detached.
        PrefsStore.getInstance().setGuideError(true, ErrorEventName.SETUP_INIT);
        if (getActivity() != null) {
            getActivity().setResult(0);
            getActivity().finish();
        }
    }

    private void onFinishClick(View view) {
        handleFinish();
    }

    /**
     * Keeping the name in arguments rather than a field lets it survive recreation, because the
     * framework restores fragment arguments.
     */
    public static Fragment newInstance(String name) {
        Fragment fragment = new DeviceNameFragment();
        Bundle args = new Bundle();
        args.putString("KEY_DEVICE_NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            deviceName = args.getString("KEY_DEVICE_NAME");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.binding = (ButtonTextBase) DataBindingUtil.inflate(layoutInflater, R.layout.button_text_base, viewGroup, false);
        Logger.info("name : %s", deviceName);
        if (deviceName != null) {
            this.binding.subtitleView.setText(deviceName);
        }
        this.binding.button.setOnClickListener(this::onFinishClick);
        setToolbarTitle(R.string.preset_name);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        this.binding.unbind();
        this.binding = null;
        super.onDestroyView();
    }
}
