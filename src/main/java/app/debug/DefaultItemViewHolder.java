/*
 * Binds a DebugItem into the three_panel layout, which is the adapter's default row. The type's
 * name goes in the tertiary label, the item's text goes in the primary label for TEXT_CONTENT
 * rows, and a trailing icon and click handler appear only when the item has a listener.
 */
package app.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.ThreePanelBinding;
import app.device2.SetupDialogUtils;
import app.base.BaseViewHolder;

public class DefaultItemViewHolder extends BaseViewHolder<ThreePanelBinding, DebugItem> {

    private DefaultItemViewHolder(View itemView) {
        super(itemView);
    }

    private static void onItemClicked(DebugItem item, View view) {
        // Passes the row's type to the listener; bind installs this handler only after checking
        // that the listener is non-null.
        item.getDebugOnClickListener().onItemClick(item.getSettingItemType());
    }

    public static DefaultItemViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.three_panel, parent, false);
        return new DefaultItemViewHolder(itemView);
    }

    @Override
    public void bind(DebugItem item) {
        // Skips binding when the base holder produced no binding.
        if (binding == null) return;
        SetupDialogUtils.setAccessibilityVisible(itemView, item.isEnabled());

        binding.tertiaryLabel.setText(item.getSettingItemType().getNameResId());
        binding.secondaryLabel.setVisibility(View.GONE);
        if (item.getSettingItemType().getValueUiType() ==
                DebugItem.DebugValueUiType.TEXT_CONTENT) {
            binding.primaryLabel.setVisibility(View.VISIBLE);
            binding.primaryLabel.setText(item.getTextContent());
        } else {
            binding.primaryLabel.setVisibility(View.GONE);
        }
        if (item.getDebugOnClickListener() != null) {
            binding.trailingIcon.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(view -> onItemClicked(item, view));
        } else {
            binding.trailingIcon.setVisibility(View.GONE);
            // Clearing is needed because holders are recycled. Without it, a row whose item has no
            // listener would keep the click handler of the item bound before it.
            itemView.setOnClickListener(null);
        }
    }


}
