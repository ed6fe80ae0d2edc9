/*
 * Binds a setting item to a three-label row. The type's name always shows; the description and
 * content lines show only for customizable text types with non-empty values. A row with a click
 * listener shows a trailing icon and forwards clicks with the item's type; a row without one is
 * made non-clickable.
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

public class TextItemHolder extends BaseViewHolder<ThreePanelBinding, SettingItem> {

    private TextItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    private static void onItemClick(final SettingItem item,final View view){
        item.getSettingOnClickListener().onClick(item.getSettingItemType());
    }

    public static TextItemHolder create(@NonNull final ViewGroup parent) {
        final var inflater = LayoutInflater.from(parent.getContext());
        final var itemView = inflater.inflate(R.layout.three_panel, parent, false);
        return new TextItemHolder(itemView);
    }

    @Override
    public void bind(SettingItem item) {
        if(binding != null){
            SetupDialogUtils.setViewsEnabled(itemView, item.isEnabled());
            binding.getRoot().setContentDescription(item.getContentDescription());
            binding.tertiaryLabel.setText(item.getSettingItemType().getNameResId());

            // Both conditions must hold: a customizable-text item whose description is null or
            // empty still hides this label.
            if(item.getSettingItemType().getValueUiType() == SettingItem.ValueUiType.CUSTOMIZABLE_TEXT &&
                    !TextUtils.isEmpty(item.getTextDescription())){
                binding.secondaryLabel.setVisibility(View.VISIBLE);
                binding.secondaryLabel.setText(item.getTextDescription());
            } else {
                binding.secondaryLabel.setVisibility(View.GONE);
            }

            if(item.getSettingItemType().getValueUiType() == SettingItem.ValueUiType.CUSTOMIZABLE_TEXT &&
                    !TextUtils.isEmpty(item.getTextContent())) {
                binding.primaryLabel.setVisibility(View.VISIBLE);
                binding.primaryLabel.setText(item.getTextContent());
            } else {
                binding.primaryLabel.setVisibility(View.GONE);
            }

            // The else branch undoes wiring from an earlier bind, so a row without a listener
            // cannot fire an old one.
            if(item.getSettingOnClickListener() != null) {
                binding.trailingIcon.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(view -> onItemClick(item, view));
            }
            else{
                binding.trailingIcon.setVisibility(View.GONE);
                // Setting a click listener, even null, makes the view clickable, so clickable is
                // turned off after it.
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
            }
        }
    }
}
