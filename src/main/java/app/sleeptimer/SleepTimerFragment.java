/*
 * Screen that shows the sleep timer presets in a grid and forwards user actions to a presenter.
 * onCreate picks the WiFi or Bluetooth presenter from the ScreenId argument, and onCreateView
 * builds the grid and the cancel button. onStart and onStop bind and unbind the presenter's
 * service, and onDestroy releases it. The presenter calls back through SleepTimerView to redraw
 * the header and list, show a snackbar, announce changes for accessibility, or finish the
 * activity.
 */
package app.sleeptimer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lge.media.lgsoundbar.R;

import app.audio2.ScreenId;
import app.databinding.ListScreenBinding;
import app.device2.DeviceInfo;
import app.device3.WifiNetworkFragment;

import app.widget.GridSpacingItemDecoration;

public class SleepTimerFragment extends WifiNetworkFragment implements SleepTimerView {
    private SleepTimerPresenter presenter;
    private SleepTimerAdapter adapter;
    ListScreenBinding binding;

    private void announce(View view) {
        if (view != null)
            view.announceForAccessibility(getString(R.string.sleep_timer_was_cancelled_toast));
    }

    private void onCancelClicked(View view) {
        announce(view);
        presenter.cancelTimer();
    }

    /**
     * The ScreenId is stored under "key_type" so onCreate can read it back, including when the
     * fragment is recreated from its arguments.
     */
    public static SleepTimerFragment newInstance(ScreenId type) {
        SleepTimerFragment fragment = new SleepTimerFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void announceSelected(View view, int sleepTime) {
        if (view != null)
            view.announceForAccessibility(getString(R.string.sleep_timer_is_set_time_message, sleepTime));
    }

    @Override
    public void refreshUi() {
        if (binding == null)
            return;
        // Subtitle and cancel button show only while a timer is set; a value of 0 or less,
        // including the -1 the WiFi presenter sends to cancel, hides them.
        binding.subtitleText.setVisibility(presenter.getSelectedTime() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.actionButton.setVisibility(presenter.getSelectedTime() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Zero or negative values are shown as "0".
        binding.titleText.setText(presenter.getSelectedTime() > 0 ? String.valueOf(presenter.getSelectedTime()) : String.valueOf(0));
        // The single-unit string is used for 1 and below; e.g. 30 uses sleep_timer_min_unit, while
        // 0 uses sleep_timer_min_unit_one.
        binding.detailText.setText(presenter.getSelectedTime() > 1 ? R.string.sleep_timer_min_unit : R.string.sleep_timer_min_unit_one);
        // Full reload, since the presenter may have rebuilt the whole list or only changed
        // selected flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSnackbar() {
        if (getActivity() != null)
            showSnackbar(getView(), R.string.sleep_timer_settings_changed_toast, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenId type = (ScreenId) getArguments().getSerializable("key_type");
        // SLEEP_TIMER_WIFI gets the WiFi presenter; every other ScreenId falls back to the
        // Bluetooth one.
        switch (type) {
            case SLEEP_TIMER_WIFI:
                presenter = new WiFiSleepTimerPresenter(this);
                break;
            default:
                presenter = new BluetoothSleepTimerPresenter(this);
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_screen, container, false);

        if (getActivity() != null) {
            // Column count comes from DeviceInfo.getScreenWidthDp given the column width in
            // pixels; the same count feeds the spacing decoration so the gaps match the grid.
            int columns = DeviceInfo.getScreenWidthDp(getActivity(), getResources().getDimensionPixelSize(R.dimen.sleep_timer_column_width));
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),
                    columns);
            binding.itemList.setLayoutManager(layoutManager);
            RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(columns,
                    getResources().getDimensionPixelSize(R.dimen.sleep_timer_cell_space), false);
            binding.itemList.addItemDecoration(itemDecoration);
            // The adapter uses the presenter created in onCreate, so onCreate must run first.
            adapter = new SleepTimerAdapter(presenter);
            adapter.setHasStableIds(true);
            binding.itemList.setAdapter(adapter);

            binding.actionButton.setOnClickListener(v -> onCancelClicked(v));
            requireActivity().setTitle(R.string.sleep_timer_title);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Release comes before super so the presenter drops its view and ignores later callbacks.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing binding makes refreshUi return early between onDestroyView and the next
        // onCreateView.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service connection follows visibility; the presenter's onServiceConnected then fills
        // the list.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void refresh() {
        // Ends the activity; presenters call this when no device is connected.
        if (getActivity() != null)
            getActivity().finish();
    }
}
