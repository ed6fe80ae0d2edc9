/*
 * Shows the files of one device folder as a vertical list and lets the user tap one to play it.
 * The folder index travels in the arguments from newInstance to onCreate, which builds the
 * presenter. onCreateView then wraps that presenter in the adapter, so onCreate must run first.
 * The presenter binds to the device service in onStart and unbinds in onStop. It calls back
 * refresh3 to redraw the screen or refresh to close it.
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

import app.device3.BaseNetworkFragment;
import app.databinding.RecyclerListBinding2;

public class FileListFragment extends BaseNetworkFragment implements FileListView {
    private FileListPresenter presenter;
    private FileListAdapter adapter;
    RecyclerListBinding2 binding;

    /**
     * Use this factory, because onCreate reads the index from the arguments and fails without
     * them.
     */
    public static FileListFragment newInstance(int selectedFolderIndex) {
        FileListFragment fragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_selected_folder_index", selectedFolderIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refresh3() {
        if (getActivity() != null) {
            getActivity().setTitle(presenter.getTitle());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int selectedIndex = getArguments().getInt("key_selected_folder_index");
        presenter = new FileListPresenterImpl(this, selectedIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false);

        adapter = new FileListAdapter(presenter);
        // Set before setAdapter, because RecyclerView refuses this change once the adapter has a
        // registered observer.
        adapter.setHasStableIds(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.itemList.setLayoutManager(layoutManager);

        binding.itemList.setAdapter(adapter);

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
