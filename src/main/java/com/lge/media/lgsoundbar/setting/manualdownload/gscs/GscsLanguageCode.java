/*
 * Maps a device language and country to the language code the manual service expects. Each entry
 * pairs that code with a language code, and some entries also carry a country. Entries without a
 * country keep an empty string. Lookup scans the entries twice in declaration order: first for a
 * country match, then for a language match among entries with no country.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

public enum GscsLanguageCode {
    ARMENIAN("am", "hy"),
    ARABIC("ar", "ar"),
    BULGARIAN("bg", "bg"),
    BELARUSIAN("bl", "be"),
    BOSNIAN("bs", "bs"),
    CZECH("cs", "cs"),
    CANTONESE("zh", "yue"),
    DANISH("da", "da"),
    GERMAN("de", "de"),
    GREEK("el", "el"),
    ENGLISH("en", "en"),
    SPANISH("es", "es"),
    ESTONIAN("et", "et"),
    PERSIAN("fa", "fa"),
    FINNISH("fi", "fi"),
    FRENCH("fr", "fr"),
    CROATIAN("hr", "hr"),
    HUNGARIAN("hu", "hu"),
    IRISH("ie", "ga"),
    INDONESIAN("in", "in"),
    ITALIAN("it", "it"),
    HEBREW("iw", "iw"),
    JAPANESE("ja", "ja"),
    KAZAKH("kk", "kk"),
    KOREAN("kr", "ko"),
    LITHUANIAN("lt", "lt"),
    LATVIAN("lv", "lv"),
    MACEDONIAN("mk", "mk"),
    MALAY("ms", "ms"),
    MALTESE("mt", "mt"),
    DUTCH("nl", "nl"),
    /**
     * Both Norwegian entries send "no" to the service.
     */
    NORWEGIAN_BOKMAL("no", "nb"),
    NORWEGIAN_NYNORSK("no", "nn"),
    POLISH("pl", "pl"),
    PORTUGUESE("pt", "pt"),
    ROMANIAN("ro", "ro"),
    RUSSIAN("ru", "ru"),
    SLOVAK("sk", "sk"),
    SLOVENIAN("sl", "sl"),
    ALBANIAN("sq", "sq"),
    SERBIAN("sr", "sr"),
    SWEDISH("sv", "sv"),
    THAI("th", "th"),
    TURKISH("tr", "tr"),
    UKRAINIAN("uk", "uk"),
    UZBEK("uz", "uz"),
    VIETNAMESE("vi", "vi"),
    SINGAPORE("en", "en", "sg"),
    MAKAO("ct", "zh", "mo"),
    TAIWANESE("tw", "zh", "tw"),
    HONG_KONG("ct", "zh", "hk"),
    CHINESE("zh", "zh", "cn"),
    CHINESE_DEFAULT("zh", "zh");

    private final String gscsLanguageCode;
    private final String language;
    private String countryCode = "";

    GscsLanguageCode(String gscsLanguageCode, String language) {
        this.gscsLanguageCode = gscsLanguageCode;
        this.language = language;
    }

    GscsLanguageCode(String gscsLanguageCode, String language, String countryCode) {
        this(gscsLanguageCode, language);
        this.countryCode = countryCode;
    }

    public String getGscsLanguageCode() {
        return gscsLanguageCode;
    }

    // Country-specific entries win; otherwise fall back to a match on language alone.
    public static GscsLanguageCode getGscsLanguageCode(String language, String countryCode) {
        // This pass ignores language, so ("de", "tw") still returns TAIWANESE, giving "tw".
        for (GscsLanguageCode item : GscsLanguageCode.values()) {
            if (!item.countryCode.isEmpty() && item.countryCode.equalsIgnoreCase(countryCode)) {
                return item;
            }
        }

        // Only country-less entries match here, so ("zh", "us") skips CHINESE and CANTONESE
        // (language "yue") and lands on CHINESE_DEFAULT.
        for (GscsLanguageCode item : GscsLanguageCode.values()) {
            if (item.countryCode.isEmpty() && item.language.equalsIgnoreCase(language)) {
                return item;
            }
        }
        // An unmatched pair, or null arguments that match nothing, yield null, so callers must
        // handle it.
        return null;
    }
}
