/*
 * Shows the fixed list of manual regions and, when one is tapped, replaces itself with a
 * SubRegionFragment for that region, pushing the change onto the back stack. The download mode
 * arrives through the arguments bundle and is passed on unchanged, so the next screen can choose
 * its presenter from it. The view binding lives only between onCreateView and onDestroyView.
 */
package app.manual;

import static app.manual.ManualRegionItem.Region.ASIA_PACIFIC;
import static app.manual.ManualRegionItem.Region.CENTRAL_AMERICA_AND_CARIBBEAN;
import static app.manual.ManualRegionItem.Region.CIS;
import static app.manual.ManualRegionItem.Region.EUROPE;
import static app.manual.ManualRegionItem.Region.MIDDLE_EAST_AFRICA;
import static app.manual.ManualRegionItem.Region.NORTH_AMERICA;
import static app.manual.ManualRegionItem.Region.SOUTH_AMERICA;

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

public class RegionListFragment extends BaseNetworkFragment {

    RecyclerTextBinding binding;
    /**
     * Used when the fragment is created without arguments.
     */
    private ScreenId downloadMode = ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI;

    public static RegionListFragment newInstance(final ScreenId downloadMode) {
        RegionListFragment downloadFragment = new RegionListFragment();
        Bundle bundle = new Bundle();
        // Same key SubRegionFragment reads, so the mode survives both the hop and fragment
        // recreation.
        bundle.putSerializable("key_type", downloadMode);
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    private void openSubRegions(final ManualRegionItem.Region region) {
        // Skipped when the fragment is detached, so a late tap does nothing.
        if (getActivity() != null) {
            // Replacing the main container and adding to the back stack lets Back return to this
            // list; commitAllowingStateLoss lets the switch go through even after state has been
            // saved.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, SubRegionFragment.newInstance(downloadMode, region), SubRegionFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the bundle lacks key_type this yields null, which SubRegionFragment treats as not
            // the Wi-Fi mode.
            downloadMode = (ScreenId) getArguments().getSerializable("key_type");
        }
    }

    @Override
    public @Nullable
    View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler_text, container, false);

        if (getActivity() != null) {
            // The anonymous ArrayList subclass fills itself in an initializer block; the order of
            // these adds is the on-screen order.
            final ManualRegionAdapter adapter = new ManualRegionAdapter(new ArrayList<ManualRegionItem>() {{
                add(new ManualRegionItem(ASIA_PACIFIC, RegionListFragment.this::onAsiaPacificSelected));
                add(new ManualRegionItem(CIS, RegionListFragment.this::onCisSelected));
                add(new ManualRegionItem(EUROPE, RegionListFragment.this::onEuropeSelected));
                add(new ManualRegionItem(MIDDLE_EAST_AFRICA, RegionListFragment.this::onMiddleEastAfricaSelected));
                add(new ManualRegionItem(NORTH_AMERICA, RegionListFragment.this::onNorthAmericaSelected));
                add(new ManualRegionItem(CENTRAL_AMERICA_AND_CARIBBEAN, RegionListFragment.this::onCentralAmericaSelected));
                add(new ManualRegionItem(SOUTH_AMERICA, RegionListFragment.this::onSouthAmericaSelected));
            }});

            // Matches ManualRegionAdapter.getItemId, which returns positions as ids.
            adapter.setHasStableIds(true);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(layoutManager);

            final DividerDecoration dividerItemDecoration = new DividerDecoration(binding.getRoot().getContext().getDrawable(R.drawable.list_divider));
            binding.recyclerView.addItemDecoration(dividerItemDecoration);

            binding.recyclerView.setAdapter(adapter);

            getActivity().setTitle(R.string.user_manual);
        }

        // Without an activity the root is returned with no adapter, leaving an empty list.
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unbinding and dropping the binding before super releases the view hierarchy reference
        // once the view is gone.
        binding.unbind();
        binding = null;

        super.onDestroyView();
    }

    /**
     * Every region handler forwards to openSubRegions in the same way; they differ only in name.
     */
    private void onNorthAmericaSelected(final ManualRegionItem.Region region) {
        openSubRegions(region);
    }

    private void onCentralAmericaSelected(final ManualRegionItem.Region region) {
        openSubRegions(region);
    }

    private void onSouthAmericaSelected(final ManualRegionItem.Region region) {
        openSubRegions(region);
    }

    private void onAsiaPacificSelected(final ManualRegionItem.Region region) {
        openSubRegions(region);
    }

    private void onCisSelected(final ManualRegionItem.Region region) {
        openSubRegions(region);
    }

    private void onEuropeSelected(final ManualRegionItem.Region region) {
        openSubRegions(region);
    }

    private void onMiddleEastAfricaSelected(final ManualRegionItem.Region region) {
        openSubRegions(region);
    }
}
