/*
 * Binds a ManualSubRegionItem into the two-label row. The sub-region's title goes in the second
 * label and its description, if any, in the first, and a tap passes the sub-region to the item's
 * listener.
 */
package app.manual;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.databinding.TwoLabelBindingBase;
import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;

public class ManualSubRegionViewHolder extends BaseViewHolder<TwoLabelBindingBase, ManualSubRegionItem> {

    private ManualSubRegionViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    private static void onItemClicked(ManualSubRegionItem item, View view) {
        item.getClickListener().onClick(item.getSubRegion());
    }

    public static ManualSubRegionViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.two_label, parent, false);

        return new ManualSubRegionViewHolder(view);
    }

    @Override
    public void bind(ManualSubRegionItem item) {
        // With no binding from the base class, bind returns before setting any text or listener.
        if (binding == null) {
            return;
        }

        binding.secondLabel.setText(item.getSubRegion().getTitleResId());

        // The -1 default fails this test, so entries without a description hide the label: UK
        // shows its description and JAPAN hides it. Both branches set visibility because a
        // recycled row may still be in the other state.
        if (item.getSubRegion().getDescriptionResId() >= 0) {
            binding.firstLabel.setVisibility(View.VISIBLE);
            binding.firstLabel.setText(item.getSubRegion().getDescriptionResId());
        } else {
            binding.firstLabel.setVisibility(View.GONE);
        }

        binding.getRoot().setOnClickListener(view -> onItemClicked(item, view));
    }
}
