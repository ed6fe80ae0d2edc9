/*
 * Maps a numeric device type to its title, logo-name string, icons and an assistant flag. Both
 * lookups scan the constants in declaration order and fall back to SOUNDBAR when no type matches.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

import com.lge.media.lgsoundbar.R;

public enum DeviceModel {
    SOUNDBAR(
            0,
            R.string.soundcard_title_soundbar,
            R.string.mush_soundbar,
            R.drawable.card_ic_t_lgsound,
            R.drawable.ic_lgsound,
            R.drawable.card_ic_t_lgsound,
            false
    ),
    WIFI_SPEAKER(
            1,
            R.string.soundcard_title_wifi_speaker,
            R.string.mush_wifi_speaker,
            R.drawable.card_ic_t_lgspeaker,
            R.drawable.ic_lgspeaker,
            R.drawable.card_ic_t_lgspeaker,
            true
    ),
    /**
     * Shares type 0 with SOUNDBAR, which is declared first, so neither fromType nor
     * getModelNameByType ever returns this constant.
     */
    SOUNDBAR_ASSISTANT(
            0,
            R.string.soundcard_title_soundbar,
            R.string.mush_soundbar,
            R.drawable.card_ic_t_lgsound,
            R.drawable.speaker_assistant_small,
            R.drawable.card_ic_t_lgsound,
            true
    );

    private int type;
    private int modelName;
    private int modelIcon;
    private int modelLogoName;
    private int modelLogo;
    private int modelDefaultIcon;
    private boolean isAssistant;

    public static DeviceModel fromType(int type) {
        for (DeviceModel model : DeviceModel.values()) {
            if (model.type == type) return model;
        }
        return SOUNDBAR;
    }

    /**
     * Type 1 gives the WIFI_SPEAKER title, while 0 or an unknown code such as 7 gives the SOUNDBAR
     * title.
     */
    public static int getModelNameByType(int productCode) {
        for (DeviceModel kind : DeviceModel.values()) {
            if (productCode == kind.type) {
                return kind.modelName;
            }
        }
        return SOUNDBAR.modelName;
    }

    /**
     * The parameter order differs from the field order: the third argument goes to modelLogoName
     * and the fourth to modelIcon. For SOUNDBAR, mush_soundbar becomes modelLogoName and
     * card_ic_t_lgsound becomes modelIcon.
     */
    DeviceModel(int type, int modelName, int modelLogoName, int modelIcon, int modelLogo, int modelDefaultIcon, boolean isAssistant) {
        this.type = type;
        this.modelName = modelName;
        this.modelIcon = modelIcon;
        this.modelLogoName = modelLogoName;
        this.modelLogo = modelLogo;
        this.modelDefaultIcon = modelDefaultIcon;
        this.isAssistant = isAssistant;
    }
}
