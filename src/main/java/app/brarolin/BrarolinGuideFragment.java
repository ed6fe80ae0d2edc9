/*
 * Shows a numbered connection guide whose step texts and title depend on brarolinType. Its
 * presenter is chosen from the screen id and binds to the device service between onStart and
 * onStop. The presenter calls back through Refreshable: onServiceConnected may reveal the ready
 * view, and refresh finishes the host activity. newInstance must set the arguments, because
 * onCreate reads them. onCreateView then uses brarolinType, and onDestroy releases the presenter
 * so it stops calling back.
 */
package app.brarolin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import app.audio2.ScreenId;
import app.databinding.DeviceStateComponentImpl;
import app.device3.BaseNetworkFragment;
import eventlog.EventLogger;
import eventlog.EventName;
import soundcheck.ReadyCheckable;
import soundcheck.Refreshable;
import stateinfo.StateManager;

/**
 * Brarolin or rear connection guide. The screen id in the arguments picks the presenter, and
 * brarolinType picks the step texts.
 */
public class BrarolinGuideFragment extends BaseNetworkFragment implements Refreshable {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    DeviceStateComponentImpl binding;
    /**
     * Chosen in onCreate, and only assigned when the fragment has arguments.
     */
    ReadyCheckable presenter;
    /**
     * Stays 0 when the arguments are missing or lack the key, since Bundle.getInt defaults to 0. A
     * value of 0 selects the connections guide texts.
     */
    private int brarolinType = 0;

    /**
     * "key_type" picks the presenter; "key_brarolin_type" picks the step texts.
     */
    public static BrarolinGuideFragment newInstance(ScreenId screenId, int brarolinType) {
        // The values go into a Bundle because fragment arguments survive re-creation of the
        // fragment by the system.
        BrarolinGuideFragment fragment = new BrarolinGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", screenId);
        bundle.putInt("key_brarolin_type", brarolinType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onServiceConnected() {
        // A null activity means the fragment is detached, and the steps below need the activity.
        if(getActivity() == null) {
            return;
        }
        // The cast assumes the host is a NormalFragmentActivity. While that activity intercepts
        // back presses, the ready view is left as it is.
        if(((NormalFragmentActivity) getActivity()).isBackInterceptEnabled()) {
            return;
        }

        // Only the rear guide types 2, 3 and 4 show the ready view. Type 0 never does, even when
        // the presenter reports ready.
        if(presenter.isReady()) {
            if(brarolinType == 3 || brarolinType == 2 || brarolinType == 4) {
                binding.readyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle == null) {
            return;
        }
        brarolinType = bundle.getInt("key_brarolin_type");
        ScreenId screenId = (ScreenId) bundle.getSerializable("key_type");
        switch (screenId) {
            case BRAROLIN_CONNECTION_GUIDE_WIFI:
                presenter = new WifiBrarolinGuidePresenter(this);
                break;
            default:
                presenter = new BrarolinGuidePresenter(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brarolin_guide, parent, false);
        // Each branch passes the displayed step number as the format argument, so the numbers stay
        // consecutive even where step2Text is skipped.
        if(brarolinType == 0) {
            if(StateManager.INSTANCE.getState() != null) {
                // The entry event is logged only when StateManager has a state.
                EventLogger.INSTANCE.addEvent(getContext(), EventName.ENTER_BRAROLIN_GUIDE);
            }

            // Type 0 skips step2Text, so step3Text is numbered 2 and step7Text ends at 6.
            binding.step1Text.setText(getString(R.string.manual_01, 1));
            binding.step3Text.setText(getString(R.string.manual_01_1, 2));
            binding.step4Text.setText(getString(R.string.manual_02, 3));
            binding.step5Text.setText(getString(R.string.manual_03, 4));
            binding.step6Text.setText(getString(R.string.manual_04, 5));
            binding.step7Text.setText(getString(R.string.back_panel_guide_06, 6));
            requireActivity().setTitle(R.string.connections_02);
        } else if(brarolinType == 3) {
            if(StateManager.INSTANCE.getState() != null) {
                EventLogger.INSTANCE.addEvent(getContext(), EventName.ENTER_REAR_GUIDE);
            }
            binding.step1Text.setText(getString(R.string.connect_rear_guide_msg_01_01, 1));
            binding.step3Text.setText(getString(R.string.manual_01_1, 2));
            binding.step4Text.setText(getString(R.string.connect_rear_guide_msg_01_03_300n, 3));
            binding.step5Text.setText(getString(R.string.connect_rear_guide_msg_04, 4));
            binding.step6Text.setText(getString(R.string.manual_04, 5));
            binding.step7Text.setText(getString(R.string.back_panel_guide_06, 6));
            requireActivity().setTitle(R.string.connect_rear_guide_title);
        } else if(brarolinType == 2) {
            if(StateManager.INSTANCE.getState() != null) {
                EventLogger.INSTANCE.addEvent(getContext(), EventName.ENTER_REAR_GUIDE);
            }
            // Type 2 is the only set that fills step2Text and makes it visible, giving seven steps
            // numbered 1 to 7.
            binding.step1Text.setText(getString(R.string.connect_rear_guide_msg_01, 1));
            binding.step2Text.setText(getString(R.string.connect_rear_guide_msg_02, 2));
            binding.step3Text.setText(getString(R.string.manual_01_1, 3));
            binding.step4Text.setText(getString(R.string.connect_rear_guide_msg_03_100n, 4));
            binding.step5Text.setText(getString(R.string.connect_rear_guide_msg_04, 5));
            binding.step6Text.setText(getString(R.string.manual_04, 6));
            binding.step7Text.setText(getString(R.string.back_panel_guide_06, 7));
            binding.step2Text.setVisibility(View.VISIBLE);
            requireActivity().setTitle(R.string.connect_rear_guide_title);
        } else if(brarolinType == 4) {
            if(StateManager.INSTANCE.getState() != null) {
                EventLogger.INSTANCE.addEvent(getContext(), EventName.ENTER_REAR_GUIDE);
            }
            // Step 1 joins two strings with a newline, and only the first of them takes the step
            // number.
            binding.step1Text.setText(String.format("%s\n%s", getString(R.string.connect_rear_guide_msg_01_01, 1), getString(R.string.connect_rear_guide_msg_01_03_bar)));
            binding.step3Text.setText(getString(R.string.manual_01_1, 2));
            binding.step4Text.setText(getString(R.string.back_panel_guide_04, 3));
            binding.step5Text.setText(getString(R.string.connect_rear_guide_msg_04, 4));
            binding.step6Text.setText(getString(R.string.manual_04, 5));
            binding.step7Text.setText(getString(R.string.back_panel_guide_06, 6));
            requireActivity().setTitle(R.string.connect_rear_guide_title);
        } else {
            // Any other type sets only the title and leaves the step texts as the layout defines
            // them.
            requireActivity().setTitle(R.string.connect_rear_guide_title);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releasing clears the presenter's listener, so later device callbacks no longer reach
        // this fragment.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // lives on.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop limits the service connection to the visible
        // period. The onServiceConnected callback follows from this bind.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void refresh() {
        // The presenters call this when the device disconnects or no device is found. Closing the
        // activity leaves the guide entirely.
        if(getActivity() != null) {
            getActivity().finish();
        }
    }
}
