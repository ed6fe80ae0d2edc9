/*
 * Builds and keeps the rows of the Chromecast-related settings screens. The rows shown depend on
 * the ScreenId given at construction and, for the main page, on the cached state of the connected
 * soundbar. Once the service connects, it opens sockets for five response types and sends two GET
 * requests. A GET reply rebuilds the whole list through reloadItems. Other replies only refresh
 * row values through refreshItemValues, and only when the device is not syncing or recently
 * updated. Time zone rows read and write fixed SharedPreferences keys. Every change ends with
 * view.notifyDataChanged so the adapter redraws from the shared items list.
 */
package app.settings.chromecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.C4aSettingInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.C4aSettingInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import app.device3.BaseWifiDeviceConnector;
import logging.Logger;
import app.audio2.ScreenId;
import app.adapter.SettingItem;
import app.adapter.SettingItem.SettingClickListener;
import app.adapter.SettingItem.SettingItemType;
import app.device2.SetupDialogUtils;

public class ChromeCastSettingsPresenter extends BaseWifiDeviceConnector implements SettingsPresenter {

    /**
     * Used to resolve strings for accessibility labels and as the context for opening URL
     * resources.
     */
    private final Context context2;
    /**
     * Selects which group of rows reloadItems builds; it is fixed for the presenter's lifetime.
     */
    private final ScreenId type;
    /**
     * Holds the four time zone keys; the auto flag reads as true whenever it has never been
     * stored.
     */
    private final SharedPreferences preferences;

    /**
     * The same list instance is returned by getItems and read live by the adapter, so every change
     * to it must be followed by a notifyDataChanged call.
     */
    private final List<SettingItem> items = new ArrayList<>();
    /**
     * Set to null by release; response callbacks check this before touching the UI.
     */
    private SettingsView view;

    public ChromeCastSettingsPresenter(Context context, SettingsView view,
                                       ScreenId type, SharedPreferences prefs) {
        this.context2 = context;
        this.view = view;
        this.type = type;
        this.preferences = prefs;
    }

    /**
     * Message types whose responses from the SoundBar are observed.
     */
    private static final MessageType[] requestTypes = {
            MessageType.SETTING_VIEW_INFO,
            MessageType.UPDATE_VIEW_INFO,
            MessageType.DIAG_INFO,
            MessageType.EQ_VIEW_INFO,
            MessageType.C4A_SETTING_INFO
    };

