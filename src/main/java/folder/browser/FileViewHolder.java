/*
 * Binds one file row: the name, an end image and colours that show whether the file is playing, an
 * accessibility label, and a tap handler that hands the file index to the row's listener.
 */
package folder.browser;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.ImageRowBinding;

import app.base.BaseViewHolder;

public class FileViewHolder extends BaseViewHolder<ImageRowBinding, DeviceFileInfo> {
    private FileViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The listener is attached by the presenter when it builds the row, so a row built anywhere
     * else needs one set before it is tapped.
     */
    private static void onItemClick(DeviceFileInfo fileInfo, View view) {
        fileInfo.getClickListener().onItemClick(fileInfo.getIndex());
    }

    public static FileViewHolder create(ViewGroup parent) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_row, parent, false));
    }

    @Override
    public void bind(DeviceFileInfo fileInfo) {
        if (binding != null) {
            Configuration config = itemView.getContext().getResources().getConfiguration();

            // A font scale above 1.0, such as 1.15, allows three lines; a scale of 1.0 or less
            // keeps one line.
            binding.valueText.setMaxLines(config.fontScale > 1.0? 3 : 1);
            binding.valueText.setText(fileInfo.getName());
            binding.labelText.setText("");

            // Both branches set the image, the colours and the description, because a recycled
            // holder would otherwise keep the previous row's look.
            if (fileInfo.isPlaying()) {
                binding.imageEnd.setVisibility(View.VISIBLE);
                binding.valueText.setTextColor(itemView.getContext().getResources().getColor(R.color.button_theme_active));
                // Screen readers hear the name followed by the selected string.
                binding.valueText.setContentDescription(binding.valueText.getText() + ", " +
                    itemView.getContext().getString(R.string.be_selected));
                binding.labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.button_theme_active));
            } else {
                binding.imageEnd.setVisibility(View.INVISIBLE);
                binding.valueText.setTextColor(itemView.getContext().getResources().getColor(R.color.text_common_regular));
                binding.valueText.setContentDescription(null);
                binding.labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.text_label_default));
            }

            // Replaced on every bind so that a recycled view taps the file it currently shows.
            binding.getRoot().setOnClickListener(v -> onItemClick(fileInfo, v));
        }
    }
}
