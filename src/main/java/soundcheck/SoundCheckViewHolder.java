package soundcheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseViewHolder;

import app.databinding.TwoTextBase;

public class SoundCheckViewHolder extends BaseViewHolder<TwoTextBase, SoundCheckItem> {


    private SoundCheckViewHolder(View itemView) {
        super(itemView);
    }

    public static SoundCheckViewHolder create(ViewGroup parent) {
        return new SoundCheckViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(2131427479, parent, false));
    }

    @Override
    public void bind(SoundCheckItem item) {
        // With a null binding the row keeps whatever text it had.
        if (this.binding != null) {
            this.binding.secondaryText.setText(item.getType().getNameResId());
            // FUNCTION and MUTE pass state to setText(int), so state must hold a string resource
            // id. VOLUME and BRAROLIN_LEVEL show level as a plain number.
            switch (item.getType()) {
                case FUNCTION:
                case MUTE:
                    this.binding.primaryText.setText(item.getState());
                    break;
                case VOLUME:
                case BRAROLIN_LEVEL:
                    this.binding.primaryText.setText(String.valueOf(item.getLevel()));
                    break;
            }
        }
    }
}
