/*
 * Describes one extra card on the home screen, such as a mini player, a mode switch, a text row, a
 * promotion banner, an icon row or a notice. Lombok @Data generates the accessors and a
 * constructor that takes only the final item type. Every other field is mutable state with a
 * default value. The HomeAdditionalItemType fixes the card's ItemViewType and carries either fixed
 * title, description and icon resource ids or a PromotionType with its own image, texts and
 * visibility preference key. HomeItemFactory attaches the click listeners, and
 * HomeAdditionalItemViewHolder reads them back when a row is bound.
 */
package app.home;

import com.lge.media.lgsoundbar.R;

import lombok.Data;
import lombok.Getter;

@Data
public class HomeAdditionalItem {

    private final HomeAdditionalItemType homeAdditionalItemType;
    /**
     * The view holder shows this icon only when the type's own icon id is negative.
     */
    private int iconResId = R.drawable.ic_img_product_speaker;
    private String playerIconUrl = "";
    private String title = "";
    private String description = "";
    private String albumName = "";
    private boolean isPlaying = false;
    private ItemClickListener playerItemClickListener;
    /**
     * Unlike the text fields, this starts as null rather than empty.
     */
    private String contentDescription = null;
    private String mspLogo = "";
    private int mspLogoColor = 0;
    private int streamType = 0;
    private boolean isOn = false;
    private boolean isImaxPlaying = false;
    private String textContent = "";
    private PromotionClickListener promotionItemClickListener;
    private String promotionButtonContentDescription = null;
    /**
     * Set by HomeItemFactory.bindItem and bindPromotionItem.
     */
    private ActionClickListener homeAdditionalItemClickListener;
    /**
     * The view holder calls this on a row click without a null check;
     * HomeItemFactory.bindItemWithTwoListeners sets it.
     */
    private ActionClickListener homeAdditionalItem1ClickListener;
    /**
     * When this is non-null, the view holder hides the badge and lets iconVisible decide whether
     * titleText shows; the badge click calls it only if it is set.
     */
    private ActionClickListener homeAdditionalItem2ClickListener;
    private boolean iconVisible = true;

    /**
     * Returns the same value as the Lombok getter getHomeAdditionalItemType.
     */
    public HomeAdditionalItemType getType() {
        return homeAdditionalItemType;
    }

    public interface ItemClickListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    public interface PromotionClickListener {
        void onPromotionClick(HomeAdditionalItem item);
    }

    public interface ActionClickListener {
        void onAction();
    }

    /**
     * Each index here equals the ordinal, but fromIndex matches on the stored index, so new
     * constants need a unique index.
     */
    public enum ItemViewType {
        PLAYER(0),
        SWITCH(1),
        TEXT_CONTENT(2),
        PROMOTION(3),
        ICON(4),
        NOTICE(5),;

        private final int index;

        ItemViewType(int index) {
            this.index = index;
        }

