/*
 * Inflates a recycler-list binding, shows the caption only when a non-empty description was set,
 * and configures a vertical list with item dividers.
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

import app.databinding.RecyclerListBinding2;

import app.widget.DividerDecoration;

public class DeviceListFragment extends WifiNetworkFragment {

    protected RecyclerListBinding2 binding;
    private String description = "";

    /**
     * Takes effect only if called before onCreateView; a null value would make the isEmpty check
     * throw.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131427406, container, false);
        if (!this.description.isEmpty()) {
            binding.captionText.setVisibility(View.VISIBLE);
            binding.captionText.setText(this.description);
        } else {
            binding.captionText.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.itemList.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(requireActivity().getDrawable(2131165656));
        binding.itemList.addItemDecoration(dividerDecoration);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is released and set to null before the superclass call, so code using
        // binding after this point gets null.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }
}
