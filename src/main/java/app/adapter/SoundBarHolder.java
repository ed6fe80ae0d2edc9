/*
 * Shows one line of text for a setting item. The sound bar setting includes the item's device
 * name. Every type gets a content description built from the final text.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.R;

import app.base.BaseViewHolder;

import app.databinding.TextBaseBinding;

public class SoundBarHolder extends BaseViewHolder<TextBaseBinding, SettingItem> {

    private SoundBarHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static SoundBarHolder create(@NonNull final ViewGroup parent) {
        final var inflater = LayoutInflater.from(parent.getContext());
        final var itemView = inflater.inflate(R.layout.text_base, parent, false);
        return new SoundBarHolder(itemView);
    }

    @Override
    public void bind(SettingItem item) {
        if(binding != null){
            if(item.getSettingItemType() == SettingItem.SettingItemType.SOUND_BAR_SETTING){
                // For the sound bar type, the name resource is a format string that takes the
                // device name. When isWk7() is true, the bare device name is shown instead.
                if(item.isWk7()){
                    binding.textView.setText(item.getDeviceName());
                }
                else {
                    binding.textView.setText(binding.textView.getContext()
                            .getString(item.getSettingItemType().getNameResId(), item.getDeviceName()));
                }
            } else {
                binding.textView.setText(item.getSettingItemType().getNameResId());
            }

            // Reads the label back from textView, so it must run after the text is set above.
            binding.textView.setContentDescription(binding.getRoot().getContext()
                    .getString(R.string.list_level_description, binding.textView.getText(), 2));
        }
    }
}
