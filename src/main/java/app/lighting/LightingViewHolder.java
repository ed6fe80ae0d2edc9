/*
 * Row view for one lighting effect: it shows the effect's label and radio state and forwards taps
 * to the item's listener.
 */
package app.lighting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.lge.media.lgsoundbar.R;

import app.databinding.RadioItemBase;

import app.base.BaseViewHolder;

public class LightingViewHolder extends BaseViewHolder<RadioItemBase, LightingEffectItem> {

    private LightingViewHolder(View itemView) {
        super(itemView);
    }

    private static void onItemClick(LightingEffectItem item, View view) {
        // A tap only sends the request; the radio mark moves once the presenter refreshes the
        // selection and the list is rebound.
        item.getClickListener().onClick(item.getLightingEffect());
    }

    public static LightingViewHolder create(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.radio_item_with_subtitle, parent, false);
        return new LightingViewHolder(v);
    }

    @Override
    public void bind(LightingEffectItem item) {
        // binding comes from BaseViewHolder, and when it is null the row is left unbound.
        if (binding != null) {
            binding.subtitleView.setText(item.getLightingEffect().getNameResId());
            binding.radioButton.setChecked(item.isSelected());
            binding.getRoot().setOnClickListener(view -> onItemClick(item, view));
            binding.getRoot().setAccessibilityDelegate(new View.AccessibilityDelegate(){
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    // Click events skip the default initialization, while every other event type
                    // is set up normally.
                    if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        super.onInitializeAccessibilityEvent(host, event);
                    }
                }
            });
        }
    }
}
