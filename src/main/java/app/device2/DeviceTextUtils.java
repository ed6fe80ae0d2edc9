/*
 * String helpers for the device screens: they trim device names, map language and message type
 * names to short codes, extract file extensions, turn the Wi-Fi integer address into dotted text,
 * format second counts and clock strings for display, and derive a country code from a location.
 * The methods are independent and keep no state between calls. Only formatPlayTime and the country
 * lookup need a Context or Activity, for string resources and the Geocoder.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import logging.Logger;

public class DeviceTextUtils {

    /**
     * Keeps the text before the first "(" and then strips the prefix, e.g. "Bar(AA:BB)" becomes
     * "Bar"; null input gives an empty string.
     */
    public static String getDeviceNameWithoutMac(String orgName) {
        String deviceName = "";
        if (orgName != null) {
            String macStartStr = "(";
            if (orgName.contains(macStartStr)) {
                deviceName = orgName.substring(0, orgName.indexOf(macStartStr));
            } else {
                deviceName = orgName;
            }

            deviceName = removeLgPrefix(deviceName);
            Logger.debug("getDeviceNameWithoutMacAddress...%s", deviceName);
        }

        return deviceName;
    }

    /**
     * Both recognised prefixes are three characters long, so both branches drop the first three
     * characters; null becomes an empty string.
     */
    public static String removeLgPrefix(String name) {
        if (name != null) {
            if (name.contains("LG ")) {
                name = name.substring(3);
            } else if (name.contains("LG-")) {
                name = name.substring(3);
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Chinese is split by the country of the default locale: CN gives "zh-CN" and any other
     * country gives "zh-TW". Other codes are looked up in the map and give null when absent; code
     * must not be null.
     */
    public static String getLocaleCode(Map<String, String> localeMap, String code) {
        if (code.equalsIgnoreCase("zh")) {
            Locale locale = Locale.getDefault();
            if (locale.getCountry().equalsIgnoreCase("CN")) {
                return "zh-CN";
            } else {
                return "zh-TW";
            }
        }
        return localeMap.get(code);
    }

    /**
     * Returns the text from the last dot onward, dot included, cut before any colon, e.g.
     * "song.flac:2" gives ".flac". No dot gives an empty string, and null becomes the text "null",
     * which has no dot.
     */
    public static String getFileExtension(String filePath) {
        String fileExtension = "";
        if (String.valueOf(filePath).contains(".")) {
            fileExtension = String.valueOf(filePath).substring(
                    String.valueOf(filePath).lastIndexOf("."));
        }
        if (fileExtension.contains(":")) {
            fileExtension = fileExtension
                    .substring(0, fileExtension.indexOf(":"));
        }
        return fileExtension;
    }

    public static String getWifiIpString(WifiManager wifiManager) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        int ip = wifiInfo.getIpAddress();
        // The int from WifiInfo holds the first octet in its lowest byte, so on little-endian
        // hosts the bytes are reversed to put the first octet first before conversion.
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ip = Integer.reverseBytes(ip);
        }
        byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();

        String ipAddressString = null;
        // A failed conversion leaves the result null, the same result as a missing WifiInfo.
        try {
            InetAddress myAddr = InetAddress.getByAddress(ipByteArray);
            ipAddressString = myAddr.getHostAddress();
        } catch (UnknownHostException ex) {
        }
        return ipAddressString;
    }

    public static StringBuffer buffer;

    /**
     * Switches on the name text of the enum constant; a null type becomes "null" and, like any
     * unlisted constant, maps to an empty string.
     */
    public static String getMessageTypeCode(MessageType type) {
        String code = "";
        String name = String.valueOf(type);
        switch (name) {
            case "PRODUCT_INFO": code = "PI"; break;
            case "FUNC_VIEW_INFO": code = "FVI"; break;
            case "UPDATE_VIEW_INFO": code = "UVI"; break;
            case "SHARE_AP_INFO": code = "SAI"; break;
            case "SPK_LIST_VIEW_INFO": code = "SLVI"; break;
            case "AVS_AUTH_DATA": code = "AAD"; break;
            case "AVS_META_DATA": code = "AMD"; break;
            case "RADIO_VIEW_INFO": code = "RVI"; break;
            case "EQ_VIEW_INFO": code = "EVI"; break;
            case "SETTING_VIEW_INFO": code = "SVI"; break;
            case "PLAY_INFO": code = "PlayI"; break;
            case "CALIBRATION_VIEW_INFO": code = "CVI"; break;
            case "C4A_SETTING_INFO": code = "CSI"; break;
            case "DIAG_INFO": code = "DI"; break;
            case "FACTORY_SET_REQ": code = "FSR"; break;
            case "TEST_TONE_REQ": code = "TTR"; break;
            case "MSG_PARSING_ERROR": code = "MPE"; break;
        }
        return code;
    }

    /**
     * Takes whole seconds and pads minutes and seconds to two digits but not hours, e.g. 3725
     * gives hour 1, min 2, sec 5 and "1:02:05", while 65 gives "01:05"; zero or negative input
     * gives "00:00".
     */
    public static String formatDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = duration % 60;

        StringBuilder formatBuilder = new StringBuilder();

        if (hour > 0) {
            formatBuilder.append(hour);
            formatBuilder.append(":");
        }
        if (min < 10) {
            formatBuilder.append("0");
        }

        formatBuilder.append(min);
        formatBuilder.append(":");
        if (sec < 10) {
            formatBuilder.append("0");
        }
        formatBuilder.append(sec);

        return formatBuilder.toString();
    }

    /**
     * Parses "h:m:s" when there are three or more colon-separated fields and "m:s" otherwise; the
     * string needs at least two numeric fields, or parsing throws.
     */
    public static String formatPlayTime(Context context, String playTime) {
        StringTokenizer str = new StringTokenizer(playTime, ":");
        String[] tempStr = new String[str.countTokens()];
        int index = 0;
        while (str.hasMoreTokens()) {
            tempStr[index++] = str.nextToken();
        }
        int hour = 0, min = 0, sec = 0;
        if (tempStr.length > 2) {
            hour = Integer.parseInt(tempStr[0]);
            min = Integer.parseInt(tempStr[1]);
            sec = Integer.parseInt(tempStr[2]);
        } else {
            min = Integer.parseInt(tempStr[0]);
            sec = Integer.parseInt(tempStr[1]);
        }

        String unitHr;
        String unitMin;
        String unitSec;
        StringBuilder formatBuilder = new StringBuilder();
        // The hour and minute parts are left out when zero, and each uses the singular resource
        // for exactly 1 and the plural one otherwise.
        if (hour > 0) {
            if (hour == 1) {
                unitHr = context.getString(R.string.home_current_playing_labal_hr , hour);
            } else {
                unitHr = context.getString(R.string.home_current_playing_labal_hrs , hour);
            }
            formatBuilder.append(unitHr);
        }

        if (min > 0) {
            if (min == 1) {
                unitMin = context.getString(R.string.home_current_playing_labal_min , min);
            } else {
                unitMin = context.getString(R.string.home_current_playing_labal_mins , min);
            }
            formatBuilder.append(unitMin);
        }

        // The seconds part is always appended and uses the singular resource for both 0 and 1,
        // e.g. "1:00:00" gives the hour text followed by the 0-second text.
        if (sec <= 1) {
            unitSec = context.getString(R.string.home_current_playing_labal_sec , sec);
        } else {
            unitSec = context.getString(R.string.home_current_playing_labal_secs , sec);
        }

        formatBuilder.append(unitSec);

        return formatBuilder.toString();
    }

    /**
     * Asks the Geocoder for at most one address, with the lookup running on the calling thread.
     * Null arguments, no result or an IOException give an empty string, while an address without a
     * country code can give null.
     */
    public static String getCountryCodeFromLocation(Location location, Activity activity) {
        String result = "";
        if (location != null && activity != null) {
            Geocoder gcd = new Geocoder(activity, Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                if (addresses != null && addresses.size() > 0) {
                    Logger.debug("updateCountryCode()");
                    result = addresses.get(0).getCountryCode();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.error(e);
            }
        }
        return result;
    }
}
