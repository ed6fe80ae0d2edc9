/*
 * Final setup screen. Done finishes the activity with result 100, the other button finishes
 * without setting a result, and back also just finishes. While it is shown, the setup activity's
 * back button and action are hidden so the user cannot step back into the flow.
 */
package app.setup.wifi3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.DetailScreenBindingBase;
import app.base.BaseFragment;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

public class SetupDoneFragment extends BaseFragment {
  private DetailScreenBindingBase binding;

  public static Fragment newInstance() {
    SetupDoneFragment fragment = new SetupDoneFragment();
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.detail_screen, container, false);

    binding.secondaryButton.setOnClickListener(this::onDoneClicked);
    binding.primaryButton.setOnClickListener(this::onCloseClicked);

    if (getActivity() != null) {
      // Back finishes the activity instead of popping the fragment, so it cannot return to the
      // waiting screen; the callback goes away with the view.
      getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
          if (getActivity() != null) {
            getActivity().finish();
          }
        }
      });

      // The host is changed only when it is a SetupFragmentActivity; other hosts keep their
      // toolbar as it is.
      if (getActivity() instanceof SetupFragmentActivity) {
        ((SetupFragmentActivity) getActivity()).setBackButtonVisible(false);
      }
      if (getActivity() instanceof SetupFragmentActivity) {
        ((SetupFragmentActivity) getActivity()).setActionVisible(false);
      }
    }

    setToolbarTitle(R.string.header_setup_done);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding.unbind();
    binding = null;
    super.onDestroyView();
  }

  private void onDoneClicked(View view) {
    if (getActivity() != null) {
      // Result 100 reports a finished setup; ConnectFailFragment uses 98, 99 and 101 for its other
      // outcomes.
      getActivity().setResult(100);
      getActivity().finish();
    }
  }

  private void onCloseClicked(View view) {
    if (getActivity() != null) {
      // No result is set, so the caller gets whatever was set before, or RESULT_CANCELED if
      // nothing was.
      getActivity().finish();
    }
  }
}