    /**
     * Forwards every response from the sockets opened in onServiceConnected; the address lets
     * onDeviceResponse ignore other speakers.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = (addr, res) -> {
        onDeviceResponse(addr, res);
    };

    /**
     * Update each item value from cache base data (SettingInfo, SettingViewInfo)
     */
    private void refreshItemValues() {
        Logger.trace("updateSettingValue()");
        // The USER_DATA_SHARING and CHROMECAST_BUILT_IN_REPORT_AGREE rows exist only if
        // activeDevice was non-null when the list was built, which is why their cases read it
        // without a check.
        for (SettingItem item : items) {
            switch (item.getSettingItemType()) {
                case USER_DATA_SHARING:
                    item.setOn(activeDevice.sharing);
                    break;
                case CHROMECAST_BUILT_IN_REPORT_AGREE:
                    // The report row becomes usable only after the user has agreed; its switch
                    // mirrors the same sharing flag as USER_DATA_SHARING.
                    item.setEnabled(activeDevice.agreed);
                    item.setOn(activeDevice.sharing);
                    break;
                case AUTOMATIC_TIME_ZONE:
                    item.setOn(preferences.getBoolean("date_time_auto_time_zone", true));
                    break;
                case SET_TIME_ZONE:
                    // Because the flag defaults to true, a first visit shows SET_TIME_ZONE
                    // disabled and describing the phone's current zone.
                    if (preferences.getBoolean("date_time_auto_time_zone", true)) {
                        item.setEnabled(false);
                        // This call may seed the saved zone keys, but it passes refreshUi false,
                        // so it does not re-enter this loop.
                        item.setTextDescription(currentTimeZoneSummary());

                    } else {
                        item.setEnabled(true);
                        item.setTextDescription(savedTimeZoneSummary());
                    }

                    break;
                case CHROME_CAST_HELP:
                    // Gives screen readers a label in the form "row name, button"; the four cases
                    // below build the same pattern for their own rows.
                    item.setContentDescription(
                            context2.getString(SettingItemType.CHROME_CAST_HELP.getNameResId()) + ", " +
                                    context2.getString(R.string.accessibility_button));
                    break;
                case CAST_GROUP_INFO:
                    item.setContentDescription(
                            context2.getString(SettingItemType.CAST_GROUP_INFO.getNameResId()) + ", " +
                                    context2.getString(R.string.accessibility_button));
                    break;
                case GOOGLE_TERMS_OF_SERVICE:
                    item.setContentDescription(
                            context2.getString(SettingItemType.GOOGLE_TERMS_OF_SERVICE.getNameResId()) + ", " +
                                    context2.getString(R.string.accessibility_button));
                    break;
                case GOOGLE_PRIVACY_POLICY:
                    item.setContentDescription(
                            context2.getString(SettingItemType.GOOGLE_PRIVACY_POLICY.getNameResId()) + ", " +
                                    context2.getString(R.string.accessibility_button));
                    break;
                case GOOGLE_OPEN_SOURCE_LICENSE:
                    item.setContentDescription(
                            context2.getString(SettingItemType.GOOGLE_OPEN_SOURCE_LICENSE.getNameResId()) + ", " +
                                    context2.getString(R.string.accessibility_button));
                    break;
                case CHROMECAST_BUILT_IN_AGREED:
                    // This row is always disabled; its click handler only logs.
                    item.setEnabled(false);
                    break;
                case CHROMECAST_BUILT_IN_AGREE:
                    // This row is built only when the device had not agreed yet. If it has agreed
                    // since, reloadItems rebuilds the list with the AGREED row in its place, so
                    // the nested refresh does not reach this branch again. That nested refresh has
                    // already notified the view.
                    if (isConnected() && activeDevice.agreed) {
                        Logger.debug("  has agreed");
                        reloadItems();
                        // The list was rebuilt and refreshed, so this iteration must stop
                        return;
                    }
                    break;
            }
        }

        // One notification after every row is updated, so the adapter redraws once per refresh.
        view.notifyDataChanged();
    }

    @Override
    public void reloadItems() {
        // Cleared first so rebuilt rows never duplicate the old ones; a ScreenId not listed below
        // leaves the list empty.
        items.clear();

        switch (type) {
            // Both types share the main list of rows.
            case CHROME_CAST:
            case CHROMECAST_BUILT_IN:
                addChromeCastItems();
                break;
            case CHROME_CAST_GROUP:
                addCastGroupItems();
                break;
            case CHROME_CAST_LEGAL_DOCUMENT:
                addGoogleItems();
                break;
            case TIME_ZONE:
                addTimeZoneItems();
                break;
        }
        // Fills row values and notifies the view, so callers need no separate redraw.
        refreshItemValues();
    }

    @Override
    public SettingItem createItem(SettingItemType settingItemType) {
        // Produces a bare row that carries only its type; newItemWithListener attaches the click
        // handler afterwards.
        return ItemFactory.createItem(this, settingItemType);
    }

    @Override
    public List<SettingItem> getItems() {
        // Returns the live list rather than a copy.
        return items;
    }

    @Override
    public void release() {
        // The view is cleared before the base release, so any response arriving afterwards is
        // dropped by the guard in onDeviceResponse.
        view = null;
        super.release();
    }

