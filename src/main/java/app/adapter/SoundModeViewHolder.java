/*
 * Binds a two-option settings row from a SettingItem. The first two entries of the item type's
 * radio button text list feed the two options, and the selected index picks which option is
 * checked. Taps on rootLayout and containerLayout report the item type to the first or second
 * button listener. Every bind rewrites texts, checks and listeners because the holder is recycled.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import app.databinding.OptionListBaseBinding;

import app.device2.SetupDialogUtils;

import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;

public class SoundModeViewHolder extends BaseViewHolder<OptionListBaseBinding, SettingItem> {

    private SoundModeViewHolder(View itemView) {
        super(itemView);
    }

    public static SoundModeViewHolder create(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View inflate = inflater.inflate(R.layout.option_list_base, parent, false);
        return new SoundModeViewHolder(inflate);
    }

    @Override
    public void bind(SettingItem payload) {
        if (binding == null) {
    return;
}
        SetupDialogUtils.setViewsEnabled(itemView, payload.isEnabled());
        binding.captionText.setText(payload.getSettingItemType().getNameResId());
        // Entry 0 supplies subtitleText (its name) and titleText (its description). Entry 1
        // supplies hintText and, when present, valueText. The list must hold at least two entries
        // or get(1) throws.
        binding.subtitleText.setText(payload.getSettingItemType().getSettingRadioButtonTextList().get(0).getNameResId());
        binding.titleText.setText(payload.getSettingItemType().getSettingRadioButtonTextList().get(0).getDescriptionResId());
        binding.hintText.setText(payload.getSettingItemType().getSettingRadioButtonTextList().get(1).getNameResId());

        // Only the second option's description is optional: an id of zero or less hides valueText,
        // while titleText always receives entry 0's description id.
        if (payload.getSettingItemType().getSettingRadioButtonTextList().get(1).getDescriptionResId() > 0) {
            binding.valueText.setVisibility(View.VISIBLE);
            binding.valueText.setText(payload.getSettingItemType().getSettingRadioButtonTextList().get(1).getDescriptionResId());
        } else {
            binding.valueText.setVisibility(View.GONE);
        }

        // Any index other than 0 selects the second option, so 1, 2 and -1 all check secondOption.
        if (payload.getSelectedIndex() == 0) {
            selectPrimary();
        } else {
            selectSecondary();
        }

        // rootLayout maps to the first button listener and containerLayout to the second. Each
        // call passes only the item type, and the check marks change only when the item is bound
        // again.
        binding.rootLayout.setOnClickListener(view -> onPrimaryClick(payload, view));
        binding.containerLayout.setOnClickListener(view -> onSecondaryClick(payload, view));

        // Click events are not announced; all other accessibility events pass through
        binding.rootLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                }
            }
        });

        binding.containerLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                }
            }
        });
    }

    private static void onPrimaryClick(final SettingItem payload, View view) {
        payload.getButtonSelect1ClickListener().onClick(payload.getSettingItemType());
    }

    private static void onSecondaryClick(final SettingItem payload, View view) {
        payload.getButtonSelect2ClickListener().onClick(payload.getSettingItemType());
    }

    /**
     * Both select methods set the two options together so exactly one is checked.
     */
    private void selectPrimary() {
        binding.firstOption.setChecked(true);
        binding.secondOption.setChecked(false);
    }

    private void selectSecondary() {
        binding.firstOption.setChecked(false);
        binding.secondOption.setChecked(true);
    }
}
