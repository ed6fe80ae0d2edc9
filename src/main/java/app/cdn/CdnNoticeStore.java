/*
 * Keeps process-wide static maps of notice text, keyed by locale code. The load methods fill them
 * from SharedPreferences entries named prefix plus code, storing "-1" when an entry is missing.
 * initializeCDNData2 replaces them with empty maps, so loads must follow any reset. Getters turn
 * the device language into a locale code through SetupDialogUtils.fillLocaleCodes and
 * DeviceTextUtils.getLocaleCode, then read the matching map. Show decisions combine the en-US
 * condition entries with preference flags and a stored close time, and two methods parse a JSON
 * file of guide URLs from device storage.
 */
package app.cdn;

import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;

import logging.Logger;
import app.io.StreamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdnNoticeStore {
    //region cdn notice
    public static Map<String, String> updateNotiBefore = new HashMap<>();
    public static Map<String, String> updateNotiAfter = new HashMap<>();
    /**
     * Each value is a JSON object string that maps model-code keys to arrays of description part
     * indices; isUpMixerSupportSoundBar2 and processUpdateNotiByModel read it.
     */
    public static Map<String, String> updateNotiModel = new HashMap<>();
    /**
     * Holds description text whose parts are separated by "\n__WKRDMS__\n".
     */
    public static Map<String, String> updateNotiDescription = new HashMap<>();
    public static String cdnDataVersion = null;

    public static String cdnDataToken = null;
    public static String cdnDataPath = null;
    public static String cdnDataChecksum = null;
    public static String cdnDataSource = null;
    public static String cdnDataOrigin = null;
    public static String cdnDataLabel = null;
    public static String cdnDataKey = null;
    public static String cdnDataRegion = null;


    /**
     * These six maps are filled per locale code by loadCDNNoticeToStaticHashMap, with "-1" for
     * preferences that were never stored.
     */
    public static Map<String, String> cdnNoticePromoTitle = new HashMap<>();
    /**
     * A missing or "-1" entry for the device locale sends the page title and description getters
     * to en-US.
     */
    public static Map<String, String> cdnNoticeNoShow = new HashMap<>();
    public static Map<String, String> cdnNoticeShowCondition = new HashMap<>();
    public static Map<String, String> cdnNoticePromoDescription = new HashMap<>();
    public static Map<String, String> cdnNoticePageTitle = new HashMap<>();
    public static Map<String, String> cdnNoticePageDescription = new HashMap<>();

    public static Map<String, String> thinqPreNoticeTitle = new HashMap<>();
    /**
     * Only the en-US entry is consulted: "1" shows the notice for all products, and "2" shows it
     * only for those listed in thinqPreNoticeShowProduct.
     */
    public static Map<String, String> thinqPreNoticeShowCondition = new HashMap<>();
    public static Map<String, String> thinqPreNoticeShowProduct = new HashMap<>();
    public static Map<String, String> thinqPreNoticeDescription1 = new HashMap<>();
    public static Map<String, String> thinqPreNoticeDescription2 = new HashMap<>();
    public static Map<String, String> thinqPreNoticeDescription3 = new HashMap<>();

    public static Map<String, String> thinqPostNoticeTitle = new HashMap<>();
    /**
     * Only the en-US entry is consulted, and only an exact "0" hides the post-install notice.
     */
    public static Map<String, String> thinqPostNoticeShowCondition = new HashMap<>();
    public static Map<String, String> thinqPostNoticeDescription1 = new HashMap<>();
    public static Map<String, String> thinqPostNoticeDescription3 = new HashMap<>();
    /**
     * Loaded from the thinq_post_notice_shown preference and set back to false by
     * initializeCDNData2.
     */
    public static boolean thinqPostNoticeShown = false;

    /**
     * Resolves the page description. A device locale with no cdnNoticeNoShow entry, or whose entry
     * is "-1", is swapped for en-US, so a locale opted out gets the English text. Returns "" when
     * the chosen map has no entry.
     */
    public static String getCDNNoticePageDescription(){
        Logger.debug("getCDNNoticePageDescriptionString()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());

        // Example: a locale whose NoShow value is "-1" becomes en-US here, and the en-US
        // description is returned if it was loaded.
        if(!cdnNoticeNoShow.containsKey(deviceLocale))
            deviceLocale = "en-US";
        else if(cdnNoticeNoShow.get(deviceLocale).equalsIgnoreCase("-1"))
            deviceLocale = "en-US";

        if(!TextUtils.isEmpty(deviceLocale)) {
            if (cdnNoticePageDescription.containsKey(deviceLocale))
                return cdnNoticePageDescription.get(deviceLocale);
        } else if(TextUtils.isEmpty(deviceLocale)) {
            // After the fallback above, deviceLocale is empty or null only when cdnNoticeNoShow
            // holds a non-"-1" entry under that key; then the code mapped to "en" is looked up
            // instead.
            if (cdnNoticePageDescription.containsKey(localeCode.get("en")))
                return cdnNoticePageDescription.get(localeCode.get("en"));
        }

        // Also reached when the map lacks the chosen key, for example before
        // loadCDNNoticeToStaticHashMap has run or after initializeCDNData2 emptied the maps.
        return "";
    }

    /**
     * Same locale resolution as getCDNNoticePageDescription, reading cdnNoticePageTitle instead;
     * it logs under the same tag as that method.
     */
    public static String getCDNNoticePageTitle(){
        Logger.debug("getCDNNoticePageDescriptionString()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());

        if(!cdnNoticeNoShow.containsKey(deviceLocale))
            deviceLocale = "en-US";
        else if(cdnNoticeNoShow.get(deviceLocale).equalsIgnoreCase("-1"))
            deviceLocale = "en-US";

        if(!TextUtils.isEmpty(deviceLocale)) {
            if (cdnNoticePageTitle.containsKey(deviceLocale))
                return cdnNoticePageTitle.get(deviceLocale);
        } else if(TextUtils.isEmpty(deviceLocale)) {
            if (cdnNoticePageTitle.containsKey(localeCode.get("en")))
                return cdnNoticePageTitle.get(localeCode.get("en"));
        }
        return "";
    }

    //region thinq preinstall notice
    public static String getThinQPreNoticeTitle() {
        // An empty resolved locale reads the entry under the code mapped to "en"; otherwise the
        // device locale's own entry is read. The load step stores "-1" for missing preferences, so
        // this can return "-1" rather than null. Null comes only when the locale key is absent
        // from the map.
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        if (TextUtils.isEmpty(deviceLocale) && thinqPreNoticeTitle.containsKey(localeCode.get("en")))
            return thinqPreNoticeTitle.get(localeCode.get("en"));
        else if (!TextUtils.isEmpty(deviceLocale) && thinqPreNoticeTitle.containsKey(deviceLocale))
            return thinqPreNoticeTitle.get(deviceLocale);
        else
            return null;
    }

    /**
     * Same lookup as getThinQPreNoticeTitle over thinqPreNoticeDescription1, and it can likewise
     * return the "-1" placeholder.
     */
    public static String getThinQPreNoticeDescription1() {
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        if (TextUtils.isEmpty(deviceLocale) && thinqPreNoticeDescription1.containsKey(localeCode.get("en")))
            return thinqPreNoticeDescription1.get(localeCode.get("en"));
        else if (!TextUtils.isEmpty(deviceLocale) && thinqPreNoticeDescription1.containsKey(deviceLocale))
            return thinqPreNoticeDescription1.get(deviceLocale);
        else
            return null;
    }

    /**
     * Same lookup as getThinQPreNoticeTitle over thinqPreNoticeDescription2.
     */
    public static String getThinQPreNoticeDescription2() {
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        if (TextUtils.isEmpty(deviceLocale) && thinqPreNoticeDescription2.containsKey(localeCode.get("en")))
            return thinqPreNoticeDescription2.get(localeCode.get("en"));
        else if (!TextUtils.isEmpty(deviceLocale) && thinqPreNoticeDescription2.containsKey(deviceLocale))
            return thinqPreNoticeDescription2.get(deviceLocale);
        else
            return null;
    }

    /**
     * Same lookup as getThinQPreNoticeTitle over thinqPreNoticeDescription3.
     */
    public static String getThinQPreNoticeDescription3() {
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        if (TextUtils.isEmpty(deviceLocale) && thinqPreNoticeDescription3.containsKey(localeCode.get("en")))
            return thinqPreNoticeDescription3.get(localeCode.get("en"));
        else if (!TextUtils.isEmpty(deviceLocale) && thinqPreNoticeDescription3.containsKey(deviceLocale))
            return thinqPreNoticeDescription3.get(deviceLocale);
        else
            return null;
    }

    /**
     * Records the current epoch milliseconds as the close time that shouldShowThinQPreNotice
     * checks against its seven-day window. Does nothing when prefGlobal is null.
     */
    public static void setThinQPreNoticeCloseTime(SharedPreferences prefGlobal) {
        Long now = Calendar.getInstance().getTime().getTime();
        Logger.debug("setThinQPreNoticeCloseTime() %s", now);
        if (prefGlobal != null) {
            prefGlobal.edit().putLong("cdn_data_thinq_noti_close_time", now).apply();
        }
    }

    /**
     * Set by isUpMixerSupportSoundBar2 whenever it parses model data: true when the product code
     * contains "g1" or "gx", false otherwise.
     */
    public static boolean isGxModel = false;

    /**
     * Returns true only when the app-close flag is off and either the week-close flag is off or
     * more than seven days have passed since the stored close time. Null preferences give false.
     */
    public static boolean shouldShowThinQPreNotice(SharedPreferences prefGlobal) {
        boolean result = false;
        if (prefGlobal != null) {
            // Seven days is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int before it is
            // added to the long. Example: closed at time T with the week flag set, the notice
            // shows again at T + 604,800,001 ms. With no close time stored, the default 0 puts the
            // window long in the past.
            if (!prefGlobal.getBoolean("cdn_data_thinq_noti_app_close_bool", false)
                    && (!prefGlobal.getBoolean("cdn_data_thinq_noti_week_close_bool", false)
                    || Calendar.getInstance().getTime().getTime() > (prefGlobal.getLong("cdn_data_thinq_noti_close_time", 0) + 1000 * 60 * 60 * 24 * 7))) {
                result = true;
            }
        }
        Logger.debug("shouldShowThinQPreNotice() %s", result);
        return result;
    }

    /**
     * Reads only the en-US condition, whatever the device locale. "1" shows the notice for every
     * product, and "2" shows it only when the lower-cased product contains one of the listed
     * tokens. Any other value, including the "-1" placeholder, gives false.
     */
    public static boolean shouldShowThinQPreNoticeInTermsOfCondition(String product) {
        boolean result = false;
        if (thinqPreNoticeShowCondition.containsKey("en-US")) {
            if (thinqPreNoticeShowCondition.get("en-US") != null) {
                result = result || thinqPreNoticeShowCondition.get("en-US").equals("1");

                if (thinqPreNoticeShowCondition.get("en-US").equals("2")) {
                    String showProducts = thinqPreNoticeShowProduct.get("en-US");
                    if (showProducts != null) {
                        // The pattern splits on a comma followed by at least one space, so "ab1,
                        // cd2" gives ["ab1", "cd2"] while "ab1,cd2" stays one token. An empty list
                        // yields one empty token, which every product contains.
                        for (String showProduct : showProducts.toLowerCase().split("\\s*, \\s*")) {
                            // This is a substring match: product "xab1y" matches token "ab1".
                            if (product.toLowerCase().contains(showProduct)) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        Logger.debug("shouldShowThinQPreNoticeInTermsOfCondition() %s", result);
        return result;
    }
    //endregion

    //region thinq postinstall notice
    public static String getThinQPostNoticeTitle() {
        // Same locale lookup as the pre-notice getters, but the "-1" placeholder becomes null, so
        // callers see a missing preference and a missing locale the same way.
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        String result;
        if (TextUtils.isEmpty(deviceLocale) && thinqPostNoticeTitle.containsKey(localeCode.get("en")))
            result = thinqPostNoticeTitle.get(localeCode.get("en"));
        else if (!TextUtils.isEmpty(deviceLocale) && thinqPostNoticeTitle.containsKey(deviceLocale))
            result = thinqPostNoticeTitle.get(deviceLocale);
        else
            result = null;

        if(result == null)
            return result;
        else if(result.equalsIgnoreCase("-1"))
            return null;
        else
            return result;
    }

    /**
     * Same lookup and "-1"-to-null mapping as getThinQPostNoticeTitle, over
     * thinqPostNoticeDescription1.
     */
    public static String getThinQPostNoticeDescription1() {
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        String result;
        if (TextUtils.isEmpty(deviceLocale) && thinqPostNoticeDescription1.containsKey(localeCode.get("en")))
            result = thinqPostNoticeDescription1.get(localeCode.get("en"));
        else if (!TextUtils.isEmpty(deviceLocale) && thinqPostNoticeDescription1.containsKey(deviceLocale))
            result = thinqPostNoticeDescription1.get(deviceLocale);
        else
            result = null;

        if(result == null)
            return result;
        else if(result.equalsIgnoreCase("-1"))
            return null;
        else
            return result;
    }

    /**
     * Same lookup and "-1"-to-null mapping as getThinQPostNoticeTitle, over
     * thinqPostNoticeDescription3.
     */
    public static String getThinQPostNoticeDescription3() {
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        String result;
        if (TextUtils.isEmpty(deviceLocale) && thinqPostNoticeDescription3.containsKey(localeCode.get("en")))
            result = thinqPostNoticeDescription3.get(localeCode.get("en"));
        else if (!TextUtils.isEmpty(deviceLocale) && thinqPostNoticeDescription3.containsKey(deviceLocale))
            result = thinqPostNoticeDescription3.get(deviceLocale);
        else
            result = null;

        if(result == null)
            return result;
        else if(result.equalsIgnoreCase("-1"))
            return null;
        else
            return result;
    }


    /**
     * Defaults to true. Only an en-US condition of exactly "0" hides the post-install notice, so
     * the "-1" placeholder and a missing entry both leave it shown.
     */
    public static boolean shouldShowThinQPostNotice() {
        boolean result = true;
        if (thinqPostNoticeShowCondition.containsKey("en-US")) {
            if (thinqPostNoticeShowCondition.get("en-US") != null) {
                result = !thinqPostNoticeShowCondition.get("en-US").equals("0");
            }
        }
        Logger.debug("theThinQPostNoticeShowCondition() %s", result);
        return result;
    }
    //endregion

    public static void checkMovieGuideFile(SharedPreferences prefAd) throws IOException {
        // Sets cdn_data_movie_guide_file_exists to true when the guide file holds at least one
        // soundbar entry with non-null Model, Use_Guide and Install_Guide. It never writes false,
        // so a flag set earlier survives a missing or emptied file. Read and parse errors are
        // logged and swallowed; only closing the stream can throw IOException to the caller.
        Logger.debug("convertMovieGuideJson()");

        // read json file from storage
        InputStream in = null;
        try {
            // The path joins the data directory path twice, then the app package folder, files and
            // movieGuideUrls.txt. getWallInstallUrl builds the same path, so the two must stay in
            // step.
            File movieGuideUrlsFile = new File(Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + "com.lge.media.lgsoundbar" + File.separator
                    + "files" + File.separator
                    + "movieGuideUrls.txt");
            if (movieGuideUrlsFile.exists()) {
                in = new FileInputStream(movieGuideUrlsFile);
                String jsonString = StreamUtils.readToString(in, "UTF-8");

                JSONObject object = new JSONObject(jsonString);
                if (!object.isNull("soundbar")) {
                    JSONArray jsonArray = object.getJSONArray("soundbar");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject classObject = jsonArray.getJSONObject(i);
                        if (!classObject.isNull("Model") && !classObject.isNull("Use_Guide") && !classObject.isNull("Install_Guide")) {
                            // Written once for each qualifying entry; repeats change nothing
                            // because the value written is always true.
                            prefAd.edit().putBoolean("cdn_data_movie_guide_file_exists", true).apply();
                            Logger.verbose("  exists!");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("error %s", e);
        } finally {
            // close input stream
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Picks the URL stored under the device language code, or else under "ww". A language key that
     * is present but empty returns "" at once, without trying "ww". Example: {"de": "", "ww": "u"}
     * on a device set to German gives "", while {"ww": "u"} gives "u".
     */
    public static String getURLBasedOnCountry(JSONObject jsonObject) throws JSONException {
        Logger.debug("getURLBasedOnCountry()");
        String locale = Locale.getDefault().getLanguage();
        if (!jsonObject.isNull(locale)) {
            if (jsonObject.getString(locale).isEmpty()) {
                Logger.verbose("  %s exists, but no URL exist!!", locale);
                return "";
            } else {
                Logger.verbose("  %s chosen...", locale);
            }
        } else {
            locale = "ww";
            if (jsonObject.isNull(locale) || jsonObject.getString(locale).isEmpty()) {
                return "";
            } else {
                Logger.verbose("  ww chosen...");
            }
        }
        return jsonObject.getString(locale);
    }

    /**
     * Returns the install-guide URL of the first soundbar entry whose Model, compared
     * case-insensitively, is a substring of hwModel and whose URL lookup is non-empty; entries
     * that give "" are skipped. A missing file, or any exception including JSON errors, yields ""
     * after logging.
     */
    public static String getWallInstallUrl(String hwModel) throws IOException {
        Logger.debug("convertMovieGuideJson()");

        // read json file from storage
        InputStream in = null;
        try {
            File movieGuideUrlsFile = new File(Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + "com.lge.media.lgsoundbar" + File.separator
                    + "files" + File.separator
                    + "movieGuideUrls.txt");
            if (movieGuideUrlsFile.exists()) {
                in = new FileInputStream(movieGuideUrlsFile);
                String jsonString = StreamUtils.readToString(in, "UTF-8");

                JSONObject object = new JSONObject(jsonString);
                if (!object.isNull("soundbar")) {
                    JSONArray jsonArray = object.getJSONArray("soundbar");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject classObject = jsonArray.getJSONObject(i);
                        if (!classObject.isNull("Model") && !classObject.isNull("Use_Guide") && !classObject.isNull("Install_Guide")) {
                            String model = classObject.getString("Model");
                            // The result is discarded, but a Use_Guide that is not a JSON object
                            // still throws here, which ends the whole search with "".
                            classObject.getJSONObject("Use_Guide");
                            JSONObject installGuide = classObject.getJSONObject("Install_Guide");
                            // Example: hwModel "ab9q" matches an entry whose Model is "AB9".
                            if (hwModel.toLowerCase().contains(model.toLowerCase())) {
                                String wallInstallUrlSC9S = getURLBasedOnCountry(installGuide);
                                if (!wallInstallUrlSC9S.isEmpty()) {
                                    Logger.verbose("  wallInstallUrlSC9S : %s", wallInstallUrlSC9S);
                                    return wallInstallUrlSC9S;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("error %s", e);
        } finally {
            // close input stream
            if (in != null) {
                in.close();
            }
        }
        return "";
    }

    /**
     * Resets notice state: both update-notice shown times become -1, the app-close flag is
     * cleared, and every locale map and thinqPostNoticeShown are reset. The week-close flag, the
     * close time, isGxModel and the cdnData strings are left as they are.
     */
    public static void initializeCDNData2(SharedPreferences prefGlobal) {
        Logger.debug("initializeCDNData()");
        prefGlobal.edit().putLong("cdn_data_update_noti_after_shown_time", -1).apply();
        prefGlobal.edit().putLong("cdn_data_update_noti_after_shown_time_bt", -1).apply();

        // The maps are replaced rather than cleared, so a reference taken earlier keeps the old
        // entries. Getters return null or "" until the load methods run again.
        updateNotiBefore = new HashMap<>();
        updateNotiAfter = new HashMap<>();
        updateNotiModel = new HashMap<>();
        updateNotiDescription = new HashMap<>();

        cdnNoticePromoTitle = new HashMap<>();
        cdnNoticeNoShow = new HashMap<>();
        cdnNoticeShowCondition = new HashMap<>();
        cdnNoticePromoDescription = new HashMap<>();
        cdnNoticePageTitle = new HashMap<>();
        cdnNoticePageDescription = new HashMap<>();

        thinqPreNoticeTitle = new HashMap<>();
        thinqPreNoticeShowCondition = new HashMap<>();
        thinqPreNoticeShowProduct = new HashMap<>();
        thinqPreNoticeDescription1 = new HashMap<>();
        thinqPreNoticeDescription2 = new HashMap<>();
        thinqPreNoticeDescription3 = new HashMap<>();

        prefGlobal.edit().putBoolean("cdn_data_thinq_noti_app_close_bool", false).apply();

        thinqPostNoticeTitle = new HashMap<>();
        thinqPostNoticeShowCondition = new HashMap<>();
        thinqPostNoticeDescription1 = new HashMap<>();
        thinqPostNoticeDescription3 = new HashMap<>();
        thinqPostNoticeShown = false;
    }

    /**
     * For each locale code from fillLocaleCodes, copies the preference named prefix plus code into
     * the map, storing "-1" when it is absent. Entries are added on top of whatever the maps
     * already hold.
     */
    public static void loadUpdateNotiToStaticHashMap(SharedPreferences prefGlobal) {
        Logger.debug("loadUpdateNotitoStaticHashMap()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);

        for (String key : localeCode.keySet()) {
            String localecodeValue = localeCode.get(key);
            updateNotiBefore.put(localecodeValue, prefGlobal.getString("updateNotiBefore" + localecodeValue, "-1"));
            updateNotiAfter.put(localecodeValue, prefGlobal.getString("updateNotiAfter" + localecodeValue, "-1"));
            updateNotiModel.put(localecodeValue, prefGlobal.getString("updateNotiModel" + localecodeValue, "-1"));
            updateNotiDescription.put(localecodeValue, prefGlobal.getString("updateNotiDescription" + localecodeValue, "-1"));
        }

        // zh-CN is also read explicitly; if fillLocaleCodes yields zh-CN as well, this just writes
        // the same value again.
        updateNotiBefore.put("zh-CN", prefGlobal.getString("updateNotiBeforezh-CN", "-1"));
        updateNotiAfter.put("zh-CN", prefGlobal.getString("updateNotiAfterzh-CN", "-1"));
        updateNotiModel.put("zh-CN", prefGlobal.getString("updateNotiModelzh-CN", "-1"));
        updateNotiDescription.put("zh-CN", prefGlobal.getString("updateNotiDescriptionzh-CN", "-1"));
    }

    /**
     * Same pattern as loadUpdateNotiToStaticHashMap for the six CDN notice maps, including the
     * extra zh-CN read.
     */
    public static void loadCDNNoticeToStaticHashMap(SharedPreferences prefGlobal) {
        Logger.debug("loadCDNNoticetoStaticHashMap()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);

        for (String key : localeCode.keySet()) {
            String localecodeValue = localeCode.get(key);
            cdnNoticePromoTitle.put(localecodeValue, prefGlobal.getString("cdnNoticePromoTitle" + localecodeValue, "-1"));
            cdnNoticeNoShow.put(localecodeValue, prefGlobal.getString("cdnNoticeNoShow" + localecodeValue, "-1"));
            cdnNoticeShowCondition.put(localecodeValue, prefGlobal.getString("cdnNoticeShowCondition" + localecodeValue, "-1"));
            cdnNoticePromoDescription.put(localecodeValue, prefGlobal.getString("cdnNoticePromoDescription" + localecodeValue, "-1"));
            cdnNoticePageTitle.put(localecodeValue, prefGlobal.getString("cdnNoticePageTitle" + localecodeValue, "-1"));
            cdnNoticePageDescription.put(localecodeValue, prefGlobal.getString("cdnNoticePageDescription" + localecodeValue, "-1"));
        }

        cdnNoticePromoTitle.put("zh-CN", prefGlobal.getString("cdnNoticePromoTitlezh-CN", "-1"));
        cdnNoticeNoShow.put("zh-CN", prefGlobal.getString("cdnNoticeNoShowzh-CN", "-1"));
        cdnNoticeShowCondition.put("zh-CN", prefGlobal.getString("cdnNoticeShowConditionzh-CN", "-1"));
        cdnNoticePromoDescription.put("zh-CN", prefGlobal.getString("cdnNoticePromoDescriptionzh-CN", "-1"));
        cdnNoticePageTitle.put("zh-CN", prefGlobal.getString("cdnNoticePageTitlezh-CN", "-1"));
        cdnNoticePageDescription.put("zh-CN", prefGlobal.getString("cdnNoticePageDescriptionzh-CN", "-1"));
    }

    /**
     * Same pattern for the six pre-install notice maps.
     */
    public static void loadThinQPreNoticeToStaticHashMap2(SharedPreferences prefGlobal) {
        Logger.debug("loadThinQPreNoticeToStaticHashMap()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);

        for (String key : localeCode.keySet()) {
            String localecodeValue = localeCode.get(key);
            thinqPreNoticeTitle.put(localecodeValue, prefGlobal.getString("thinqPreNoticeTitle" + localecodeValue, "-1"));
            thinqPreNoticeShowCondition.put(localecodeValue, prefGlobal.getString("thinqPreNoticeShowCondition" + localecodeValue, "-1"));
            thinqPreNoticeShowProduct.put(localecodeValue, prefGlobal.getString("thinqPreNoticeShowProduct" + localecodeValue, "-1"));
            thinqPreNoticeDescription1.put(localecodeValue, prefGlobal.getString("thinqPreNoticeDescription1" + localecodeValue, "-1"));
            thinqPreNoticeDescription2.put(localecodeValue, prefGlobal.getString("thinqPreNoticeDescription2" + localecodeValue, "-1"));
            thinqPreNoticeDescription3.put(localecodeValue, prefGlobal.getString("thinqPreNoticeDescription3" + localecodeValue, "-1"));
        }

        thinqPreNoticeTitle.put("zh-CN", prefGlobal.getString("thinqPreNoticeTitlezh-CN", "-1"));
        thinqPreNoticeShowCondition.put("zh-CN", prefGlobal.getString("thinqPreNoticeShowConditionzh-CN", "-1"));
        thinqPreNoticeShowProduct.put("zh-CN", prefGlobal.getString("thinqPreNoticeShowProductzh-CN", "-1"));
        thinqPreNoticeDescription1.put("zh-CN", prefGlobal.getString("thinqPreNoticeDescription1zh-CN", "-1"));
        thinqPreNoticeDescription2.put("zh-CN", prefGlobal.getString("thinqPreNoticeDescription2zh-CN", "-1"));
        thinqPreNoticeDescription3.put("zh-CN", prefGlobal.getString("thinqPreNoticeDescription3zh-CN", "-1"));
    }

    /**
     * Same pattern for the four post-install notice maps, plus the shown flag read from
     * thinq_post_notice_shown.
     */
    public static void loadThinQPostNoticeToStaticHashMap2(SharedPreferences prefGlobal) {
        Logger.debug("loadThinQPostNoticeToStaticHashMap()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);

        for (String key : localeCode.keySet()) {
            String localecodeValue = localeCode.get(key);
            thinqPostNoticeTitle.put(localecodeValue, prefGlobal.getString("thinqPostNoticeTitle" + localecodeValue, "-1"));
            thinqPostNoticeShowCondition.put(localecodeValue, prefGlobal.getString("thinqPostNoticeShowCondition" + localecodeValue, "-1"));
            thinqPostNoticeDescription1.put(localecodeValue, prefGlobal.getString("thinqPostNoticeDescription1" + localecodeValue, "-1"));
            thinqPostNoticeDescription3.put(localecodeValue, prefGlobal.getString("thinqPostNoticeDescription3" + localecodeValue, "-1"));
        }

        thinqPostNoticeTitle.put("zh-CN", prefGlobal.getString("thinqPostNoticeTitlezh-CN", "-1"));
        thinqPostNoticeShowCondition.put("zh-CN", prefGlobal.getString("thinqPostNoticeShowConditionzh-CN", "-1"));
        thinqPostNoticeDescription1.put("zh-CN", prefGlobal.getString("thinqPostNoticeDescription1zh-CN", "-1"));
        thinqPostNoticeDescription3.put("zh-CN", prefGlobal.getString("thinqPostNoticeDescription3zh-CN", "-1"));

        thinqPostNoticeShown = prefGlobal.getBoolean("thinq_post_notice_shown", false);
    }

    /**
     * Stores "checked_true" for region "pe" in any letter case and "checked_false" for any other
     * non-empty region. An empty or null region writes nothing and leaves the earlier value.
     */
    public static void saveIsPeru(final SharedPreferences prefGlobal, String deviceRegion){
        if(!TextUtils.isEmpty(deviceRegion)){
            if (deviceRegion.equalsIgnoreCase("pe")) {
                Logger.debug("writeIsPeruPref()" + "true");
                prefGlobal.edit().putString("cdn_data_is_peru", "checked_true").apply();
            } else {
                Logger.debug("writeIsPeruPref()" + "false");
                prefGlobal.edit().putString("cdn_data_is_peru", "checked_false").apply();
            }
        }
    }

    public static String unescapeHtml(String str) {
        // The forms with a semicolon are replaced before the bare forms. Otherwise "&#62;" would
        // become ">;" instead of ">".
        return str.replace("&#34;", "\"")
                .replace("&#62;", ">")
                .replace("&#62", ">")
                .replace("&#60;", "<")
                .replace("&#60", "<");
    }

    /**
     * Returns true when the locale's update-notice model JSON has a key that, lower-cased, is a
     * substring of the product code. Codes containing "g1" or "gx" are matched as "s75" and set
     * isGxModel; other codes clear it. The code itself is not lower-cased, so a key can match only
     * lower-case letters in it.
     */
    public static boolean isUpMixerSupportSoundBar2(String wifiMacMagicCode) throws JSONException {
        Logger.debug("isUpMixerSupportSoundBar()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        String modelCodeJSONString = null;

        if (!TextUtils.isEmpty(deviceLocale) && updateNotiModel.containsKey(deviceLocale))
            modelCodeJSONString = updateNotiModel.get(deviceLocale);
        else if (TextUtils.isEmpty(deviceLocale) && updateNotiModel.containsKey(localeCode.get("en")))
            modelCodeJSONString = updateNotiModel.get(localeCode.get("en"));

        // The stored placeholder "-1" is not a JSON object, so a locale loaded without model data
        // makes this parse throw JSONException to the caller.
        if (modelCodeJSONString != null) {
            JSONObject modelCode = new JSONObject(modelCodeJSONString);
            Iterator<String> keyIterator = modelCode.keys();
            String productModelCode = wifiMacMagicCode;

            // Example: "ab-gx2" becomes "s75", so a key "S75" matches and isGxModel is true.
            if (wifiMacMagicCode.contains("g1") || wifiMacMagicCode.contains("gx")) {
                isGxModel = true;
                productModelCode = "s75";
            }
            else
                isGxModel = false;

            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                if (productModelCode.contains(key.toLowerCase())) {
                    Logger.verbose("  %s matches %s!", productModelCode, key);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the update-notice text for the device. The locale's description is split into parts
     * on "\n__WKRDMS__\n", and every model key that is a lower-cased substring of the product code
     * adds the parts at the indices in its JSON array. Returns "" when the description or the
     * model data is missing, empty or "-1". Unlike isUpMixerSupportSoundBar2, it leaves isGxModel
     * unchanged.
     */
    public static String processUpdateNotiByModel(boolean isBeta, String wifiMacMagicCode) throws JSONException {
        Logger.debug("processByModel()");
        Map<String, String> localeCode = new HashMap<>();
        SetupDialogUtils.fillLocaleCodes(localeCode);
        String deviceLocale = DeviceTextUtils.getLocaleCode(localeCode, Locale.getDefault().getLanguage());
        String description = null;
        String modelCodeJSONString = null;
        String cdnNoticeDescription = "";

        if (!TextUtils.isEmpty(deviceLocale) && updateNotiModel.containsKey(deviceLocale)) {
            description = updateNotiDescription.get(deviceLocale);
            modelCodeJSONString = updateNotiModel.get(deviceLocale);
        } else if (TextUtils.isEmpty(deviceLocale) && updateNotiModel.containsKey(localeCode.get("en"))) {
            description = updateNotiDescription.get(localeCode.get("en"));
            modelCodeJSONString = updateNotiModel.get(localeCode.get("en"));
        }

        // CDN Notice in Description
        if (description != null && !description.isEmpty() && !description.equals("-1")) {
            String[] cdnNoticeByRole = description.split("\n__WKRDMS__\n");
            if (modelCodeJSONString != null && !modelCodeJSONString.equals("-1")){
                JSONObject modelCode = new JSONObject(modelCodeJSONString);
                Iterator<String> keyIterator = modelCode.keys();
                String productModelCode = wifiMacMagicCode;

                if (wifiMacMagicCode.contains("g1") || wifiMacMagicCode.contains("gx"))
                    productModelCode = "s75";

                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (productModelCode.contains(key.toLowerCase()) ) {
                        Logger.verbose("  %s matches %s!", productModelCode, key);
                        JSONArray WKRDNs = modelCode.getJSONArray(key);

                        // append the description parts listed for this model
                        for (int i = 0; i < WKRDNs.length(); i++) {
                            // Example: description "A\n__WKRDMS__\nB\n__WKRDMS__\nC" with model
                            // {"s75":[0,2]} and product "s75q" gives "AC". When several keys
                            // match, their parts are appended one after another. An index past the
                            // last part throws ArrayIndexOutOfBoundsException, and a non-Integer
                            // value fails the cast.
                            cdnNoticeDescription += cdnNoticeByRole[(int) WKRDNs.get(i)];
                        }
                    }
                }
            }
        }

        return cdnNoticeDescription;
    }
}
