/*
 * Shows a setting with three radio choices, each with a title and an optional description, in the
 * radio_binding layout. bind hides the layout's own title and subtitle, fills the three choices in
 * order from the item type's LED text list, checks the one that matches the selected index, and
 * routes each choice's tap to its own select listener. The radio state comes only from the item: a
 * tap checks nothing by itself, so the checked choice changes only once the item is updated and
 * bound again.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.databinding.RadioBindingBase;

import app.device2.SetupDialogUtils;

import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;

/**
 * Three-choice LED display row (auto dimmer, auto off, always on). The item's selected index is
 * the checked choice; the choices call select listeners 1, 2 and 3.
 */
public class LedDisplayStateViewHolder extends BaseViewHolder<RadioBindingBase, SettingItem> {

    private LedDisplayStateViewHolder(View itemView) {
        super(itemView);
    }

    public static LedDisplayStateViewHolder create(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View inflate = inflater.inflate(R.layout.radio_binding, parent, false);
        return new LedDisplayStateViewHolder(inflate);
    }

    @Override
    public void bind(SettingItem payload) {
        if (binding == null) {
            return;
        }

        SetupDialogUtils.setViewsEnabled(itemView, payload.isEnabled());
        binding.titleText.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);

        // The list needs at least three entries: index 0 fills the auto row, 1 the dongle row and
        // 2 the tv row. A shorter list throws IndexOutOfBoundsException.
        final List<SettingItem.LedDisplayStateText> texts = payload.getSettingItemType().getSettingLEDDisplayStateTextList();
        setText(texts.get(0), binding.autoTitle, binding.autoDescription);
        setText(texts.get(1), binding.dongleTitle, binding.dongleDescription);
        setText(texts.get(2), binding.tvTitle, binding.tvDescription);

        // For an index from 0 to 2 exactly one radio is checked; any other index, such as -1,
        // leaves all three unchecked.
        binding.autoRadio.setChecked(payload.getSelectedIndex() == 0);
        binding.dongleRadio.setChecked(payload.getSelectedIndex() == 1);
        binding.tvRadio.setChecked(payload.getSelectedIndex() == 2);

        // The listener is looked up on the item when the tap happens, not at bind time, and it
        // receives the item type, as the plain row's click does.
        binding.autoLayout.setOnClickListener(view -> payload.getRadioButtonSelect1ClickListener().onClick(payload.getSettingItemType()));
        binding.dongleLayout.setOnClickListener(view -> payload.getRadioButtonSelect2ClickListener().onClick(payload.getSettingItemType()));
        binding.tvLayout.setOnClickListener(view -> payload.getRadioButtonSelect3ClickListener().onClick(payload.getSettingItemType()));
    }

    /**
     * Fills one choice's title and description from its text entry.
     */
    private static void setText(SettingItem.LedDisplayStateText text, TextView title, TextView description) {
        title.setText(text.getNameResId());
        // A description id of 0 or less means there is none, so the line is hidden.
        if (text.getDescriptionResId() > 0) {
            description.setVisibility(View.VISIBLE);
            description.setText(text.getDescriptionResId());
        } else {
            description.setVisibility(View.GONE);
        }
    }
}
