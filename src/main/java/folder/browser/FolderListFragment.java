/*
 * Hosts the device folder list screen. Its presenter and adapter are not built here; they are set
 * from outside through FolderListFragmentInjector, so both must be in place before onCreateView
 * runs. The presenter binds in onStart and unbinds in onStop. It switches among three layouts
 * through showLoading, showContent and showEmpty, or closes the screen through refresh.
 */
package folder.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lge.media.lgsoundbar.R;

import app.device3.WifiNetworkFragment;
import app.databinding.RecyclerListBinding2;

public class FolderListFragment extends WifiNetworkFragment implements FolderListView {
    FolderListPresenter presenter;
    FolderListAdapter adapter;
    RecyclerListBinding2 binding;

    @Override
    public void showContent() {
        if (binding != null) {
            binding.footerBar.setVisibility(View.VISIBLE);
            binding.listContainer.setVisibility(View.GONE);
            binding.toolbarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (binding != null) {
            binding.footerBar.setVisibility(View.GONE);
            binding.listContainer.setVisibility(View.GONE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh4() {
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false);

        if (getActivity() != null) {
            // Must come before setAdapter, because RecyclerView refuses this change once an
            // observer is registered.
            adapter.setHasStableIds(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.itemList.setLayoutManager(layoutManager);

            binding.itemList.setAdapter(adapter);

            getActivity().setTitle(R.string.file_browser);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releasing the presenter clears its view, so service messages that arrive later are
        // ignored.
        presenter.release();
        super.onDestroy();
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
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void showLoading() {
        if (binding != null) {
            binding.footerBar.setVisibility(View.GONE);
            binding.listContainer.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
