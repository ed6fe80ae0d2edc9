/*
 * Binds a ManualRegionItem into the shared two-label row layout and forwards row taps to the
 * item's listener with the item's region.
 */
package app.manual;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.databinding.TwoLabelBindingBase;
import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;

/**
 * Row for a region that shows only the region's title in the second label. The first
 * label is always hidden.
 */
public class ManualSimpleViewHolder extends BaseViewHolder<TwoLabelBindingBase, ManualRegionItem> {

    private ManualSimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    private static void onItemClicked(ManualRegionItem item, View view) {
        item.getClickListener().onClick(item.getRegion());
    }

    public static ManualSimpleViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.two_label, parent, false);

        return new ManualSimpleViewHolder(view);
    }

    @Override
    public void bind(ManualRegionItem item) {
        // If the base class holds no binding, the row stays unbound and gets no click listener.
        if (binding == null) {
            return;
        }

        binding.secondLabel.setText(item.getRegion().getTitleResId());
        // Hidden on every bind, so a recycled row never shows stale text there.
        binding.firstLabel.setVisibility(View.GONE);

        binding.getRoot().setOnClickListener(view -> onItemClicked(item, view));
    }
}
