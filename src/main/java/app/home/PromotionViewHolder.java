/*
 * Binds a promotion card from the item's promotion type, which supplies the title, description,
 * image and button text ids. Negative ids are sentinel codes that either hide views or pull update
 * notices from CdnNoticeStore under a locale code. The card has two buttons with separate
 * listeners and spoken labels.
 */
package app.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.R;
import app.databinding.CardItemBindingBase;

import app.cdn.CdnNoticeStore;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;

public class PromotionViewHolder extends app.base.BaseViewHolder<CardItemBindingBase, HomeAdditionalItem> {

    private PromotionViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Needs a non-null item click listener, since bind attaches this without a check.
     */
    private static void onRootClick(HomeAdditionalItem item, View view) {
        item.getHomeAdditionalItemClickListener().onAction();
    }

    /**
     * Needs a non-null promotion click listener, since bind attaches this without a check.
     */
    private static void onActionClick(HomeAdditionalItem item, View view) {
        item.getPromotionItemClickListener().onPromotionClick(item);
    }

    public static PromotionViewHolder create(ViewGroup parent) {
        return new PromotionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_base, parent, false));
    }

    @Override
    public void bind(HomeAdditionalItem item) {
        if (binding != null) {
            binding.titleText.setText(item.getType().getPromotionType().getTitleResId());
            // Labels the title as a heading for screen readers using the format string, the title
            // text and level 1.
            binding.titleText.setContentDescription(binding.getRoot().getContext().getString(R.string.heading_for_screen_readers_id2, binding.titleText.getText(), 1));

            // Visibility is reset first because a recycled holder may have hidden the description.
            binding.descriptionText.setVisibility(View.VISIBLE);
            // Description id -1 hides the text, -2 and -3 read notice text from the store, and any
            // other value is used as a string resource.
            if (item.getType().getPromotionType().getDescriptionResId() == -1) {
                binding.descriptionText.setVisibility(View.GONE);
            } else if (item.getType().getPromotionType().getDescriptionResId() == -2 || item.getType().getPromotionType().getDescriptionResId() == -3) {
                // -2 and -3 take the description from the notice store
                String localeCode;
                // Unit 2 is SP, so the title becomes 17sp.
                binding.titleText.setTextSize(2, 17);

                // A version of "-1" leaves the description as it was.
                if (!CdnNoticeStore.cdnDataVersion.equals("-1")) {
                    Map<String, String> mSupportedLocaleCodes = new HashMap();
                    SetupDialogUtils.fillLocaleCodes(mSupportedLocaleCodes);
                    String deviceLanguage = Locale.getDefault().getLanguage();
                    localeCode = DeviceTextUtils.getLocaleCode(mSupportedLocaleCodes, deviceLanguage);
                    // -2 reads the before-update map and -3 the after-update map. An empty locale
                    // code looks up the code for "en", and there is no "en-US" fallback here.
                    if (item.getType().getPromotionType().getDescriptionResId() == -2) {
                        if (TextUtils.isEmpty(localeCode) && CdnNoticeStore.updateNotiBefore.containsKey(mSupportedLocaleCodes.get("en"))) {
                            binding.descriptionText.setText(CdnNoticeStore.updateNotiBefore.get(mSupportedLocaleCodes.get("en")));
                        } else if (!TextUtils.isEmpty(localeCode) && CdnNoticeStore.updateNotiBefore.containsKey(localeCode)) {
                            binding.descriptionText.setText(CdnNoticeStore.updateNotiBefore.get(localeCode));
                        }
                    } else {
                        if (TextUtils.isEmpty(localeCode) && CdnNoticeStore.updateNotiAfter.containsKey(mSupportedLocaleCodes.get("en"))) {
                            binding.descriptionText.setText(CdnNoticeStore.updateNotiAfter.get(mSupportedLocaleCodes.get("en")));
                        } else if (!TextUtils.isEmpty(localeCode) && CdnNoticeStore.updateNotiAfter.containsKey(localeCode)) {
                            binding.descriptionText.setText(CdnNoticeStore.updateNotiAfter.get(localeCode));
                        }
                    }
                }
            } else {
                binding.descriptionText.setText(item.getType().getPromotionType().getDescriptionResId());
            }
            // Image id -2 hides both views, -1 shows only the placeholder, and any other value is
            // used as a drawable.
            if (item.getType().getPromotionType().getImageResId() == -2) {
                binding.iconImage.setVisibility(View.GONE);
                binding.iconPlaceholder.setVisibility(View.GONE);
            } else if (item.getType().getPromotionType().getImageResId() == -1) {
                binding.iconImage.setVisibility(View.GONE);
                binding.iconPlaceholder.setVisibility(View.VISIBLE);
            } else {
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.iconPlaceholder.setVisibility(View.GONE);
                binding.iconImage.setImageResource(item.getType().getPromotionType().getImageResId());
            }
            binding.actionButton.setText(item.getType().getPromotionType().getButtonTextResId());
            // actionButton triggers the item action, and promotionButton triggers the promotion
            // click.
            binding.actionButton.setOnClickListener((view) -> onRootClick(item, view));
            // An explicit label on the item wins. Otherwise the promotion title string is used.
            if (item.getPromotionButtonContentDescription() != null) {
                binding.actionButton.setContentDescription(item.getPromotionButtonContentDescription());
            } else {
                binding.actionButton.setContentDescription(binding.getRoot().getContext().getString(item.getType().getPromotionType().getTitleResId()));
            }
            binding.promotionButton.setOnClickListener((view) -> onActionClick(item, view));
            binding.promotionButton.setContentDescription(binding.getRoot().getContext().getString(R.string.button_id, binding.titleText.getText().toString()));
        }
    }
}
