/*
 * Lists the sub-regions of the region passed in its arguments and opens each one's manual web page
 * when tapped. In onCreate it picks a Wi-Fi or connected presenter from the download mode; the
 * presenter's service is bound in onStart and unbound in onStop, and the presenter is released in
 * onDestroy. Link building belongs to the presenter, which calls back into openUrl to start a
 * browser intent.
 */
package app.manual;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.R;

import app.databinding.RecyclerTextBinding;

import app.audio2.ScreenId;

import app.device3.BaseNetworkFragment;

import app.widget.DividerDecoration;

public class SubRegionFragment extends BaseNetworkFragment implements WebLinkView {

    RecyclerTextBinding binding;
    private SubRegionPresenter presenter;
    private ManualRegionItem.Region selectedRegion;

    /**
     * Stores both mode and region as serializable arguments so they are restored with the
     * fragment.
     */
    public static SubRegionFragment newInstance(final ScreenId downloadMode, final ManualRegionItem.Region region) {
        SubRegionFragment downloadFragment = new SubRegionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", downloadMode);
        bundle.putSerializable("key_select_region", region);
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    @Override
    public void onDestroy() {
        // The presenter is always set in onCreate, so it is non-null here. release also clears its
        // view reference.
        presenter.release();

        super.onDestroy();
    }

    @Override
    public void openUrl(final String link) {
        // Null or empty links and a detached fragment are ignored instead of firing an intent.
        if (link == null || link.isEmpty() || getActivity() == null) {
            return;
        }

        // ACTION_VIEW lets the system pick an app that can show the link.
        final Intent toWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        getActivity().startActivity(toWeb);
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used when there are no arguments; a missing selected region then leaves the list empty.
        ScreenId downloadMode = ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI;

        if (getArguments() != null) {
            downloadMode = (ScreenId) getArguments().getSerializable("key_type");
            selectedRegion = (ManualRegionItem.Region) getArguments().getSerializable("key_select_region");
        }

        // Only the exact Wi-Fi mode gets WifiSalesPresenter; every other value, including null,
        // gets ConnectedSalesPresenter.
        presenter = (downloadMode == ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI) ? new WifiSalesPresenter(this) : new ConnectedSalesPresenter(this);
    }

    @Override
    public @Nullable
    View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler_text, container, false);

        if (getActivity() != null) {
            final ManualSubRegionAdapter adapter = new ManualSubRegionAdapter(new ArrayList<ManualSubRegionItem>() {{
                // A null region produces an adapter with no rows rather than failing.
                if (selectedRegion != null) {
                    for (final ManualSubRegionItem.SubRegion subRegion : selectedRegion.getSubRegions()) {
                        add(new ManualSubRegionItem(subRegion, SubRegionFragment.this::onSubRegionClick));
                    }
                }
            }});

            adapter.setHasStableIds(true);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(layoutManager);

            final DividerDecoration dividerItemDecoration = new DividerDecoration(binding.getRoot().getContext().getDrawable(R.drawable.list_divider));
            binding.recyclerView.addItemDecoration(dividerItemDecoration);

            binding.recyclerView.setAdapter(adapter);

            getActivity().setTitle(R.string.user_manual);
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

        // Binding in onStart and unbinding in onStop keeps the service connection limited to the
        // time the fragment is visible.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());

        super.onStop();
    }

    /**
     * Tap handler given to each row; the presenter builds the link and calls openUrl.
     */
    private void onSubRegionClick(final ManualSubRegionItem.SubRegion region) {
        presenter.openRegionLink(region);
    }
}