    @Override
    public void onServiceConnected() {
        Logger.trace("postProcessServiceConnected()");
        // To refresh cache value of settings
        wifiService.openSockets(requestTypes, responseListener);
        if(activeDevice != null) {
            // Replies to these GET requests carry a cmd containing "get", and onDeviceResponse
            // answers those with a full reloadItems.
            wifiService.sendRequest(activeDevice.getAddress(), new SettingViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            wifiService.sendRequest(activeDevice.getAddress(), new C4aSettingInfoRequest(WiFiDeviceRequest.COMMAND.GET));

            // Without cached view info the main list cannot be built yet, so the reply to the
            // request above triggers the build. With no active device, the list is built at once
            // with only the fixed rows.
            if(activeDevice.settingViewInfo == null) {
                return;
            }
        }
        reloadItems();

    }

    public SettingItem newItemWithListener(SettingItemType settingItemType, SettingClickListener settingClickListener) {
        // Goes through createItem on this presenter, then sets the listener that runs when the row
        // is tapped.
        return ItemFactory.createItemWithListener(this, settingItemType, settingClickListener);
    }

    private String currentTimeZoneSummary() {
        // A new GregorianCalendar uses the phone's default time zone, so all three values describe
        // the current zone.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        String zoneId = gregorianCalendar.getTimeZone().getID();
        String zoneName = gregorianCalendar.getTimeZone().getDisplayName(false, TimeZone.LONG);
        String zoneGMT = gregorianCalendar.getTimeZone().getDisplayName(false, TimeZone.SHORT);
        // Seeds the saved keys only when all three are empty, so a zone chosen manually earlier is
        // never overwritten here.
        if (TextUtils.isEmpty(preferences.getString("date_time_set_time_zone_gmt", ""))
                && TextUtils.isEmpty(preferences.getString("date_time_set_time_zone_id", ""))
                && TextUtils.isEmpty(preferences.getString("date_time_set_time_zone_name", ""))) {
            // Passes refreshUi false because this runs inside refreshItemValues.
            saveTimeZone(zoneName, zoneGMT, zoneId, false);
        }

        // Produces the short name, the ID and the long name, joined by ", ". For the zone
        // Asia/Tokyo, the ID in the middle is Asia/Tokyo.
        return zoneGMT + ", " + zoneId + ", " + zoneName;
    }

    private String savedTimeZoneSummary() {
        // Uses the same short-name, ID, long-name order as currentTimeZoneSummary; a key that was
        // never stored adds nothing between the separators.
        return preferences.getString("date_time_set_time_zone_gmt", "") + ", " +
                preferences.getString("date_time_set_time_zone_id", "") + ", " +
                preferences.getString("date_time_set_time_zone_name", "");
    }

    /**
     * The auto flag is written back with its current value (true by default), so it ends up stored
     * explicitly. Pass refreshUi false when calling from inside refreshItemValues, to avoid a
     * nested refresh.
     */
    public void saveTimeZone(String zoneName, String zoneGMT, String zoneId, boolean refreshUi) {
        preferences.edit()
                .putBoolean("date_time_auto_time_zone", preferences.getBoolean("date_time_auto_time_zone", true))
                .putString("date_time_set_time_zone_name", zoneName)
                .putString("date_time_set_time_zone_gmt", zoneGMT)
                .putString("date_time_set_time_zone_id", zoneId)
                .apply();

        if (refreshUi) {
            refreshItemValues();
        }
    }

    /**
     * Click handler for the already-agreed row; it only logs.
     */
    private static void doNothing(SettingItemType settingItemType) {
        Logger.debug("do nothing");
    }

    /**
     * Hands the cached device to the view, which starts the agreement screen. The handlers below
     * also receive the tapped row's type and ignore it.
     */
    private void onAssistantAgreeClicked(SettingItemType settingItemType) {
        view.openAssistantAgreement(activeDevice);
    }

    /**
     * URL handlers like this one open a string-resource URL; page handlers ask the view to open
     * another screen, which builds its own presenter for that ScreenId.
     */
    private void showChromecastHelp(SettingItemType settingItemType) {
        SetupDialogUtils.openUrlFromResId(context2, R.string.help_url);
    }

    private void openCastGroup(SettingItemType settingItemType) {
        view.openSettingsPage(ScreenId.CHROME_CAST_GROUP);
    }

    private void openLegalDocument(SettingItemType settingItemType) {
        view.openSettingsPage(ScreenId.CHROME_CAST_LEGAL_DOCUMENT);
    }

    private void openTimeZone(SettingItemType settingItemType) {
        view.openSettingsPage(ScreenId.TIME_ZONE);
    }

    private void showCastGroupInfo(SettingItemType settingItemType) {
        SetupDialogUtils.openUrlFromResId(context2, R.string.advanced_grouping_info_url);
    }

    private void openCastGroupHelp(SettingItemType settingItemType) {
        view.openSettingsPage(ScreenId.CHROME_CAST_GROUP_HELP);
    }

    private void showPrivacyPolicy(SettingItemType settingItemType) {
        SetupDialogUtils.openUrlFromResId(context2, R.string.google_cast_privacy_policy_url);
    }

    private void showOpenSourceLicense(SettingItemType settingItemType) {
        SetupDialogUtils.openUrlFromResId(context2, R.string.open_source_license_url);
    }

    private void showCastPrivacyPolicy(SettingItemType settingItemType) {
        SetupDialogUtils.openUrlFromResId(context2, R.string.cast_privacy_policy_url);
    }

    private void showTermsOfService(SettingItemType settingItemType) {
        SetupDialogUtils.openUrlFromResId(context2, R.string.google_assistant_tos_url);
    }

    private void onAutoTimeZoneClicked(SettingItemType settingItemType) {
        toggleAutoTimeZone();
    }

    private void openTimeZoneSetting(SettingItemType settingItemType) {
        view.openSettingsPage(ScreenId.TIME_ZONE_SETTING);
    }

    /**
     * Observer method for SoundBar response
     *
     * @param addr InetSocketAddress
     * @param res WiFiDeviceResponse
     */
    private void onDeviceResponse(InetSocketAddress addr, WiFiDeviceResponse res) {
        // After release the view is null, so late responses are dropped here.
        if(this.view == null) {
            return;
        }
        if(activeDevice == null) {
            return;
        }
        // Responses from any other speaker address are ignored.
        if (activeDevice.getAddress().equals(addr)) {
            if (res instanceof SettingViewInfoResponse) {
                Logger.debug("SettingViewInfoResponse received!");
                // A reply to the GET requests sent in onServiceConnected; the row set depends on
                // radio mode, agreement and sharing support, so it is rebuilt rather than
                // refreshed.
                if (!TextUtils.isEmpty(res.cmd) && res.cmd.contains("get")) {
                    reloadItems();
                    return;
                }
                // For other replies, value refresh is skipped while the device is syncing or
                // isUpdatedWithin(600L) holds; otherwise control falls through to the refresh
                // below.
                if(activeDevice.isSyncing() || activeDevice.isUpdatedWithin(600L)) {
                    return;
                }
            } else if (res instanceof C4aSettingInfoResponse) {
                Logger.debug("C4aSettingInfoResponse received!");
                if (!TextUtils.isEmpty(res.cmd) && res.cmd.contains("get")) {
                    reloadItems();
                    return;
                }
                if(activeDevice.isSyncing() || activeDevice.isUpdatedWithin(600L)) {
                    return;
                }
            } else {
                // The other observed types, UPDATE_VIEW_INFO, DIAG_INFO and EQ_VIEW_INFO, end here
                // without any change.
                return;
            }

            // Reached only for the two setting responses, after the checks above.
            refreshItemValues();
        }
    }

    private void addChromeCastItems() {
        Logger.trace("createChromeCast()");

        // With no active device, only the four fixed rows below are added.
        if(activeDevice != null) {
            SettingViewInfoResponse settingViewInfo = activeDevice.getSettingViewInfo();
            // In radio mode 1 the page shows one agreement row, chosen by the agreed flag, plus
            // the report-sharing row.
            if (activeDevice.getRadioMode() == 1) {
                if (activeDevice.agreed) {
                    items.add(newItemWithListener(SettingItemType.CHROMECAST_BUILT_IN_AGREED,
                            (item) -> doNothing(item)));
                } else {
                    items.add(newItemWithListener(SettingItemType.CHROMECAST_BUILT_IN_AGREE,
                            (item) -> onAssistantAgreeClicked(item)));
                }
                items.add(newItemWithListener(SettingItemType.CHROMECAST_BUILT_IN_REPORT_AGREE,
                        (item) -> shareDataIfEnabled(item)));
            } else if (settingViewInfo.isSupportSharing() != null) {
                items.add(newItemWithListener(SettingItemType.USER_DATA_SHARING,
                        (item) -> shareDataIfEnabled(item)));
            }
        }

        // These four rows are always appended, in this order, after any device-specific rows.
        items.add(newItemWithListener(SettingItemType.CHROME_CAST_HELP,
                (item) -> showChromecastHelp(item)));
        items.add(newItemWithListener(SettingItemType.CHROME_CAST_GROUP,
                (item) -> openCastGroup(item)));
        items.add(newItemWithListener(SettingItemType.CHROME_CAST_LEGAL_DOCUMENT,
                (item) -> openLegalDocument(item)));
        items.add(newItemWithListener(SettingItemType.TIME_ZONE,
                (item) -> openTimeZone(item)));
    }

    private void addCastGroupItems() {
        // The cast group page has two rows: an info URL and a help page.
        items.add(newItemWithListener(SettingItemType.CAST_GROUP_INFO,
                (item) -> showCastGroupInfo(item)));
        items.add(newItemWithListener(SettingItemType.CAST_GROUP_HELP,
                (item) -> openCastGroupHelp(item)));
    }

    private void addGoogleItems() {
        // The legal document page has four rows, each opening a URL resource.
        items.add(newItemWithListener(SettingItemType.GOOGLE_TERMS_OF_SERVICE,
                (item) -> showTermsOfService(item)));
        items.add(newItemWithListener(SettingItemType.GOOGLE_PRIVACY_POLICY,
                (item) -> showPrivacyPolicy(item)));
        items.add(newItemWithListener(SettingItemType.GOOGLE_OPEN_SOURCE_LICENSE,
                (item) -> showOpenSourceLicense(item)));
        items.add(newItemWithListener(SettingItemType.GOOGLE_CAST_PRIVACY_POLICY,
                (item) -> showCastPrivacyPolicy(item)));
    }

    private void addTimeZoneItems() {
        // The time zone page has an automatic switch and a row that opens the manual zone screen.
        items.add(newItemWithListener(SettingItemType.AUTOMATIC_TIME_ZONE,
                (item) -> onAutoTimeZoneClicked(item)));
        items.add(newItemWithListener(SettingItemType.SET_TIME_ZONE,
                (item) -> openTimeZoneSetting(item)));
    }

    /**
     * Sends the data sharing setting for the sharing items.
     */
    private void shareDataIfEnabled(SettingItemType settingItemType) {
        // If either the device or the service is missing, the tap has no effect.
        if(activeDevice != null && wifiService != null) {
            // Only the two sharing rows send a toggle; any other type is ignored.
            switch (settingItemType) {
                case USER_DATA_SHARING:
                case CHROMECAST_BUILT_IN_REPORT_AGREE:
                    wifiService.toggleSetting(activeDevice, settingItemType);
                    break;
            }
        }
    }

    /**
     * Toggles the automatic time zone preference.
     */
    private void toggleAutoTimeZone() {
        preferences.edit()
                .putBoolean("date_time_auto_time_zone", !preferences.getBoolean("date_time_auto_time_zone", true))
                .apply();

        // Updates the switch and turns SET_TIME_ZONE on or off, along with its description, then
        // notifies the view.
        refreshItemValues();
    }
}
