/*
 * Static checks of runtime permissions and of notification-listener access. Every check except the
 * background-location one stores its outcome as a string in PrefsStore under its own key. When
 * StateManager currently has a state, each of those checks also asks it to refresh the matching
 * app-info entry. The checks therefore both answer a question and record the answer. Prefs are
 * written even when no state exists.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import logging.Logger;

import stateinfo.StateManager;
import stateinfo.InfoKey;

import app.device2.PrefsStore;

public class PermissionChecker {

    /**
     * Results are discarded; the calls run only to refresh every stored permission value and
     * app-info entry.
     */
    public static void checkAllPermissions(Context context) {
        Logger.log("checkAllPermissions()");
        hasLocationPermission(context);
        hasBluetoothPermission(context);
        hasMicPermission(context);
        hasNotificationListener(context);
        needsNotificationPermission(context);
    }

    /**
     * Below API 31 (S) there is no runtime Bluetooth permission, so the result is true. From S on,
     * only BLUETOOTH_CONNECT decides, and BLUETOOTH_SCAN does not affect it. A null context
     * returns false and stores nothing.
     */
    public static boolean hasBluetoothPermission(Context context) {
        boolean result = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
            // Stored as "y" or "n" to match the result.
            PrefsStore.getInstance().putString(context, "alamp_permission_bluetooth", result ? "y" : "n");

            StateManager stateManager = StateManager.INSTANCE;
            // App info is refreshed only when a state exists; the pref above is written
            // regardless.
            if (stateManager.getState() != null) {
                stateManager.updateAppInfo(InfoKey.APP_INFO_PERM_BLUETOOTH, context);
            }
        }
        return result;
    }

    /**
     * Stores one of three values: "n" without fine location, "y" with it, and "always" on API 29
     * and later when background location is also granted. The return value ignores background
     * access, so the "always" case still returns plain true.
     */
    public static boolean hasLocationPermission(Context context) {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        String permValue = "n";
        if (result) {
            permValue = "y";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasBackgroundLocationPermission(context)) {
                permValue = "always";
            }
        }
        PrefsStore.getInstance().putString(context, "alamp_permission_location", permValue);

        StateManager stateManager = StateManager.INSTANCE;
        if (stateManager.getState() != null) {
            stateManager.updateAppInfo(InfoKey.APP_INFO_PERM_LOCATION, context);
        }
        return result;
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static boolean hasBackgroundLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasMicPermission(Context context) {
        boolean result = false;
        // The check runs against the application context, not the given one.
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        PrefsStore.getInstance().putString(context, "alamp_permission_mic", result ? "y" : "n");

        StateManager stateManager = StateManager.INSTANCE;
        if (stateManager.getState() != null) {
            stateManager.updateAppInfo(InfoKey.APP_INFO_PERM_MIC, context);
        }
        return result;
    }

    public static boolean hasNotificationListener(Context context) {
        boolean result = false;
        if (context != null) {
            // True when the fixed package name is among the packages with enabled
            // notification-listener access. A null context returns false and stores nothing.
            result = NotificationManagerCompat.getEnabledListenerPackages(context).contains("com.lge.media.lgsoundbar");

            PrefsStore.getInstance().putString(context, "alamp_permission_noti_access", result ? "y" : "n");

            StateManager stateManager = StateManager.INSTANCE;
            if (stateManager.getState() != null) {
                stateManager.updateAppInfo(InfoKey.APP_INFO_PERM_NOTI_ACCESS, context);
            }
        }
        return result;
    }

    // Yields true only on API 33+ while POST_NOTIFICATIONS is not granted.
    public static boolean needsNotificationPermission(Context context) {
        boolean result = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
            PrefsStore.getInstance().putString(context, "alamp_permission_noti_ui", result ? "y" : "n");

            StateManager stateManager = StateManager.INSTANCE;
            if (stateManager.getState() != null) {
                stateManager.updateAppInfo(InfoKey.APP_INFO_PERM_NOTI_UI, context);
            }
        }
        return result;
    }
}
