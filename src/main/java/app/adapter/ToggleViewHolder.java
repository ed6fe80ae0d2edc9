/*
 * Binds an on/off settings row. Its texts come from the item type and the checkbox mirrors
 * payload.isOn(). A tap on the row flips the checkbox at once, then tells the item's setting
 * listener which type was tapped.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import app.databinding.CheckItemBinding;

import app.device2.SetupDialogUtils;

import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;

public class ToggleViewHolder extends BaseViewHolder<CheckItemBinding, SettingItem> {

    private ToggleViewHolder(View itemView) {
        super(itemView);
    }

    public static ToggleViewHolder create(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View inflate = inflater.inflate(R.layout.check_item, parent, false);
        return new ToggleViewHolder(inflate);
    }

    @Override
    public void bind(SettingItem payload) {
        if (binding == null) {
            return;
        }

        SetupDialogUtils.setViewsEnabled(itemView, payload.isEnabled());

        binding.statusText.setVisibility(View.GONE);
        binding.subtitleText.setText(payload.getSettingItemType().getNameResId());
        // Here a description id of zero or more shows titleText; only a negative id hides it.
        if (payload.getSettingItemType().getDescriptionResId() >= 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(payload.getSettingItemType().getDescriptionResId());
        } else {
            binding.titleText.setVisibility(View.GONE);
        }

        binding.itemLayout.setOnClickListener(view -> onRowClick(payload, view));
        // The checkbox is reset from the payload on every bind, so a flip made in onRowClick lasts
        // only until the item is bound again with its stored value.
        binding.checkBox.setChecked(payload.isOn());

        // Click events are not announced; all other accessibility events pass through
        binding.itemLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                }
            }
        });

    }

    private void onRowClick(final SettingItem payload, View view) {
        // The new state comes from payload.isOn(), not from the checkbox. Two taps before a rebind
        // therefore both set the same opposite value, unless the listener changes what isOn
        // returns.
        binding.checkBox.setChecked(!payload.isOn());
        payload.getSettingOnClickListener().onClick(payload.getSettingItemType());
    }
}