        /**
         * Scans every constant; an unknown index such as 9 returns PLAYER rather than throwing.
         */
        public static ItemViewType fromIndex(int index) {
            for (ItemViewType viewType : ItemViewType.values()) {
                if (viewType.index == index) {
                    return viewType;
                }
            }

            return PLAYER;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * A resource id of -1 means none; the view holder only uses ids that are 0 or greater.
     */
    public enum HomeAdditionalItemType {
        MINI_PLAYER(ItemViewType.PLAYER),
        NIGHT(ItemViewType.SWITCH, R.string.night_mode, R.string.night_mode_hint, R.drawable.ic_operating_nightmode),
        NIGHT_TIME(ItemViewType.SWITCH, R.string.night_time, R.string.night_mode_hint, R.drawable.ic_operating_nightmode),
        AMAZON_ALEXA(ItemViewType.TEXT_CONTENT, R.string.amazon_alexa),
        SLEEP_TIMER(ItemViewType.TEXT_CONTENT, R.string.sleep_timer, R.string.sleep_timer_hint, R.drawable.ic_operating_sleep),
        SOFTWARE_VERSION(ItemViewType.TEXT_CONTENT, R.string.software_update, -1, R.drawable.ic_operating_version),
        WEB_MANUAL(ItemViewType.ICON, R.string.web_manual, R.string.manual, R.drawable.ic_operating_manual),
        AI_ROOM_CALIBRATION(ItemViewType.PROMOTION, PromotionType.AI_ROOM_CALIBRATION),
        AI_ROOM_CALIBRATION_WOOFERLESS(ItemViewType.PROMOTION, PromotionType.AI_ROOM_CALIBRATION_WOOFERLESS),
        SPEAKER_SETTING(ItemViewType.PROMOTION, PromotionType.SPEAKER_SETTING),
        SOFTWARE_UPDATE(ItemViewType.PROMOTION, PromotionType.SOFTWARE_UPDATE),
        AMAZON_ALEXA_PROMOTION(ItemViewType.PROMOTION, PromotionType.AMAZON_ALEXA),
        LED_DISPLAY_STATE(ItemViewType.TEXT_CONTENT, R.string.led_display, R.string.led_display_hint, R.drawable.ic_operating_led),
        LIGHTING_EFFECT(ItemViewType.TEXT_CONTENT, R.string.light_feature_title, -1, R.drawable.ic_operating_light),
        WOW_CAST(ItemViewType.PROMOTION, PromotionType.WOW_CAST),
        WOW_CAST_PERU(ItemViewType.PROMOTION, PromotionType.WOW_CAST_PERU),
        WOW_CAST_WOOFERLESS(ItemViewType.PROMOTION, PromotionType.WOW_CAST_WOOFERLESS),
        WOW_CAST_WOOFERLESS_PERU(ItemViewType.PROMOTION, PromotionType.WOW_CAST_WOOFERLESS_PERU),
        MIXER_UPDATE_BEFORE(ItemViewType.PROMOTION, PromotionType.MIXER_UPDATE_BEFORE),
        MIXER_UPDATE_AFTER(ItemViewType.PROMOTION, PromotionType.MIXER_UPDATE_AFTER),
        MOVIE_GUIDE_S95Q(ItemViewType.TEXT_CONTENT, R.string.movie_guide_s95q_title, -1, R.drawable.ic_operating_menual_alter),
        MOVIE_GUIDE_SC9S(ItemViewType.TEXT_CONTENT, R.string.movie_guide_sc9s_title, -1, R.drawable.ic_operating_menual_alter),
        CDN_NOTICE(ItemViewType.NOTICE, PromotionType.CDN_NOTICE),
        CHROMECAST_BUILT_IN(ItemViewType.PROMOTION, PromotionType.CHROMECAST_BUILT_IN);

        private final ItemViewType viewType;
        /**
         * These stay -1 unless one of the id constructors sets them; promotionType stays null
         * unless the promotion constructor is used.
         */
        private int titleResId = -1;
        private int descriptionResId = -1;
        private int iconResId = -1;
        private PromotionType promotionType;

        HomeAdditionalItemType(ItemViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * The constructors chain, each adding one more field to the previous one.
         */
        HomeAdditionalItemType(ItemViewType viewType, int titleResId) {
            this(viewType);
            this.titleResId = titleResId;
        }

        HomeAdditionalItemType(ItemViewType viewType, int titleResId, int descriptionResId) {
            this(viewType, titleResId);
            this.descriptionResId = descriptionResId;
        }

        HomeAdditionalItemType(ItemViewType viewType, int titleResId, int descriptionResId, int iconResId) {
            this(viewType, titleResId, descriptionResId);
            this.iconResId = iconResId;
        }

        /**
         * Promotion types keep title, description and icon at -1; their texts and image come from
         * PromotionType instead.
         */
        HomeAdditionalItemType(ItemViewType viewType, PromotionType promotionType) {
            this(viewType);
            this.promotionType = promotionType;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public PromotionType getPromotionType() {
            return promotionType;
        }

        /**
         * Returns the same value as getPromotionType.
         */
        public PromotionType getPreference() {
            return promotionType;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public ItemViewType getViewType() {
            return viewType;
        }
    }

    /**
     * Lombok generates getters for all five fields, including getKeyVisibleCheck.
     */
    @Getter
    public enum PromotionType {
        /**
         * Some constants share one key, for example both AI room calibration types, so whatever is
         * stored under that key applies to both.
         */
        AI_ROOM_CALIBRATION(R.drawable.ic_interactive_ai_onboarding, R.string.ai_calibration_title, R.string.ai_calibration_hint, R.string.access_launch, "key_visible_ai_room_calibration"),
        AI_ROOM_CALIBRATION_WOOFERLESS(R.drawable.ic_interactive_ai_onboarding_brarolin, R.string.ai_calibration_title, R.string.ai_calibration_hint, R.string.access_launch, "key_visible_ai_room_calibration"),
        SPEAKER_SETTING(R.drawable.ic_interactive_speaker_setting, R.string.speaker_setup, R.string.speaker_setup_hint, R.string.access_launch, "key_visible_speaker_setting"),
        SOFTWARE_UPDATE(R.drawable.ic_interactive_update, R.string.software_update, R.string.software_update_hint, R.string.software_update_button_latest, "key_visible_software_update"),
        AMAZON_ALEXA(R.drawable.ic_interactive_alexa, R.string.amazon_alexa, R.string.amazon_alexa_description, R.string.amazon_alexa_button, "key_visible_amazon_alexa"),
        WOW_CAST(R.drawable.ic_interactive_cast, R.string.android_wowcast_title, R.string.android_wowcast_home_desc, R.string.android_wowcast_learn_more, "key_visible_wow_cast"),
        WOW_CAST_PERU(R.drawable.ic_interactive_cast, R.string.android_wowcast_perú, R.string.android_wowcast_home_desc, R.string.android_wowcast_learn_more, "key_visible_wow_cast"),
        WOW_CAST_WOOFERLESS(R.drawable.ic_interactive_cast_brarolin, R.string.android_wowcast_title, R.string.android_wowcast_home_desc, R.string.android_wowcast_learn_more, "key_visible_wow_cast_wooferless"),
        WOW_CAST_WOOFERLESS_PERU(R.drawable.ic_interactive_cast_brarolin, R.string.android_wowcast_perú, R.string.android_wowcast_home_desc, R.string.android_wowcast_learn_more, "key_visible_wow_cast_wooferless"),
        LED_DISPLAY(R.drawable.ic_operating_light, R.string.led_display, R.string.led_display_hint, R.string.access_launch, "key_visible_led_display"),
        MIXER_UPDATE_BEFORE(-1, R.string.mixer_update_title, -2, R.string.mixer_update_link, "key_visible_mixer_update_before"),
        MIXER_UPDATE_AFTER(-1, R.string.mixer_update_full_title, -3, R.string.mixer_update_link, "key_visible_mixer_update_after"),
        CDN_NOTICE(R.drawable.ic_operating_manual, -1, -1, R.string.mixer_update_link, "key_visible_cdn_notice"),
        CHROMECAST_BUILT_IN(-2, R.string.android_chromecast_title, R.string.android_chromecast_desc, R.string.android_chromecast_learn_more, "key_visible_chromecast_built_in"),
        ;

        private final int imageResId;
        private final int titleResId;
        private final int descriptionResId;
        private final int buttonTextResId;
        private final String keyVisibleCheck;

        /**
         * Fields hold the image, title, description and button text resource ids, then the
         * preference key.
         */
        PromotionType(int imageResId, int titleResId, int descriptionResId, int buttonTextResId, String keyVisibleCheck) {
            this.imageResId = imageResId;
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.buttonTextResId = buttonTextResId;
            this.keyVisibleCheck = keyVisibleCheck;
        }

        /**
         * getPreferenceKey, getKey and the Lombok getKeyVisibleCheck all return the same key.
         */
        public String getPreferenceKey() {
            return keyVisibleCheck;
        }

        public String getKey() {
            return keyVisibleCheck;
        }
    }
}
