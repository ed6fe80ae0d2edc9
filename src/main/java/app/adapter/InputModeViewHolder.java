/*
 * Binds one settings row that offers three radio choices (auto, dongle, TV) for a WOW mode setting
 * from a SettingItem. bind fills in fixed warning texts and picks the dongle and TV label sets by
 * item type. It then checks the radio that matches the item's selected index and wires each row to
 * one of the item's three radio click listeners. The holder is reused across items, so bind
 * rewrites every text, visibility, check state and listener each time. Clicks do not move the
 * radios themselves; they only report the item type to the payload's listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import app.databinding.RadioBindingBase;

import app.device2.SetupDialogUtils;

import logging.Logger;

import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;

public class InputModeViewHolder extends BaseViewHolder<RadioBindingBase, SettingItem> {

    private InputModeViewHolder(View itemView) {
        super(itemView);
    }

    public static InputModeViewHolder create(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View inflate = inflater.inflate(R.layout.radio_binding, parent, false);
        return new InputModeViewHolder(inflate);
    }

    @Override
    public void bind(SettingItem payload) {
        // binding comes from BaseViewHolder; when it is null the row stays as inflated and no
        // listeners are attached.
        if (binding == null) {
            return;
        }

        SetupDialogUtils.setViewsEnabled(itemView, payload.isEnabled());

        binding.titleText.setVisibility(View.VISIBLE);
        binding.subtitleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(R.string.setting_wow_mode_warning);
        binding.subtitleText.setText(R.string.setting_wow_mode_warning_description);

        Logger.log("setting item %s", payload.getSettingItemType());

        // Auto keeps the same text set for both item types; only dongle and TV switch. For
        // WOW_MODE_PERU the rows show DONGLE_PERU and TV_PERU, while any other type shows DONGLE
        // and TV.
        SettingItem.WowModeText autoText = SettingItem.WowModeText.AUTO_RECOMMENDED;
        SettingItem.WowModeText dongleText = SettingItem.WowModeText.DONGLE;
        SettingItem.WowModeText tvText = SettingItem.WowModeText.TV;

        final boolean isWowPeru = payload.getSettingItemType() == SettingItem.SettingItemType.WOW_MODE_PERU;
        if (isWowPeru) {
            dongleText = SettingItem.WowModeText.DONGLE_PERU;
            tvText = SettingItem.WowModeText.TV_PERU;
        }

        binding.autoTitle.setText(autoText.getNameResId());
        // A description id of zero or less counts as no description and hides the line, so a
        // recycled row does not keep text from a previous item.
        if (autoText.getDescriptionResId() > 0) {
            binding.autoDescription.setVisibility(View.VISIBLE);
            binding.autoDescription.setText(autoText.getDescriptionResId());
        } else {
            binding.autoDescription.setVisibility(View.GONE);
        }

        binding.dongleTitle.setText(dongleText.getNameResId());
        if (dongleText.getDescriptionResId() > 0) {
            binding.dongleDescription.setVisibility(View.VISIBLE);
            binding.dongleDescription.setText(dongleText.getDescriptionResId());
        } else {
            binding.dongleDescription.setVisibility(View.GONE);
        }

        binding.tvTitle.setText(tvText.getNameResId());
        if (tvText.getDescriptionResId() > 0) {
            binding.tvDescription.setVisibility(View.VISIBLE);
            binding.tvDescription.setText(tvText.getDescriptionResId());
        } else {
            binding.tvDescription.setVisibility(View.GONE);
        }

        // The selected index is looked up in the item type's own text list, not in the three rows
        // above, so that list's order decides which radio is checked. An index outside the list
        // makes get throw.
        final SettingItem.WowModeText selectedValue = payload.getSettingItemType().getSettingWowModeTextList().get(payload.getSelectedIndex());
        // DONGLE and DONGLE_PERU share one radio, as do TV and TV_PERU. A value matching none of
        // the cases leaves the radios as the previous bind set them.
        switch (selectedValue) {
            case AUTO_RECOMMENDED:
                selectAuto();
                break;
            case DONGLE:
            case DONGLE_PERU:
                selectDongle();
                break;
            case TV:
            case TV_PERU:
                selectTv();
                break;
        }

        // The lambdas capture this bind's payload, so after recycling the rows report the new
        // item's type.
        binding.autoLayout.setOnClickListener(view -> onAutoClick(payload, view));
        binding.dongleLayout.setOnClickListener(view -> onDongleClick(payload, view));
        binding.tvLayout.setOnClickListener(view -> onTvClick(payload, view));

        // Click events are not announced; all other accessibility events pass through
        binding.autoLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                }
            }
        });
        binding.dongleLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                }
            }
        });
        binding.tvLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                }
            }
        });
    }

    /**
     * Auto, dongle and TV map to the first, second and third radio listener, and each listener
     * receives the item type rather than an index.
     */
    private static void onAutoClick(final SettingItem payload, View view) {
        payload.getRadioButtonSelect1ClickListener().onClick(payload.getSettingItemType());
    }

    private static void onDongleClick(final SettingItem payload, View view) {
        payload.getRadioButtonSelect2ClickListener().onClick(payload.getSettingItemType());
    }

    private static void onTvClick(final SettingItem payload, View view) {
        payload.getRadioButtonSelect3ClickListener().onClick(payload.getSettingItemType());
    }

    /**
     * Each select method sets all three radios, so exactly one stays checked even when the view
     * still shows another item's choice.
     */
    private void selectAuto() {
        binding.autoRadio.setChecked(true);
        binding.dongleRadio.setChecked(false);
        binding.tvRadio.setChecked(false);
    }

    private void selectDongle() {
        binding.autoRadio.setChecked(false);
        binding.dongleRadio.setChecked(true);
        binding.tvRadio.setChecked(false);
    }

    private void selectTv() {
        binding.autoRadio.setChecked(false);
        binding.dongleRadio.setChecked(false);
        binding.tvRadio.setChecked(true);
    }
}
