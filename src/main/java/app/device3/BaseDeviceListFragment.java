/*
 * Base for fragments that show a vertical RecyclerView list with dividers. It inflates the layout
 * and configures itemList, but sets no adapter. The protected binding exists from onCreateView
 * until onDestroyView.
 */
package app.device3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RecyclerListBinding2;

import app.widget.DividerDecoration;

import com.lge.media.lgsoundbar.R;

public abstract class BaseDeviceListFragment extends BaseNetworkFragment {
    protected RecyclerListBinding2 binding;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        binding = (RecyclerListBinding2) DataBindingUtil.inflate(layoutInflater, R.layout.recycler_list_2, viewGroup, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.itemList.setLayoutManager(linearLayoutManager);
        binding.itemList.addItemDecoration(new DividerDecoration(requireActivity().getDrawable(R.drawable.divider_color)));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unbinding and clearing the field before super releases the view references. Any access
        // to binding after this and before the next onCreateView hits null.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }
}
