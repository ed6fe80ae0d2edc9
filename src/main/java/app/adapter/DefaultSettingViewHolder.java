/*
 * Builds a plain settings row from the three_panel layout and fills it from a SettingItem each
 * time the adapter binds it. create inflates the row, the base class attaches its binding, and
 * bind then sets the enabled state, content description and name, and shows or hides the
 * description, the text and the trailing icon. The click listener is set or cleared on every bind,
 * so a recycled row never keeps the previous item's click.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.R;

import app.base.BaseViewHolder;

import app.databinding.ThreePanelBinding;

import app.device2.SetupDialogUtils;

/**
 * Plain row (NORMAL and TEXT_CONTENT types): the name, the description when the type has one and
 * the item's text content when it is set.
 */
public class DefaultSettingViewHolder extends BaseViewHolder<ThreePanelBinding, SettingItem> {

    private DefaultSettingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Forwards the tap to the item's listener with the item's type, so the listener learns which
     * setting was tapped; the view argument is unused. bind installs this only when the listener
     * is non-null.
     */
    private static void onItemClick(final SettingItem item, final View view) {
        item.getSettingOnClickListener().onClick(item.getSettingItemType());
    }

    public static DefaultSettingViewHolder create(@NonNull final ViewGroup parent) {
        final var inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to the list itself later.
        final var itemView = inflater.inflate(R.layout.three_panel, parent, false);
        return new DefaultSettingViewHolder(itemView);
    }

    @Override
    public void bind(SettingItem item) {
        // Without a binding the row keeps its inflated content and gets no listener.
        if (binding != null) {
            SetupDialogUtils.setViewsEnabled(itemView, item.isEnabled());
            binding.getRoot().setContentDescription(item.getContentDescription());
            binding.tertiaryLabel.setText(item.getSettingItemType().getNameResId());

            // Here a description id of 0 or more counts as present; only a negative id hides the
            // line.
            if (item.getSettingItemType().getDescriptionResId() >= 0) {
                binding.secondaryLabel.setVisibility(View.VISIBLE);
                binding.secondaryLabel.setText(item.getSettingItemType().getDescriptionResId());
            } else {
                binding.secondaryLabel.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats null and "" alike, so both hide the primary label.
            if (!TextUtils.isEmpty(item.getTextContent())) {
                binding.primaryLabel.setVisibility(View.VISIBLE);
                binding.primaryLabel.setText(item.getTextContent());
            } else {
                binding.primaryLabel.setVisibility(View.GONE);
            }

            if (item.getSettingOnClickListener() != null) {
                binding.trailingIcon.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(view -> onItemClick(item, view));
            } else {
                binding.trailingIcon.setVisibility(View.GONE);
                // Needed because holders are reused: without it, a row recycled from a clickable
                // item would still call the old item's listener.
                itemView.setOnClickListener(null);
            }
        }
    }
}
