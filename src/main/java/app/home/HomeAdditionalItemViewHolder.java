/*
 * Fills an info_row_base row from a HomeAdditionalItem, taking the texts and icon from the item's
 * type and routing clicks to the item's listeners. A click on the row calls the first action
 * listener, and a click on the badge calls the second. Whether a second listener is set decides if
 * the badge shows. Instances come only from create, which inflates the layout.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseViewHolder;
import app.databinding.InfoRowBaseBinding;
import com.lge.media.lgsoundbar.R;

public class HomeAdditionalItemViewHolder extends BaseViewHolder<InfoRowBaseBinding, HomeAdditionalItem> {

    private HomeAdditionalItemViewHolder(View view) {
        super(view);
    }

    /**
     * Assumes the first listener was set, as HomeItemFactory.bindItemWithTwoListeners does.
     */
    private static void onItem1Click(HomeAdditionalItem item, View v) {
        item.getHomeAdditionalItem1ClickListener().onAction();
    }

    /**
     * Does nothing when no second listener is set.
     */
    private static void onItem2Click(HomeAdditionalItem item, View v) {
        if (item.getHomeAdditionalItem2ClickListener() != null) {
            item.getHomeAdditionalItem2ClickListener().onAction();
        }
    }

    public static HomeAdditionalItemViewHolder create(ViewGroup parent) {
        // Passes false for attachToRoot because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_row_base, parent, false);
        return new HomeAdditionalItemViewHolder(view);
    }

    @Override
    public void bind(HomeAdditionalItem item) {
        // If the base class has no binding, nothing is bound and no click listeners are set.
        if (binding != null) {
            // The type's title goes into subtitleText and its description into titleText; a
            // negative description id leaves titleText unchanged.
            binding.subtitleText.setText(item.getHomeAdditionalItemType().getTitleResId());

            if (item.getHomeAdditionalItemType().getDescriptionResId() >= 0) {
                binding.titleText.setText(item.getHomeAdditionalItemType().getDescriptionResId());
            }

            // Types without an icon id, such as MINI_PLAYER at -1, use the item's own icon, which
            // defaults to the speaker drawable.
            if (item.getHomeAdditionalItemType().getIconResId() >= 0) {
                binding.iconImage.setImageResource(item.getHomeAdditionalItemType().getIconResId());
            } else {
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.iconImage.setImageResource(item.getIconResId());
            }

            // With a second action, the badge is hidden and titleText follows iconVisible; without
            // one, both the badge and titleText are shown.
            if (item.getHomeAdditionalItem2ClickListener() != null) {
                if (item.isIconVisible()) {
                    binding.titleText.setVisibility(View.VISIBLE);
                } else {
                    binding.titleText.setVisibility(View.GONE);
                }

                binding.badgeImage.setVisibility(View.GONE);
            } else {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.badgeImage.setVisibility(View.VISIBLE);
            }

            binding.badgeImage.setContentDescription(binding.getRoot().getContext().getString(R.string.cd_button_description));
            binding.getRoot().setOnClickListener(v -> onItem1Click(item, v));
            binding.badgeImage.setOnClickListener(v -> onItem2Click(item, v));
        }
    }
}
