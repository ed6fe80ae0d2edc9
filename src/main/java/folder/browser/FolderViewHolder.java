/*
 * Binds one folder row: the name, a song count text, a check mark and colours for the selected
 * folder, an accessibility label, and a tap handler that passes the folder index to the row's
 * listener.
 */
package folder.browser;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.RowBaseBinding;

import app.base.BaseViewHolder;

public class FolderViewHolder extends BaseViewHolder<RowBaseBinding, DeviceFolderInfo> {
    private FolderViewHolder(View itemView) {
        super(itemView);
    }

    private static void onItemClick(DeviceFolderInfo folder, View view) {
        // The listener is the presenter's openFolder, set when the row was built.
        folder.getClickListener().onFolderClick(folder.getIndex());
    }

    public static FolderViewHolder create(ViewGroup parent) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_base, parent, false));
    }

    @Override
    public void bind(DeviceFolderInfo folder) {
        if (binding != null) {
            Configuration config = itemView.getContext().getResources().getConfiguration();

            // Above a font scale of 1.0, both texts may wrap to three lines; otherwise they keep
            // one line.
            binding.titleText.setMaxLines(config.fontScale > 1.0 ? 3 : 1);
            binding.titleText.setText(folder.getName());
            binding.songCountText.setMaxLines(config.fontScale > 1.0 ? 3 : 1);
            // Counts above 1 use the plural string, while 1 and 0 both use the singular, so 0 is
            // shown with p_item.
            binding.songCountText.setText((folder.getNumOfSongs() > 1) ?
                    binding.getRoot().getContext().getString(R.string.p_items, folder.getNumOfSongs())
                    : binding.getRoot().getContext().getString(R.string.p_item, folder.getNumOfSongs()));

            // Both branches set every styled property, because holders are recycled across rows.
            if (folder.isPlaying()) {
                binding.checkMark.setVisibility(View.VISIBLE);
                binding.titleText.setTextColor(itemView.getContext().getResources().getColor(R.color.button_theme_active));
                binding.titleText.setContentDescription(binding.titleText.getText() + ", " +
                    itemView.getContext().getString(R.string.be_selected));
                binding.songCountText.setTextColor(itemView.getContext().getResources().getColor(R.color.button_theme_active));
            } else {
                // INVISIBLE keeps the check mark's space, so the text does not shift between
                // states.
                binding.checkMark.setVisibility(View.INVISIBLE);
                binding.titleText.setTextColor(itemView.getContext().getResources().getColor(R.color.text_common_regular));
                binding.titleText.setContentDescription(null);
                binding.songCountText.setTextColor(itemView.getContext().getResources().getColor(R.color.text_label_default));
            }

            // Rebound each time so that a recycled view opens the folder it currently shows.
            binding.getRoot().setOnClickListener(v -> onItemClick(folder, v));
        }
    }
}
