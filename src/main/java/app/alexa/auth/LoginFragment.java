/*
 * Shows the screen opened after the authorization code has been sent to the speaker. Cancel
 * finishes the activity. Help passes the alexa_app string to SetupDialogUtils.launchAppOrMarket.
 * Its presenter's only action is finishing the screen when no device is found. The binding is
 * dropped in onDestroyView and the presenter is released in onDestroy.
 */
package app.alexa.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import app.databinding.LoginBinding;
import app.device2.SetupDialogUtils;
import app.device3.WifiNetworkFragment;

public class LoginFragment extends WifiNetworkFragment implements LoginView {
    // Set by LoginFragmentInjector.
    LoginPresenter presenter;

    LoginBinding binding;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.login, container, false);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.helpButton.setOnClickListener(this::onHelpClick);
        requireActivity().setTitle(R.string.device_name_alexa);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    private void onCancelClick(View view) {
        // Finishes the whole host activity, not just this fragment.
        refresh();
    }

    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onHelpClick(View view) {
        // getString needs the fragment to be attached, so this click must arrive while it is.
        SetupDialogUtils.launchAppOrMarket(getActivity(), getString(R.string.alexa_app));
    }
}
