/*
 * Runs the first Alexa setup screen. Tapping the confirm button asks the presenter for the
 * speaker's AVS metadata, and the reply decides the next step. An active session opens
 * ConfirmFragment. Otherwise the device's DNS, PID and challenge start an authorization request,
 * and its success opens LoginFragment. The presenter is bound in onStart, unbound in onStop and
 * released in onDestroy, so device replies only arrive while the fragment is started.
 */
package app.alexa.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.AvsMetadataResponse;

import app.databinding.ScrollContentBaseBinding;
import app.device2.SetupDialogUtils;
import app.device3.WifiNetworkFragment;
import timber.log.Timber;

public class AlexaSetupFragment extends WifiNetworkFragment implements AlexaSetupView {
    // Set by AlexaSetupFragmentInjector.
    AlexaSetupPresenter presenter;

    ScrollContentBaseBinding binding;

    public static AlexaSetupFragment newInstance() {
        return new AlexaSetupFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.scroll_content_base, container, false);
        // This button is the only way into the flow: each tap asks the presenter for fresh
        // metadata.
        binding.confirmButton.setOnClickListener(this::onNextClick);
        requireActivity().setTitle(R.string.device_name_alexa);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding after unbinding keeps no reference to the destroyed view hierarchy;
        // onCreateView inflates a new one if the view comes back.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the presenter's view reference so its onNoDeviceFound no longer reaches this
        // fragment.
        presenter.release();
        super.onDestroy();
    }

    private void onNextClick(View view) {
        presenter.continueSetup();
    }

    @Override
    public void onLoginSuccess2() {
        Timber.d("onLoginSuccess()");
        SetupDialogUtils.startFragment2(getActivity(), LoginFragment.newInstance(), false);
    }

    @Override
    public void refresh() {
        // getActivity is null once the fragment is detached, and then nothing is finished; the
        // presenter also calls this when no device is found.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onMetaData2(AvsMetadataResponse response) {
        Timber.d("onMetaData() %s", response);
        if (response.isResultOk()) {
            // getSessionStatus is a Boolean, so null counts as no session: true opens
            // ConfirmFragment, while null or false falls through to the authorization branch.
            if (response.getSessionStatus() != null && response.getSessionStatus()) {
                SetupDialogUtils.startFragment2(getActivity(), ConfirmFragment.newInstance(), false);
            } else {
                // All three values are required; if any is null the response is dropped and the
                // screen stays as it is, while the friendly name may be null.
                if (response.getPID() != null && response.getDNS() != null && response.getChallenge() != null) {
                    // The DNS value is passed as the serial number and the PID as the product id.
                    presenter.requestAuthorization(response.getDNS(), response.getPID(), response.getChallenge(), response.getFriendlyName());
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }
}
