/*
 * Binds a notice card in one of two ways. Either the title and description come from the
 * CdnNoticeStore static maps under a locale code resolved from the device language, or they come
 * from the item type's string and icon resources. The action button's spoken label is built from
 * the final subtitle text.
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
import app.databinding.CardBaseBinding;

import app.cdn.CdnNoticeStore;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;

public class NoticeViewHolder extends app.base.BaseViewHolder<CardBaseBinding, HomeAdditionalItem> {

    private NoticeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Assumes the item's click listener is non-null, because bind attaches it without a check.
     */
    private static void onRootClick(HomeAdditionalItem item, View view) {
        item.getHomeAdditionalItemClickListener().onAction();
    }

    /**
     * Assumes the promotion click listener is non-null for the same reason.
     */
    private static void onActionClick(HomeAdditionalItem item, View view) {
        item.getPromotionItemClickListener().onPromotionClick(item);
    }

    public static NoticeViewHolder create(ViewGroup parent) {
        return new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_base, parent, false));
    }

    @Override
    public void bind(HomeAdditionalItem item) {
        if (binding != null) {
            binding.getRoot().setOnClickListener((view) -> onRootClick(item, view));
            binding.actionButton.setOnClickListener((view) -> onActionClick(item, view));

            // When both the promotion type's title and description ids are -1, the card's texts
            // come from the store.
            if (item.getType().getPromotionType().getDescriptionResId() == -1 && item.getType().getPromotionType().getTitleResId() == -1) {
                // Texts come from the notice store
                String localeCode;
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this sets 14sp.
                binding.subtitleText.setTextSize(2, 14);

                // A checksum of "-1" returns early, leaving the texts as the layout or the last
                // binding set them. This path labels the action button on its own because the
                // final labeling line below is skipped.
                if (CdnNoticeStore.cdnDataChecksum.equals("-1")) {
                    binding.actionButton.setContentDescription(binding.getRoot().getContext().getString(R.string.button_id, binding.subtitleText.getText().toString()));
                    return;
                }

                // Rebuilt on every bind. getLocaleCode chooses a code from this map for the device
                // language.
                Map<String, String> mSupportedLocaleCodes = new HashMap();
                SetupDialogUtils.fillLocaleCodes(mSupportedLocaleCodes);
                String deviceLanguage = Locale.getDefault().getLanguage();
                localeCode = DeviceTextUtils.getLocaleCode(mSupportedLocaleCodes, deviceLanguage);

                // Use Selected LocaleCode
                if (!CdnNoticeStore.cdnNoticeNoShow.containsKey(localeCode) ||
                        CdnNoticeStore.cdnNoticeNoShow.get(localeCode).equalsIgnoreCase("-1")) {
                    // Use English
                    localeCode = "en-US";
                }

                //Title
                if (TextUtils.isEmpty(localeCode) && CdnNoticeStore.cdnNoticePromoTitle.containsKey(mSupportedLocaleCodes.get("en"))) {
                    binding.subtitleText.setText(CdnNoticeStore.cdnNoticePromoTitle.get(mSupportedLocaleCodes.get("en")));
                } else if (!TextUtils.isEmpty(localeCode) && CdnNoticeStore.cdnNoticePromoTitle.containsKey(localeCode)) {
                    binding.subtitleText.setText(CdnNoticeStore.cdnNoticePromoTitle.get(localeCode));
                }

                //Description
                if (TextUtils.isEmpty(localeCode) && CdnNoticeStore.cdnNoticePromoDescription.containsKey(mSupportedLocaleCodes.get("en"))) {
                    binding.titleText.setText(CdnNoticeStore.cdnNoticePromoDescription.get(mSupportedLocaleCodes.get("en")));
                } else if (!TextUtils.isEmpty(localeCode) && CdnNoticeStore.cdnNoticePromoDescription.containsKey(localeCode)) {
                    binding.titleText.setText(CdnNoticeStore.cdnNoticePromoDescription.get(localeCode));
                }

            } else {
                // Texts come from the item type's resources
                binding.subtitleText.setText(item.getType().getTitleResId());
                // The description is set only for ids of 0 or more. Otherwise the text from the
                // layout or an earlier binding remains.
                if (item.getType().getDescriptionResId() >= 0) {
                    binding.titleText.setText(item.getType().getDescriptionResId());
                }
                // Falls back to the item's own icon and makes the image visible.
                if (item.getType().getIconResId() >= 0) {
                    binding.imageView.setImageResource(item.getType().getIconResId());
                } else {
                    binding.imageView.setVisibility(View.VISIBLE);
                    binding.imageView.setImageResource(item.getIconResId());
                }
            }
            binding.actionButton.setContentDescription(binding.getRoot().getContext().getString(R.string.button_id, binding.subtitleText.getText().toString()));
        }
    }
}
