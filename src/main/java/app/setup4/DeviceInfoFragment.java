/*
 * Shows the last setup screen with model, description and link texts. Each text comes from
 * CdnNoticeStore when the store returns non-null, and otherwise from bundled string resources.
 * Tapping the link launches a fixed external package or its store entry through launchAppOrMarket.
 * The finish button sends the SetupFragmentActivity host back home. The context given to the
 * launch is injected through DeviceInfoFragmentHelper.setContext.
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
import app.cdn.CdnNoticeStore;
import app.databinding.DeviceInfoFragmentBinding;
import app.device2.SetupDialogUtils;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

public class DeviceInfoFragment extends BaseFragment {
    private DeviceInfoFragmentBinding binding;

    /**
     * Set through DeviceInfoFragmentHelper. It is the only context passed to launchAppOrMarket in
     * this class.
     */
    Context context;

    private void finishSetupActivity() {
        // gotoHome needs the host to be a SetupFragmentActivity. The null check skips the call
        // once the fragment is detached.
        if (getActivity() != null) {
            ((SetupFragmentActivity) getActivity()).gotoHome();
        }
    }

    private void onOpenNutsAppClick(View view) {
        SetupDialogUtils.launchAppOrMarket(context, "com.lgeha.nuts");
    }

    private void onFinishClick(View view) {
        finishSetupActivity();
    }

    public static DeviceInfoFragment newInstance() {
        return new DeviceInfoFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.binding = (DeviceInfoFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.device_info_fragment, viewGroup, false);

        // Texts from the store take precedence over the bundled defaults
        this.binding.modelText.setText(
                (CdnNoticeStore.getThinQPostNoticeTitle() != null) ? String.format("%s", CdnNoticeStore.getThinQPostNoticeTitle())
                        : String.format("%s", getString(R.string.speaker)));
        // Only null falls back to the resource. An empty string from the store is non-null, so it
        // still replaces the default.
        this.binding.descriptionText.setText(CdnNoticeStore.getThinQPostNoticeDescription1() != null ? CdnNoticeStore.getThinQPostNoticeDescription1() : getString(R.string.speaker_config_desc));
        this.binding.linkText.setText(CdnNoticeStore.getThinQPostNoticeDescription3() != null ? CdnNoticeStore.getThinQPostNoticeDescription3() : getString(R.string.nuts_text));

        // The link text gets this styling because it is the clickable control wired just below.
        SetupDialogUtils.underlineAndColorText(getContext(), this.binding.linkText);

        this.binding.linkText.setOnClickListener(this::onOpenNutsAppClick);
        this.binding.finishButton.setOnClickListener(this::onFinishClick);

        setToolbarTitle(R.string.done);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        this.binding.unbind();
        this.binding = null;
        super.onDestroyView();
    }
}
