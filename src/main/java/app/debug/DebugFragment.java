/*
 * Hosts the debug settings list for one DebugUiType. onCreate reads the type argument and builds a
 * DebugItemProviderImpl, onCreateView attaches a DebugItemAdapter over that provider's list, and
 * onStart asks the provider to rebuild the items. The fragment also serves as the provider's
 * DebugScreenCallback, so provider events come back as adapter refreshes, a snackbar after the log
 * is erased, or a new DebugFragmentActivity for another debug screen. The preferences field must
 * be filled through DebugFragmentHelper before onCreate runs, because onCreate passes it on to the
 * provider.
 */
package app.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;

import app.device3.DeviceListFragment;

public class DebugFragment extends DeviceListFragment implements DebugScreenCallback {
    DebugUiType uiType;
    DebugItemProvider itemProvider;
    DebugItemAdapter adapter;
    SharedPreferences preferences;

    /**
     * The type is stored under "ui_type", and onCreate reads it back from these arguments, so the
     * fragment needs to be created through this method.
     */
    public static Fragment newInstance(DebugUiType uiType) {
        Fragment fragment = new DebugFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ui_type", uiType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDataChanged() {
        // The provider calls this after every refreshItemStates pass. The adapter already exists
        // by then, because onCreateView runs before onStart triggers the first load.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiType = (DebugUiType) getArguments().getSerializable("ui_type");
        itemProvider = new DebugItemProviderImpl(getContext(), this, uiType, preferences);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited view setup provides binding, whose itemList receives the adapter.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new DebugItemAdapter(itemProvider);
        binding.itemList.setAdapter(adapter);
        if (getActivity() != null) {
            // Only DEBUG sets a title; other types keep whatever title the activity already has.
            switch (uiType) {
                case DEBUG:
                    getActivity().setTitle(R.string.advanced_developer_mode);
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the list is rebuilt from preferences each time and picks up
        // a changed logger_enabled value.
        itemProvider.loadItems();
    }

    @Override
    public void showMessage() {
        showSnackbar(getView(), R.string.advanced_erase_log_info, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void openDebugScreen(DebugUiType model) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DebugFragmentActivity.class);
            // The chosen DebugUiType is passed as a serializable extra under
            // "debug_fragment_type".
            intent.putExtra("debug_fragment_type", model);
            getActivity().startActivity(intent);
        }
    }

}
