package app.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.ThreePanelBinding;
import app.device2.SetupDialogUtils;
import app.holder.BaseViewHolder;

/**
 * Row for every non-switch item: the name, optional text content, and a trailing icon when the row
 * is clickable.
 */
public class DefaultItemViewHolder extends BaseViewHolder<ThreePanelBinding, DebugItem> {

    private DefaultItemViewHolder(View itemView) {
        super(itemView);
    }

    private static void onItemClicked(DebugItem item, View view) {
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
        if (component == null) return;
        SetupDialogUtils.setAccessibilityVisible(itemView, item.isEnabled());

        component.tertiaryLabel.setText(item.getSettingItemType().getNameResId());
        component.secondaryLabel.setVisibility(View.GONE);
        // Only TEXT_CONTENT rows show textContent in the primary label; all others hide it.
        if (item.getSettingItemType().getValueUiType() ==
                DebugItem.DebugValueUiType.TEXT_CONTENT) {
            component.primaryLabel.setVisibility(View.VISIBLE);
            component.primaryLabel.setText(item.getTextContent());
        } else {
            component.primaryLabel.setVisibility(View.GONE);
        }
        // The trailing icon marks rows that respond to taps; the click handler calls the listener
        // without a null check, so it is attached only in this branch.
        if (item.getDebugOnClickListener() != null) {
            component.trailingIcon.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(view -> onItemClicked(item, view));
        } else {
            component.trailingIcon.setVisibility(View.GONE);
        }
    }


}
