/*
 * Inflates one radio-button row and fills it from a FunctionSelectItem. bind sets the icon, name
 * and checked state and sends a tap to the item's listener, which calls the presenter.
 */
package app.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.lge.media.lgsoundbar.R;

import app.databinding.ItemRadioBinding;

import app.base.BaseViewHolder;

public class FunctionSelectViewHolder extends BaseViewHolder<ItemRadioBinding, FunctionSelectItem> {

    private FunctionSelectViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Passes the row's own type, so the presenter gets back the same value it built the row from.
     */
    private static void onItemClick(FunctionSelectItem item, View view) {
        item.getClickListener().onClick(item.getFunctionType());
    }

    public static FunctionSelectViewHolder create(ViewGroup parent) {
        return new FunctionSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false));
    }

    @Override
    public void bind(final FunctionSelectItem item) {
        // When there is no binding, the row is left as it was.
        if (binding != null) {
            binding.icon.setImageResource(item.getFunctionType().getListIconResId());
            binding.title.setText(item.getFunctionType().getNameResId());
            binding.radioButton.setChecked(item.isSelected());

            // The listener is replaced on each bind, so a recycled view acts on the item it
            // currently shows.
            binding.getRoot().setOnClickListener((view -> onItemClick(item, view)));

            binding.getRoot().setAccessibilityDelegate(new View.AccessibilityDelegate() {
                // Click events skip the default initialization and are left unfilled, while every
                // other event type goes through the normal path.
                @Override
                public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        return;
                    }

                    super.onInitializeAccessibilityEvent(view, event);
                }
            });
        }
    }
}
