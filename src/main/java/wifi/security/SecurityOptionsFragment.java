/*
 * Screen that lists the four security modes so the user can pick one during setup. The starting
 * mode arrives in the arguments and the adapter shows it checked; each tap updates the local
 * selection and shows a hint. The choice is written to the activity's static selectedSecurityMode
 * only when back is pressed, and the screen then pops itself off the back stack.
 */
package wifi.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import java.util.ArrayList;

import logging.Logger;

import app.databinding.RecyclerListBinding2;

import app.device3.WifiNetworkFragment;

public class SecurityOptionsFragment extends WifiNetworkFragment {

  private RecyclerListBinding2 binding;
  private SecurityOptionAdapter optionAdapter;
  /**
   * Holds mode values 0 to 3 in order, so a row's position equals its mode number.
   */
  private final ArrayList<Integer> modes = new ArrayList<>();
  private int selectedMode;

  private void onModeSelected(int position) {
    selectedMode = modes.get(position);
    showSelectionHint();
    updateView3(position);
  }

  public static SecurityOptionsFragment newInstance3(int selectedMode) {
    Logger.debug("newInstance() %s", selectedMode);
    SecurityOptionsFragment fragment = new SecurityOptionsFragment();
    Bundle args = new Bundle();
    args.putInt("key_selected_security_mode", selectedMode);
    fragment.setArguments(args);
    return fragment;
  }

  public void showSelectionHint() {
    if (getActivity() != null) {
      showSnackbar(getView(), R.string.wifi_hint_select, -1);
    }
  }

  public void updateView3(int position) {
    Logger.debug("updateView() %s", position);

    // Stores the position as the mode, which equals modes.get(position) only because positions and
    // modes coincide; for example, tapping the third row gives mode 2.
    selectedMode = position;
    optionAdapter.setSelectedMode(position);
  }

  @Override
  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    modes.add(0);
    modes.add(1);
    modes.add(2);
    modes.add(3);

    Bundle args = getArguments();
    if (args != null) {
      // The argument is used as an index, so it must be 0 to 3 or get throws; without arguments
      // the mode stays 0.
      selectedMode = modes.get(args.getInt("key_selected_security_mode"));
    }
    Logger.debug("onCreate() %s", selectedMode);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    Logger.debug("onCreateView() %s", modes.size());
    binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list3, container, false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    binding.itemList.setLayoutManager(layoutManager);

    optionAdapter = new SecurityOptionAdapter
        (position -> onModeSelected(position), modes, selectedMode, getContext());
    optionAdapter.setHasStableIds(true);
    optionAdapter.setSelectedMode(selectedMode);
    binding.itemList.setAdapter(optionAdapter);
    // Assumes the host is SetupFragmentActivity; any other activity makes the cast throw.
    if (getActivity() != null) {
      ((SetupFragmentActivity) getActivity()).setStepTitle(getString(R.string.wifi_security_modes_dropdown_tip));
    }
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding.unbind();
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getActivity() != null) {
      // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
      getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() { // to apply selected security mode from dropdown when pressing back button
          Logger.debug("handleOnBackPressed()");
          SetupFragmentActivity.selectedSecurityMode = selectedMode;
          requireActivity().getSupportFragmentManager().popBackStack();
        }
      });
    }
  }
}
