/*
 * Builds the final setup screen for a fixed external package. Its action button is labelled by
 * whether DeviceInfo reports the package as enabled, and it opens the app or its store entry
 * through launchAppOrMarket. The confirm button sends the SetupFragmentActivity host home. The
 * class has no factory method; onCreate reads a device name only if the arguments carry
 * KEY_DEVICE_NAME. The context for the check and the launch is injected through
 * MusicFlowAppFragmentHelper.setContext.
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

import app.base.BaseFragment;
import app.databinding.DialogActionsBinding;
import app.device2.DeviceInfo;
import app.device2.SetupDialogUtils;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

public class MusicFlowAppFragment extends BaseFragment {
    private DialogActionsBinding binding;

    /**
     * Injected by the helper. Both isAppEnabled and launchAppOrMarket use it.
     */
    Context context;

    private String deviceName;

    private void finishSetupActivity() {
        // Skips gotoHome when detached. The cast requires a SetupFragmentActivity host.
        if (getActivity() != null) {
            ((SetupFragmentActivity) getActivity()).gotoHome();
        }
    }

    private void openMusicFlowApp() {
        if (getActivity() != null) {
            SetupDialogUtils.launchAppOrMarket(context, "com.lge.media.musicflow");
        }
    }

    private void onOpenAppClick(View view) {
        openMusicFlowApp();
    }

    private void onFinishClick(View view) {
        finishSetupActivity();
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
        this.binding = (DialogActionsBinding) DataBindingUtil.inflate(layoutInflater, R.layout.dialog_actions, viewGroup, false);
        // The action button opens the app when it is installed, otherwise the store
        if (DeviceInfo.isAppEnabled(context, "com.lge.media.musicflow")) {
            // The int overload of setText resolves the label from string resources, the same as
            // getString does in the sibling fragments.
            this.binding.cancelButton.setText(2131755322);
        } else {
            this.binding.cancelButton.setText(2131755299);
        }

        this.binding.cancelButton.setOnClickListener(this::onOpenAppClick);
        // confirmButton ends setup and cancelButton opens the app, the reverse of what the ids
        // suggest.
        this.binding.confirmButton.setOnClickListener(this::onFinishClick);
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
