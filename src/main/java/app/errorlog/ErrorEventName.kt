/*
 * Lists the error events an error log can record, each bound by @SerialName to the string written
 * as event_name when an ErrorLogInfo is serialized to JSON. Only the serial names reach the
 * output. Constants can therefore be renamed in code without changing the logs, but editing a
 * serial name changes what is written and what older logs decode to. Decoding a name that matches
 * no entry fails with a SerializationException. Enum order carries no meaning in the JSON form.
 */
package app.errorlog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ErrorEventName {
    /**
     * This is the default event of ErrorLogInfo. ErrorLogManager's Json omits default values, so
     * an entry left at EMPTY has no event_name key at all.
     */
    @SerialName("")
    EMPTY,
    @SerialName("setup_init")
    SETUP_INIT,
    @SerialName("setup_ap_found")
    SETUP_AP_FOUND,
    @SerialName("setup_ap_connected")
    SETUP_AP_CONNECTED,
    @SerialName("setup_ap_connect_and_disconnect")
    SETUP_AP_CONNECT_AND_DISCONNECT,
    @SerialName("d_connect_fail_not_support")
    CONNECT_FAIL_NOT_SUPPORT,
    @SerialName("d_cdn_version_check_fail")
    CDN_VERSION_CHECK_FAIL,
    @SerialName("d_connect_fail_gatt")
    CONNECT_FAIL_GATT,
    @SerialName("d_connect_fail_ap_find")
    CONNECT_FAIL_AP_FIND,
    @SerialName("d_connect_fail_ap_security")
    CONNECT_FAIL_AP_SECURITY,
    /**
     * Constant suffixes and serial suffixes do not line up. CONNECT_FAIL_PASSWORD_4 writes
     * d_connect_fail_password and CONNECT_FAIL_PASSWORD_4_1 writes d_connect_fail_password_1, so
     * search logs by serial name, not by constant name.
     */
    @SerialName("d_connect_fail_password")
    CONNECT_FAIL_PASSWORD_4,
    @SerialName("d_connect_fail_password_1")
    CONNECT_FAIL_PASSWORD_4_1,
    @SerialName("d_connect_fail_password_2")
    CONNECT_FAIL_PASSWORD_4_2,
    @SerialName("d_connect_fail_ssid_password")
    CONNECT_FAIL_SSID_PASSWORD,
    @SerialName("d_connect_fail_ap_not_connect")
    CONNECT_FAIL_AP_NOT_CONNECT_5,
    @SerialName("d_connect_fail_ap_not_connect_1")
    CONNECT_FAIL_AP_NOT_CONNECT_5_1,
    @SerialName("d_connect_fail_ap_not_connect_2")
    CONNECT_FAIL_AP_NOT_CONNECT_5_2,
    @SerialName("d_connect_fail_ap_connect")
    CONNECT_FAIL_AP_CONNECT_7,
    @SerialName("d_connect_fail_ap_connect_1")
    CONNECT_FAIL_AP_CONNECT_7_1,
    @SerialName("d_connect_fail_ap_connect_2")
    CONNECT_FAIL_AP_CONNECT_7_2,
    @SerialName("d_connect_fail_ap_no_internet")
    CONNECT_FAIL_AP_NO_INTERNET_7,
    /**
     * Here CONNECT_FAIL_AP_NO_INTERNET_7_3 is written as d_connect_fail_ap_no_internet_1, and the
     * _7_4 constant below is written with the _2 suffix.
     */
    @SerialName("d_connect_fail_ap_no_internet_1")
    CONNECT_FAIL_AP_NO_INTERNET_7_3,
    @SerialName("d_connect_fail_ap_no_internet_2")
    CONNECT_FAIL_AP_NO_INTERNET_7_4,
    @SerialName("d_connect_alert_rssi")
    CONNECT_ALERT_RSSI,
    @SerialName("d_connect_alert_nsd")
    CONNECT_ALERT_NSD,
    @SerialName("d_connect_alert_read_uuid")
    CONNECT_ALERT_READ_UUID,
    @SerialName("d_connect_alert_mdns")
    CONNECT_ALERT_MDNS,
    @SerialName("d_room_cali_error_reverse")
    ROOM_CALI_ERROR_REVERSE,
    @SerialName("d_room_cali_error_brarolin_verif")
    ROOM_CALI_ERROR_BRAROLIN_VERIF,
    @SerialName("d_room_cali_error_rear_verif")
    ROOM_CALI_ERROR_REAR_VERIF,
    @SerialName("d_room_cali_error_brarolin_rear_verif")
    ROOM_CALI_ERROR_BRAROLIN_REAR_VERIF,
    @SerialName("d_room_cali_error_mobile_phone")
    ROOM_CALI_ERROR_MOBILE_PHONE,
    @SerialName("d_room_cali_error_two_phone")
    ROOM_CALI_ERROR_TWO_PHONE,
    @SerialName("d_room_cali_error_timer_1")
    ROOM_CALI_ERROR_TIMER_1,
    @SerialName("d_room_cali_error_timer_2")
    ROOM_CALI_ERROR_TIMER_2,
    @SerialName("d_room_cali_error_timer_3")
    ROOM_CALI_ERROR_TIMER_3,
    @SerialName("d_room_cali_error_timer_4")
    ROOM_CALI_ERROR_TIMER_4,
    /**
     * CONNECT_FAIL_HOME_WIFI serializes with the d_home_display_fail_wifi prefix rather than a
     * d_connect one.
     */
    @SerialName("d_home_display_fail_wifi")
    CONNECT_FAIL_HOME_WIFI,
    @SerialName("d_cdn_version_check_fail_img")
    CDN_VERSION_CHECK_FAIL_IMG,
    @SerialName("d_brarolin_connection_unstable")
    BRAROLIN_CONNECTION_UNSTABLE,
    @SerialName("d_rear_connection_unstable")
    REAR_CONNECTION_UNSTABLE,
    @SerialName("d_rear_connection_unstable_l")
    REAR_L_CONNECTION_UNSTABLE,
    @SerialName("d_rear_connection_unstable_r")
    REAR_R_CONNECTION_UNSTABLE,
    @SerialName("d_cdn_version_check_fail_fw")
    CDN_VERSION_CHECK_FAIL_FW,
    @SerialName("d_connect_fail_background")
    CONNECT_FAIL_BACKGROUND,
    @SerialName("d_software_send_to_product_fail")
    SOFTWARE_SEND_TO_PRODUCT_FAIL,
    /**
     * The semicolon ends the entry list, so new events go before it, each with its own distinct
     * serial name.
     */
    @SerialName("d_home_display_fail_bt")
    HOME_DISPLAY_FAIL_BT;
}
