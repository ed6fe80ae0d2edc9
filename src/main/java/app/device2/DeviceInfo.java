/*
 * Static helpers that query the Android device and its system services: screen width, a region
 * code check, whether an app is enabled, free external storage, music volume, GPS provider state,
 * network connectivity, the wlan interface address and the app's foreground activity. Each method
 * reads the current state on every call and keeps nothing between calls. Most return a neutral
 * value such as false, -1 or the raw input when a context, service or lookup is missing. The wlan
 * address lookup is private and is reached only through the IPv4 check.
 */
package app.device2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import logging.Logger;
import io.realm.Realm;

public class DeviceInfo {
    /**
     * Divides the pixel width by the given density and truncates, e.g. 1080 px at density 2.625
     * gives 411 dp; a density of 0 returns the raw pixel width instead of dividing by zero.
     */
    public static int getScreenWidthDp(Context context, float density) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (density != 0) {
            int widthInDP = (int) (width / density);
            return widthInDP;
        }
        return width;
    }

    public static boolean isChina(String cCode) {
        // Null-safe and case-insensitive, so both "CN" and "cn" match.
        boolean ret = cCode != null && cCode.equalsIgnoreCase("cn");
        Logger.debug("checkChina() %s", ret);
        return ret;
    }


    /**
     * Returns false both when the package is not installed and when it is installed but disabled.
     */
    public static boolean isAppEnabled(Context c, String packageName) {
        PackageManager pm = c.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the free bytes on primary external storage as available blocks times block size, or
     * -1 when storage is not mounted, so callers can tell "unknown" apart from zero space.
     */
    public static long getExternalStorageAvailableSize() {
        if (isSdCardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        }
        return -1;
    }

    /**
     * Reads the current volume index of the music stream, whose range depends on the device; -1
     * means no context was given.
     */
    public static int getMediaVolume(Context c) {
        if (c != null) {
            AudioManager audMan = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
             return audMan.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return -1;
    }

    // Prefers an IPv4 address of a wlan interface; otherwise returns the last usable one found.
    private static InetAddress getWifiIpAddress() {
        InetAddress inetAddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr != null && enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress1 = enumIpAddr.nextElement();
                    // Only interfaces whose name contains "wlan" count, and loopback addresses are
                    // skipped.
                    if (networkInterface.getName() != null && networkInterface.getName().contains("wlan") && !inetAddress1.isLoopbackAddress()) {
                        // Link-local IPv6 addresses, which start with fe80, are skipped, as is any
                        // address without host text.
                        if (inetAddress1.getHostAddress() == null || inetAddress1.getHostAddress().startsWith("fe80")) {
                            continue;
                        }
                        // A non-IPv4 match is kept as a fallback and the loop goes on, so the
                        // first IPv4 match wins; without one, the last match seen is returned.
                        inetAddress = inetAddress1;
                        if (inetAddress1 instanceof Inet4Address) {
                            return inetAddress1;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            // An enumeration failure is printed, and whatever address was found so far, possibly
            // null, is returned.
            ex.printStackTrace();
        }
        return inetAddress;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean locationGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            return locationGPS;
        }
        return false;
    }

    /**
     * Also true when no wlan address is found, so only a wlan interface that has a non-IPv4
     * address and no IPv4 one yields false.
     */
    public static boolean isWifiAddressIpv4() {
        InetAddress inetAddress = getWifiIpAddress();
        return inetAddress == null || inetAddress instanceof Inet4Address;
    }

    /**
     * Checks only the mobile and Wi-Fi network types; other transports such as Ethernet are not
     * counted.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager =  (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected());
    }

    /**
     * Compares the fully qualified class name of the top activity in the app's first task with the
     * given name, using the context held by Realm. Any null or empty step in the chain returns
     * false, and compClassName must be non-null once the chain succeeds.
     */
    public static boolean isTopActivity(String compClassName) {
        if (Realm.getApplicationContext() != null
                && (ActivityManager) Realm.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) != null
                && ((ActivityManager) Realm.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks() != null
                && !((ActivityManager) Realm.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks().isEmpty()
                && ((ActivityManager) Realm.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks().get(0).getTaskInfo() != null) {
            ComponentName cn = ((ActivityManager) Realm.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks().get(0).getTaskInfo().topActivity;
            Logger.info("  isThisActivityTopmostActivity : %s vs %s", compClassName, cn.getClassName());
            boolean result = compClassName.equals(cn.getClassName());
            return result;
        }
        return false;
    }

    /**
     * Looks only at the currently active network, so a Wi-Fi link that is up but is not the
     * default network returns false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
        }
        return false;
    }
}
