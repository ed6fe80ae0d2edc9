/*
 * Screen that lists the lighting effects a connected device supports and lets the user pick one.
 * Its presenter and adapter are assigned through LightingFragmentInjector before the view is
 * created. The fragment binds the presenter's service on start, unbinds it on stop and releases
 * the presenter on destroy. The presenter drives the screen back through onDataChanged, showError
 * and refresh, and refresh closes the hosting activity.
 */
package app.lighting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

import app.databinding.RecyclerListBinding2;

import app.widget.DividerDecoration;

import app.device3.WifiNetworkFragment;

public class LightingFragment extends WifiNetworkFragment implements LightingView {

    private RecyclerListBinding2 itemsBinding;

    /**
     * Package-private so LightingFragmentInjector can assign them; both must be set before
     * onCreateView, which uses the adapter.
     */
    LightingPresenter presenter;
    LightingAdapter adapter;

    public LightingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        if (getActivity() != null) {
            showSnackbar(getView(), R.string.common_setting_error_msg, -1);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        itemsBinding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false);
        // Must run before setAdapter, since RecyclerView rejects a stable-id change once the
        // adapter has registered observers.
        adapter.setHasStableIds(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        itemsBinding.itemList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerDecoration(requireActivity().getDrawable(R.drawable.divider_long_full));
        itemsBinding.itemList.addItemDecoration(itemDecoration);
        itemsBinding.itemList.setAdapter(adapter);
        requireActivity().setTitle(R.string.led2_lighting);
        return itemsBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Setting the adapter to null unregisters the RecyclerView from the adapter, which lives
        // as long as the fragment, so the old view hierarchy is not kept reachable through it.
        itemsBinding.itemList.setAdapter(null);
        itemsBinding.unbind();
        itemsBinding = null;
        super.onDestroyView();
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

    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
