/*
 * Renders a setting item as a header card with a name, an optional description and an optional
 * icon body. For the manual download type it also wires the row click to the item's first button
 * listener. Click handlers pass the item's type to listeners stored on the item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.R;

import app.base.BaseViewHolder;

import app.databinding.CardHeaderBinding;

import app.device2.SetupDialogUtils;

public class DownloadItemHolder extends BaseViewHolder<CardHeaderBinding, SettingItem> {

    private DownloadItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Hands the item's type, not the view, to the first button listener; bind sets this click only
     * when that listener is non-null.
     */
    private static void onDownloadClick(final SettingItem item, final View view){
        item.getButtonSelect1ClickListener().onClick(item.getSettingItemType());
    }

    /**
     * Same routing as onDownloadClick, but through the second button listener.
     */
    private static void onDeleteClick(final SettingItem item, final View view){
        item.getButtonSelect2ClickListener().onClick(item.getSettingItemType());
    }

    public static DownloadItemHolder create(@NonNull final ViewGroup parent){
        final var inflater = LayoutInflater.from(parent.getContext());
        final var itemView = inflater.inflate(R.layout.card_header, parent, false);
        return new DownloadItemHolder(itemView);
    }

    @Override
    public void bind(SettingItem item) {
        if(binding != null){
            SetupDialogUtils.setViewsEnabled(itemView, item.isEnabled());
            binding.getRoot().setContentDescription(item.getContentDescription());
            binding.subtitleText.setText(item.getSettingItemType().getNameResId());

            // A negative id means there is no description; titleText then keeps whatever text an
            // earlier bind gave it.
            if (item.getSettingItemType().getDescriptionResId() >= 0){
                binding.titleText.setText(item.getSettingItemType().getDescriptionResId());
            }

            // The icon id controls the whole body: an id of -1 hides bodyLayout, while an id of
            // zero or more shows it and draws that resource as the background of imageFirst.
            if (item.getSettingItemType().getIconResId() >= 0) {
                binding.bodyLayout.setVisibility(View.VISIBLE);
                binding.imageFirst.setBackgroundResource(item.getSettingItemType().getIconResId());
            }
            else{
                binding.bodyLayout.setVisibility(View.GONE);
            }

            // Only the manual download type gets click wiring here; other types keep whatever
            // listeners the views already had.
            if(item.getSettingItemType() == SettingItem.SettingItemType.MANUAL_DOWNLOAD) {
                // The row click exists only when a first listener is present, and imageSecond is
                // shown as its cue.
                if (item.getButtonSelect1ClickListener() != null) {
                    binding.imageSecond.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(view -> onDownloadClick(item, view));
                } else {
                    binding.imageSecond.setVisibility(View.GONE);
                }

                if (item.getButtonSelect2ClickListener() != null) {
                    if(item.isIconVisible()){
                        binding.titleText.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.titleText.setVisibility(View.GONE);
                    }
                    binding.imageThird.setVisibility(View.GONE);
                    binding.imageThird.setContentDescription(binding.getRoot().getContext()
                            .getString(R.string.manual_delete_content_description));
                    binding.imageThird.setOnClickListener(view -> onDeleteClick(item, view));
                } else {
                    binding.imageThird.setVisibility(View.GONE);
                }
            }
        }
    }
}
