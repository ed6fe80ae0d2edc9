/*
 * Builds a two-button setup screen. The primary button pushes ChromecastSetupFragment through
 * SetupDialogUtils.startFragment2, and the secondary button skips ahead with moveToStep(4). An OK
 * result for request code 301 or 303 that arrives in onActivityResult also advances to step 4. The
 * data binding exists only between onCreateView and onDestroyView.
 */
package app.setup4;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.base.BaseFragment;
import app.databinding.DualButtonBaseBinding;
import app.device2.SetupDialogUtils;

import com.lge.media.lgsoundbar.R;

public class AppSelectFragment extends BaseFragment {
    private DualButtonBaseBinding binding;

    private void goToNextStep() {
        moveToStep(4);
    }

    private void openChromecastFragment() {
        // getActivity() returns null once the fragment is detached, so a late click does nothing
        // instead of handing null to startFragment2.
        if (getActivity() != null) {
            SetupDialogUtils.startFragment2(getActivity(), ChromecastSetupFragment.newInstance(), true);
        }
    }

    private void onChromecastClick(View view) {
        openChromecastFragment();
    }

    private void onSkipClick(View view) {
        goToNextStep();
    }

    public static AppSelectFragment newInstance() {
        return new AppSelectFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled or failed result leaves this screen as it is.
        // Other request codes fall through the switch with no effect.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 301, 303 -> goToNextStep();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {
        this.binding = (DualButtonBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.dual_button_base, viewGroup, false);

        this.binding.primaryButton.setOnClickListener(this::onChromecastClick);
        this.binding.secondaryButton.setOnClickListener(this::onSkipClick);

        setToolbarTitle(R.string.control_by_apps);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unbinding and clearing the field releases the view hierarchy. Any later use of binding
        // would throw a NullPointerException.
        this.binding.unbind();
        this.binding = null;
        super.onDestroyView();
    }

}
