/*
 * Binds a settings-style card from the item type's title, description and icon resources, plus the
 * item's optional text content. Tapping the row calls the item's click listener.
 */
package app.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.R;
import app.databinding.CardSettingsBase;

public class TextContentViewHolder extends app.base.BaseViewHolder<CardSettingsBase, HomeAdditionalItem> {

    private TextContentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Needs a non-null item click listener, since bind attaches this without a check.
     */
    private static void onRootClick(HomeAdditionalItem item, View view) {
        item.getHomeAdditionalItemClickListener().onAction();
    }

    public static TextContentViewHolder create(ViewGroup parent) {
        return new TextContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_settings_base, parent, false));
    }

    @Override
    public void bind(HomeAdditionalItem item) {
        if (binding != null) {
            binding.titleText.setText(item.getType().getTitleResId());

            // A description id below 0 hides the description.
            if (item.getType().getDescriptionResId() >= 0) {
                binding.descriptionText.setVisibility(View.VISIBLE);
                binding.descriptionText.setText(item.getType().getDescriptionResId());
            } else {
                binding.descriptionText.setVisibility(View.GONE);
            }

            // A negative type icon id falls back to the item's own icon and makes the image
            // visible.
            if (item.getType().getIconResId() >= 0) {
                binding.iconImage.setImageResource(item.getType().getIconResId());
            } else {
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.iconImage.setImageResource(item.getIconResId());
            }

            // TextUtils.isEmpty treats null as empty, so the text content view is hidden in both
            // cases.
            if (TextUtils.isEmpty(item.getTextContent())) {
                binding.textContentText.setVisibility(View.GONE);
            } else {
                binding.textContentText.setVisibility(View.VISIBLE);
                binding.textContentText.setText(item.getTextContent());
            }

            binding.getRoot().setOnClickListener((view) -> onRootClick(item, view));
        }
    }
}
