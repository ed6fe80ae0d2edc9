/*
 * Maps a language and country pair to one of a fixed set of manual languages, each carrying a gscs
 * code. Constants with a country code are picked by country alone, and the rest by language. In
 * each group the first constant in declaration order wins.
 */
package app.api;

public enum ManualLanguage {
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
  CHINESE_DEFAULT("zh", "zh"),
  ;

  /**
   * Both Norwegian constants return "no" here, so this code does not identify a single constant.
   */
  private final String gscsLanguageCode;
  private final String language;

  private String countryCode = "";

  ManualLanguage(String gscsLanguageCode, String language) {
    this.gscsLanguageCode = gscsLanguageCode;
    this.language = language;
  }

  ManualLanguage(String gscsLanguageCode, String language, String countryCode) {
    this(gscsLanguageCode, language);
    this.countryCode = countryCode;
  }

  /**
   * Example: ("en", "SG") gives SINGAPORE. ("zh", "DE") matches no country, skips CHINESE because
   * it has one, and gives CHINESE_DEFAULT.
   */
  public static ManualLanguage fromLanguageAndCountry(String language, String countryCode) {
    for (ManualLanguage manualLanguage : ManualLanguage.values()) {
      if (!manualLanguage.countryCode.isEmpty() && manualLanguage.countryCode.equalsIgnoreCase(countryCode)) {
        return manualLanguage;
      }
    }

    // Compares the second constructor value, not the gscs code, so "yue" gives CANTONESE; no
    // match, or null input, returns null.
    for (ManualLanguage manualLanguage : ManualLanguage.values()) {
      if (manualLanguage.countryCode.isEmpty() && manualLanguage.language.equalsIgnoreCase(language)) {
        return manualLanguage;
      }
    }

    return null;
  }

  public String getGscsLanguageCode() {
    return gscsLanguageCode;
  }
}
