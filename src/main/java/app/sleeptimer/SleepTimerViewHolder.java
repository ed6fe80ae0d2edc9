/*
 * Inflates one confirm_button cell per preset and binds a SleepTimerItem to it. The text style and
 * selected state follow the item's flag, and the label shows its minutes. A tap goes through the
 * item's listener to the presenter.
 */
package app.sleeptimer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.ConfirmButtonBinding;

import app.base.BaseViewHolder;

/**
 * View holder for one sleep timer preset button.
 */
public class SleepTimerViewHolder extends BaseViewHolder<ConfirmButtonBinding, SleepTimerItem> {

    private SleepTimerViewHolder(View view) {
        super(view);
    }

    private static void onItemClicked(SleepTimerItem item, View view) {
        item.getClickListener().onClick(view, item.getSleepTime());
    }

    public static SleepTimerViewHolder create(ViewGroup parent) {
        return new SleepTimerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.confirm_button, parent, false));
    }

    @Override
    public void bind(SleepTimerItem item) {
        // Nothing is drawn when the base class holds no binding for this view.
        if (binding == null) {
            return;
        }

        if (item.isSelected()) {
            binding.confirmButton.setTextAppearance(binding.getRoot().getContext(), R.style.Wifi_Selected_Button);
        }
        else {
            binding.confirmButton.setTextAppearance(binding.getRoot().getContext(), R.style.Wifi_Deselected_Button);
        }
        // Selected state also drives any state-list drawables on the button, beyond the text style
        // set above.
        binding.confirmButton.setSelected(item.isSelected());

        // Plural format above one minute; e.g. 10 uses sleep_timer_minutes_format.
        binding.confirmButton.setText(binding.getRoot().getContext().getString(item.getSleepTime() > 1 ? R.string.sleep_timer_minutes_format : R.string.sleep_timer_minute_format, item.getSleepTime()));
        // Set anew on each bind so a recycled holder reports the item it now shows.
        binding.getRoot().setOnClickListener(view -> onItemClicked(item, view));
    }
}
