/*
 * Holds a WiFi soundbar's firmware-update status reply, which Gson parses into Data and two Info
 * objects, and applies it to a SoundbarDevice. updateInfo is the entry point. It returns on a null
 * payload, rebuilds the device's two version lists through setUpdateVersion when the command
 * contains "get", marks the device selected when certain server versions exist, and then sets
 * device.updating from power state, state string, flags and result. The per-component getters
 * guard against missing version objects, the checkX methods require both a device and a server
 * string, and the needToUpdateX methods call compareVersion, which orders dot-separated versions
 * numerically where the parts are digits. Every getter reads data directly and would throw on a
 * null payload, which updateInfo screens out first.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import android.text.TextUtils;

import app.softwareupdate.SoftwareVersionInfoItem;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import logging.Logger;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * WiFi 제품이 상태 정보 응답.
 */
public class UpdateViewInfoResponse extends WiFiDeviceResponse<UpdateViewInfoResponse.Data> implements Serializable {

    /**
     * Values of the s_state field, matched with case-sensitive equals. STARTED, DOWNLOAD and
     * INSTALL are the three states that isUpdating and updateInfo treat as an update in progress.
     */
    public static final String STARTED = "started";
    public static final String DOWNLOAD = "download";
    public static final String INSTALL = "install";
    public static final String COMPLETE = "complete";
    public static final String CANCEL = "cancel";
    public static final String SUSPEND = "suspend";

    /**
     * Labels that setUpdateVersion puts into SoftwareVersionInfoItem entries. They name rows in
     * the device lists and are not the JSON keys, which live on the Info fields.
     */
    private static final String TYPE_MAIN = "Main";
    private static final String TYPE_DSP = "DSP";
    private static final String TYPE_DAPP = "DAPP";
    private static final String TYPE_MICOM = "Micom";
    private static final String TYPE_SUBMICOM = "Sub Micom";
    private static final String TYPE_HDMI = "HDMI";
    /**
     * Sound Effect is the label for the meq fields (s_meq), not a field of its own.
     */
    private static final String TYPE_SOUND_EFFECT = "Sound Effect";
    private static final String TYPE_PEQ = "PEQ";
    private static final String TYPE_TOUCH = "Touch";
    private static final String TYPE_BRAROLIN_RX = "Brarolin RX";
    private static final String TYPE_BRAROLIN_TX = "Brarolin TX";
    private static final String TYPE_REAR_RX = "Rear RX";
    private static final String TYPE_REAR_TX = "Rear TX";
    private static final String TYPE_REAR2_RX = "Rear2 RX";
    private static final String TYPE_REAR2_TX = "Rear2 TX";
    private static final String TYPE_WOW_MAIN = "Wow Main";
    private static final String TYPE_WOW_HDMI = "Wow HDMI";
    private static final String TYPE_DEMO = "Demo";
    /**
     * Chromecast labels the c4a field, and Locale below labels the region field.
     */
    private static final String TYPE_CHROMECAST = "Chromecast";
    private static final String TYPE_LOCALE = "Locale";
    private static final String TYPE_OPTION = "Option";

    /**
     * Returns the raw s_state string, which is null when the key is absent. Like every getter here
     * it dereferences data without a check.
     */
    public String getState() {
        return data.state;
    }

    /**
     * 기기에서 업그레이드 작업 진행률
     */
    public Integer getProgress() {
        // Null when i_progress is absent. updateInfo counts a progress value only for commands
        // that do not contain "get".
        return data.progress;
    }

    /**
     * 업그레이드 존재 여부
     */
    public Boolean getUpdate() {
        // Boxed and nullable. Callers must null-check before unboxing, as updateInfo does, or a
        // missing b_update key throws.
        return data.update;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemMainVersion() {
        // Returns null when either the o_system_ver object or its s_main key is missing. An empty
        // string is not null, so it still gets listed and still counts in checkMain.
        if (data.systemVersion != null && data.systemVersion.main != null) {
            return data.systemVersion.main;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerMainVersion() {
        // A null result makes setUpdateVersion fall back to the device string for the Main row in
        // items, and makes needToUpdateMain return false.
        if (data.serverVersion != null && data.serverVersion.main != null) {
            return data.serverVersion.main;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemDappVersion() {
        // Reads s_dapp from the device-side version object. The row is listed under the DAPP
        // label.
        if (data.systemVersion != null && data.systemVersion.dapp != null) {
            return data.systemVersion.dapp;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerDappVersion() {
        // The server DAPP string is one of the seven server versions that make updateInfo set
        // device.selected.
        if (data.serverVersion != null && data.serverVersion.dapp != null) {
            return data.serverVersion.dapp;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemMicomVersion() {
        // Device-side s_micom. The Micom row is second after Main and DAPP in both lists.
        if (data.systemVersion != null && data.systemVersion.micom != null) {
            return data.systemVersion.micom;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerMicomVersion() {
        if (data.serverVersion != null && data.serverVersion.micom != null) {
            return data.serverVersion.micom;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemDspVersion() {
        // Device-side s_dsp. Its row follows Sub Micom in setUpdateVersion, which differs from the
        // order of the TYPE constants.
        if (data.systemVersion != null && data.systemVersion.dsp != null) {
            return data.systemVersion.dsp;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerDspVersion() {
        if (data.serverVersion != null && data.serverVersion.dsp != null) {
            return data.serverVersion.dsp;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemHdmiVersion() {
        // Device-side s_hdmi, listed under the HDMI label right after DSP.
        if (data.systemVersion != null && data.systemVersion.hdmi != null) {
            return data.systemVersion.hdmi;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerHdmiVersion() {
        if (data.serverVersion != null && data.serverVersion.hdmi != null) {
            return data.serverVersion.hdmi;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemMeqVersion() {
        // Device-side s_meq, shown under the Sound Effect label rather than a MEQ label.
        if (data.systemVersion != null && data.systemVersion.meq != null) {
            return data.systemVersion.meq;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerMeqVersion() {
        if (data.serverVersion != null && data.serverVersion.meq != null) {
            return data.serverVersion.meq;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemPeqVersion() {
        // Device-side s_peq. Both lists include it, and needToUpdatePeq decides its flag.
        if (data.systemVersion != null && data.systemVersion.peq != null) {
            return data.systemVersion.peq;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerPeqVersion() {
        if (data.serverVersion != null && data.serverVersion.peq != null) {
            return data.serverVersion.peq;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemSubMicomVersion() {
        // Device-side s_submicom. setUpdateVersion places it directly after Micom.
        if (data.systemVersion != null && data.systemVersion.subMicom != null) {
            return data.systemVersion.subMicom;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerSubMicomVersion() {
        if (data.serverVersion != null && data.serverVersion.subMicom != null) {
            return data.serverVersion.subMicom;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemTouchVersion() {
        // Device-side s_touch. It is the last row before the brarolin and rear units.
        if (data.systemVersion != null && data.systemVersion.touch != null) {
            return data.systemVersion.touch;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerTouchVersion() {
        if (data.serverVersion != null && data.serverVersion.touch != null) {
            return data.serverVersion.touch;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemBrarolinRxVersion() {
        // Device-side s_brarolin_rx. It is one of four unit pairs (brarolin and rear RX/TX) that
        // appear in items with a computed flag.
        if (data.systemVersion != null && data.systemVersion.brarolinRx != null) {
            return data.systemVersion.brarolinRx;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerBrarolinRxVersion() {
        if (data.serverVersion != null && data.serverVersion.brarolinRx != null) {
            return data.serverVersion.brarolinRx;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemBrarolinTxVersion() {
        if (data.systemVersion != null && data.systemVersion.brarolinTx != null) {
            return data.systemVersion.brarolinTx;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerBrarolinTxVersion() {
        if (data.serverVersion != null && data.serverVersion.brarolinTx != null) {
            return data.serverVersion.brarolinTx;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemRearRxVersion() {
        // Device-side s_rear_rx. Unlike rear2, this unit is listed in items as well as
        // currentVersionItems.
        if (data.systemVersion != null && data.systemVersion.rearRx != null) {
            return data.systemVersion.rearRx;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerRearRxVersion() {
        if (data.serverVersion != null && data.serverVersion.rearRx != null) {
            return data.serverVersion.rearRx;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemRearTxVersion() {
        if (data.systemVersion != null && data.systemVersion.rearTx != null) {
            return data.systemVersion.rearTx;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerRearTxVersion() {
        if (data.serverVersion != null && data.serverVersion.rearTx != null) {
            return data.serverVersion.rearTx;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemRear2RxVersion() {
        // Device-side s_rear2_rx. Only currentVersionItems receives it, and its flag is hard-coded
        // false there.
        if (data.systemVersion != null && data.systemVersion.rear2Rx != null) {
            return data.systemVersion.rear2Rx;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerRear2RxVersion() {
        if (data.serverVersion != null && data.serverVersion.rear2Rx != null) {
            return data.serverVersion.rear2Rx;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemRear2TxVersion() {
        if (data.systemVersion != null && data.systemVersion.rear2Tx != null) {
            return data.systemVersion.rear2Tx;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerRear2TxVersion() {
        if (data.serverVersion != null && data.serverVersion.rear2Tx != null) {
            return data.serverVersion.rear2Tx;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemWowMainVersion() {
        // Device-side s_wow_main, which setUpdateVersion lists with the Wow Main label in
        // currentVersionItems only.
        if (data.systemVersion != null && data.systemVersion.wowMain != null) {
            return data.systemVersion.wowMain;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerWowMainVersion() {
        if (data.serverVersion != null && data.serverVersion.wowMain != null) {
            return data.serverVersion.wowMain;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemWowHdmiVersion() {
        if (data.systemVersion != null && data.systemVersion.wowHdmi != null) {
            return data.systemVersion.wowHdmi;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerWowHdmiVersion() {
        if (data.serverVersion != null && data.serverVersion.wowHdmi != null) {
            return data.serverVersion.wowHdmi;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemDemoVersion() {
        // Demo has no checkX or needToUpdateX pair in this class, so its list entry always carries
        // false.
        if (data.systemVersion != null && data.systemVersion.demo != null) {
            return data.systemVersion.demo;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerDemoVersion() {
        if (data.serverVersion != null && data.serverVersion.demo != null) {
            return data.serverVersion.demo;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemChromecastVersion() {
        // The Chromecast getters read the c4a field (JSON key s_c4a).
        if (data.systemVersion != null && data.systemVersion.c4a != null) {
            return data.systemVersion.c4a;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerChromecastVersion() {
        if (data.serverVersion != null && data.serverVersion.c4a != null) {
            return data.serverVersion.c4a;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemRegionVersion() {
        // Device-side s_region. The row is listed under the Locale label.
        if (data.systemVersion != null && data.systemVersion.region != null) {
            return data.systemVersion.region;
        }
        return null;
    }

    /**
     * 서버에 설치된 펌웨어 버전
     */
    public String getServerRegionVersion() {
        if (data.serverVersion != null && data.serverVersion.region != null) {
            return data.serverVersion.region;
        }
        return null;
    }

    /**
     * 기기에 설치된 펌웨어 버전
     */
    public String getSystemOptionVersion() {
        // There is no server getter for Option, so setUpdateVersion lists it in currentVersionItems only and
        // with false.
        if (data.systemVersion != null && data.systemVersion.option != null) {
            return data.systemVersion.option;
        }
        return null;
    }

    /**
     * 기기와 서버의 펌웨어 버전 목록을 장치 정보에 채운다
     */
    private void setUpdateVersion(SoundbarDevice device) {
        // Rebuilds both lists from scratch on every call, with items first and then
        // currentVersionItems for each unit.
        Logger.log("setUpdateVersion()");
        // Clearing first makes a repeated get response replace the lists instead of appending
        // duplicates. A reply with no versions leaves both lists empty.
        device.items.clear();
        device.currentVersionItems.clear();

        // items shows the server version when one is known, otherwise the device version.
        // currentVersionItems always holds the device version. Both entries carry the same
        // needToUpdate flag. The order of these blocks is the order of the lists.
        if (getSystemMainVersion() != null) {
            // Example: device "1.9" and server "1.10" put "1.10" with true into items and "1.9"
            // with true into currentVersionItems. With no server string, both lists get "1.9" with
            // false.
            device.items.add(new SoftwareVersionInfoItem(TYPE_MAIN, getServerMainVersion() != null ? getServerMainVersion() : getSystemMainVersion(), needToUpdateMain()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_MAIN, getSystemMainVersion(), needToUpdateMain()));
        }

        // Each block is gated on the device string only. A component the server reports but the
        // device does not is never listed.
        if (getSystemDappVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_DAPP, getServerDappVersion() != null ? getServerDappVersion() : getSystemDappVersion(), needToUpdateDapp()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_DAPP, getSystemDappVersion(), needToUpdateDapp()));
        }

        if (getSystemMicomVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_MICOM, getServerMicomVersion() != null ? getServerMicomVersion() : getSystemMicomVersion(), needToUpdateMicom()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_MICOM, getSystemMicomVersion(), needToUpdateMicom()));
        }

        // Sub Micom is placed between Micom and DSP, so list order follows these blocks and not
        // the constant declarations.
        if (getSystemSubMicomVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_SUBMICOM, getServerSubMicomVersion() != null ? getServerSubMicomVersion() : getSystemSubMicomVersion(), needToUpdateSubMicom()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_SUBMICOM, getSystemSubMicomVersion(), needToUpdateSubMicom()));
        }

        if (getSystemDspVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_DSP, getServerDspVersion() != null ? getServerDspVersion() : getSystemDspVersion(), needToUpdateDsp()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_DSP, getSystemDspVersion(), needToUpdateDsp()));
        }

        if (getSystemHdmiVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_HDMI, getServerHdmiVersion() != null ? getServerHdmiVersion() : getSystemHdmiVersion(), needToUpdateHdmi()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_HDMI, getSystemHdmiVersion(), needToUpdateHdmi()));
        }

        // The meq pair is listed under TYPE_SOUND_EFFECT.
        if (getSystemMeqVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_SOUND_EFFECT, getServerMeqVersion() != null ? getServerMeqVersion() : getSystemMeqVersion(), needToUpdateMeq()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_SOUND_EFFECT, getSystemMeqVersion(), needToUpdateMeq()));
        }

        if (getSystemPeqVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_PEQ, getServerPeqVersion() != null ? getServerPeqVersion() : getSystemPeqVersion(), needToUpdatePeq()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_PEQ, getSystemPeqVersion(), needToUpdatePeq()));
        }

        if (getSystemTouchVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_TOUCH, getServerTouchVersion() != null ? getServerTouchVersion() : getSystemTouchVersion(), needToUpdateTouch()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_TOUCH, getSystemTouchVersion(), needToUpdateTouch()));
        }

        if (getSystemBrarolinRxVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_BRAROLIN_RX, getServerBrarolinRxVersion() != null ? getServerBrarolinRxVersion() : getSystemBrarolinRxVersion(), needToUpdateBrarolinRx()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_BRAROLIN_RX, getSystemBrarolinRxVersion(), needToUpdateBrarolinRx()));
        }

        if (getSystemBrarolinTxVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_BRAROLIN_TX, getServerBrarolinTxVersion() != null ? getServerBrarolinTxVersion() : getSystemBrarolinTxVersion(), needToUpdateBrarolinTx()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_BRAROLIN_TX, getSystemBrarolinTxVersion(), needToUpdateBrarolinTx()));
        }

        if (getSystemRearRxVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_REAR_RX, getServerRearRxVersion() != null ? getServerRearRxVersion() : getSystemRearRxVersion(), needToUpdateRearRx()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_REAR_RX, getSystemRearRxVersion(), needToUpdateRearRx()));
        }

        // Rear TX is the last unit whose flag comes from a needToUpdate method and the last that
        // goes into items.
        if (getSystemRearTxVersion() != null) {
            device.items.add(new SoftwareVersionInfoItem(TYPE_REAR_TX, getServerRearTxVersion() != null ? getServerRearTxVersion() : getSystemRearTxVersion(), needToUpdateRearTx()));
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_REAR_TX, getSystemRearTxVersion(), needToUpdateRearTx()));
        }

        // From here on, entries go only into currentVersionItems and always with false, although
        // needToUpdateRear2Rx, needToUpdateWowMain and the like exist. items never lists these
        // units.
        if (getSystemRear2RxVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_REAR2_RX, getSystemRear2RxVersion(), false));
        }

        if (getSystemRear2TxVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_REAR2_TX, getSystemRear2TxVersion(), false));
        }

        if (getSystemWowMainVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_WOW_MAIN, getSystemWowMainVersion(), false));
        }

        if (getSystemWowHdmiVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_WOW_HDMI, getSystemWowHdmiVersion(), false));
        }

        // Chromecast comes before Demo here, although the constants declare Demo first.
        if (getSystemChromecastVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_CHROMECAST, getSystemChromecastVersion(), false));
        }

        if (getSystemDemoVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_DEMO, getSystemDemoVersion(), false));
        }

        // The region string is shown under the Locale label.
        if (getSystemRegionVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_LOCALE, getSystemRegionVersion(), false));
        }

        // Option is always the final row of currentVersionItems when present.
        if (getSystemOptionVersion() != null) {
            device.currentVersionItems.add(new SoftwareVersionInfoItem(TYPE_OPTION, getSystemOptionVersion(), false));
        }

        // Logs the size of currentVersionItems only, not of items.
        Logger.logf("  currentSoftwareVersionInfoItemArrayList : %s", device.currentVersionItems.size());
    }

    /**
     * A null state gives false because equals is called on the constants. Complete, cancel,
     * suspend and any other value are also false.
     */
    public boolean isUpdating() {
        return STARTED.equals(data.state) || DOWNLOAD.equals(data.state) || INSTALL.equals(data.state);
    }

    public boolean needToUpdateMain() {
        if (checkMain()) {
            // compareVersion compares dot-separated parts as numbers when both parts are digits.
            // Server "1.10" against device "1.9" returns true, as does "2.0" against "1.9".
            // Equal strings return false.
            if (compareVersion(data.serverVersion.main, data.systemVersion.main) > 0) {
                return true;
            }
        }

        // Also reached when either string is missing, or when the server version is equal or
        // older, e.g. server "1.2" against device "1.10".
        return false;
    }

    /**
     * Returns only a sign: positive when a is newer, negative when b is, and zero when they match
     * part for part. Both arguments must be non-null, which the checkX guards ensure.
     */
    private static int compareVersion(String a, String b) {
        // String.split drops trailing empty parts, so "1.2." splits like "1.2". An empty string
        // becomes one empty part.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Only the shared leading parts are compared here. Extra parts on the longer string are
        // settled after the loop.
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            // A part counts as numeric only if the whole part is digits. BigInteger avoids int
            // overflow on long parts and ignores leading zeros, so "01" equals "1". A mixed part
            // such as "1a" falls back to character order.
            int c = x[i].matches("\\d+") && y[i].matches("\\d+")
                    ? new BigInteger(x[i]).compareTo(new BigInteger(y[i]))
                    : x[i].compareTo(y[i]);
            // The first differing part decides. With "2.0" against "1.9", the first parts 2 and 1
            // settle it and the second parts are never looked at.
            if (c != 0) {
                return c;
            }
        }
        // With all shared parts equal, more parts means newer. "1.2.0" against "1.2" gives 1, so a
        // server with the extra part counts as an update.
        return Integer.compare(x.length, y.length);
    }

    /**
     * True only when both the device and server strings exist. This keeps the compareVersion in
     * needToUpdateMain from dereferencing null. Every checkX method below follows the same pattern
     * for its component.
     */
    public boolean checkMain() {
        return getSystemMainVersion() != null && getServerMainVersion() != null;
    }

    public boolean needToUpdateDapp() {
        if (checkDapp()) {
            // Server first, device second, so a positive result means the server is newer.
            // Example: "3" against "3" gives 0 and no update.
            if (compareVersion(data.serverVersion.dapp, data.systemVersion.dapp) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkDapp() {
        return getSystemDappVersion() != null && getServerDappVersion() != null;
    }

    public boolean needToUpdateMicom() {
        if (checkMicom()) {
            // Example: server "1.0.10" against device "1.0.9" compares 10 with 9 at the third part
            // and returns true.
            if (compareVersion(data.serverVersion.micom, data.systemVersion.micom) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkMicom() {
        return getSystemMicomVersion() != null && getServerMicomVersion() != null;
    }

    public boolean needToUpdateDsp() {
        if (checkDsp()) {
            // Example: server "A1" against device "A2" is not numeric, so String.compareTo gives a
            // negative value and the result is false.
            if (compareVersion(data.serverVersion.dsp, data.systemVersion.dsp) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkDsp() {
        return getSystemDspVersion() != null && getServerDspVersion() != null;
    }

    public boolean needToUpdateHdmi() {
        if (checkHdmi()) {
            // Example: server "05" against device "5" compares equal as numbers with the same part
            // count, so no update.
            if (compareVersion(data.serverVersion.hdmi, data.systemVersion.hdmi) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkHdmi() {
        return getSystemHdmiVersion() != null && getServerHdmiVersion() != null;
    }

    public boolean needToUpdateMeq() {
        if (checkMeq()) {
            // The result becomes the flag of the Sound Effect rows in setUpdateVersion.
            if (compareVersion(data.serverVersion.meq, data.systemVersion.meq) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkMeq() {
        return getSystemMeqVersion() != null && getServerMeqVersion() != null;
    }

    public boolean needToUpdatePeq() {
        if (checkPeq()) {
            // The result becomes the flag of both PEQ rows, although a server PEQ version does not
            // make updateInfo set selected.
            if (compareVersion(data.serverVersion.peq, data.systemVersion.peq) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkPeq() {
        return getSystemPeqVersion() != null && getServerPeqVersion() != null;
    }

    public boolean needToUpdateSubMicom() {
        if (checkSubMicom()) {
            // The result flags the Sub Micom rows, which sit between Micom and DSP.
            if (compareVersion(data.serverVersion.subMicom, data.systemVersion.subMicom) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkSubMicom() {
        return getSystemSubMicomVersion() != null && getServerSubMicomVersion() != null;
    }

    public boolean needToUpdateTouch() {
        if (checkTouch()) {
            // The result flags both Touch rows.
            if (compareVersion(data.serverVersion.touch, data.systemVersion.touch) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkTouch() {
        return getSystemTouchVersion() != null && getServerTouchVersion() != null;
    }

    public boolean needToUpdateBrarolinRx() {
        if (checkBrarolinRx()) {
            // Same comparison for s_brarolin_rx. The result is used for the Brarolin RX rows.
            if (compareVersion(data.serverVersion.brarolinRx, data.systemVersion.brarolinRx) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkBrarolinRx() {
        return getSystemBrarolinRxVersion() != null && getServerBrarolinRxVersion() != null;
    }

    public boolean needToUpdateBrarolinTx() {
        if (checkBrarolinTx()) {
            if (compareVersion(data.serverVersion.brarolinTx, data.systemVersion.brarolinTx) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkBrarolinTx() {
        return getSystemBrarolinTxVersion() != null && getServerBrarolinTxVersion() != null;
    }

    public boolean needToUpdateRearRx() {
        if (checkRearRx()) {
            if (compareVersion(data.serverVersion.rearRx, data.systemVersion.rearRx) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkRearRx() {
        return getSystemRearRxVersion() != null && getServerRearRxVersion() != null;
    }

    public boolean needToUpdateRearTx() {
        if (checkRearTx()) {
            // Rear TX is the last component whose comparison result reaches the version lists.
            if (compareVersion(data.serverVersion.rearTx, data.systemVersion.rearTx) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkRearTx() {
        return getSystemRearTxVersion() != null && getServerRearTxVersion() != null;
    }

    public boolean needToUpdateRear2Rx() {
        if (checkRear2Rx()) {
            // Compares rear2 RX strings the same way. setUpdateVersion does not call this method.
            if (compareVersion(data.serverVersion.rear2Rx, data.systemVersion.rear2Rx) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkRear2Rx() {
        return getSystemRear2RxVersion() != null && getServerRear2RxVersion() != null;
    }

    public boolean needToUpdateRear2Tx() {
        if (checkRear2Tx()) {
            if (compareVersion(data.serverVersion.rear2Tx, data.systemVersion.rear2Tx) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkRear2Tx() {
        return getSystemRear2TxVersion() != null && getServerRear2TxVersion() != null;
    }

    public boolean needToUpdateWowMain() {
        if (checkWowMain()) {
            // Same comparison for s_wow_main, with the server string first.
            if (compareVersion(data.serverVersion.wowMain, data.systemVersion.wowMain) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkWowMain() {
        return getSystemWowMainVersion() != null && getServerWowMainVersion() != null;
    }

    public boolean needToUpdateWowHdmi() {
        if (checkWowHdmi()) {
            if (compareVersion(data.serverVersion.wowHdmi, data.systemVersion.wowHdmi) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkWowHdmi() {
        return getSystemWowHdmiVersion() != null && getServerWowHdmiVersion() != null;
    }

    public boolean hasVersion() {
        // True when both version objects exist, even if every field inside them is null. It does
        // not imply that any checkX method returns true.
        return data.systemVersion != null && data.serverVersion != null;
    }

    /**
     * Applies this response to the device. If data is null the device is left untouched. Only a
     * command containing "get" rebuilds the version lists. The rest sets device.updating,
     * which ends up false unless an early return keeps the value it holds by then.
     */
    @Override
    public void updateInfo(SoundbarDevice device) {
        // A null payload leaves the device unchanged, so its lists, selected and updating keep
        // their previous values.
        if (data == null) {
            return;
        }

        // TextUtils.isEmpty treats null and "" as empty. contains is a case-sensitive substring
        // match, so any command text with "get" anywhere counts.
        if (!TextUtils.isEmpty(cmd) && cmd.contains("get")) {
            setUpdateVersion(device);
            // selected is set when the server reports a version for Main, DAPP, Micom, DSP, HDMI,
            // MEQ or Touch. Server versions for Sub Micom, PEQ, brarolin and rear units do not count
            // here. This method only ever sets selected to true and never clears it.
            if (getServerMainVersion() != null || getServerDappVersion() != null || getServerMicomVersion() != null
                    || getServerDspVersion() != null || getServerHdmiVersion() != null
                    || getServerMeqVersion() != null || getServerTouchVersion() != null) {
                device.selected = true;
            }
        }

        // With power off, updating becomes true only when the response signals an update and
        // the result is OK. The signals are the update flag being true, a progress value on a
        // non-"get" command, or a started, download or install state. A failed result during
        // install returns without touching updating. Every other path falls through to false.
        if (!device.isPowerOn()) {
            // The state is read once and reused by the three state tests and the install check
            // below.
            String state = getState();
            // The getUpdate null check comes first so unboxing cannot throw. The progress clause
            // excludes get commands. Example: power off, a command without "get", progress 40 and
            // an OK result set updating to true.
            if ((getUpdate() != null && getUpdate())
                    || (!TextUtils.isEmpty(cmd) && !cmd.contains("get") && getProgress() != null)
                    || (STARTED.equals(state) || DOWNLOAD.equals(state) || INSTALL.equals(state))) {
                // An OK result is required before updating is set. Without one, control drops to
                // the install check and then to the final false.
                if (isResultOk()) {
                    device.updating = true;
                    return;
                }
                // Example: power off, state "install" and a failed result leave updating as it
                // was. State "download" with a failed result falls through and sets false.
                if (INSTALL.equals(state)) {
                    // does not update this case.
                    return;
                }
            }
        } else {
            // With power on, updating mirrors the update flag, but that value is kept only
            // when the result is OK. A failed result falls through and overwrites it with false. A
            // null flag with an OK result leaves whatever value was there before.
            if (getUpdate() != null) {
                // Unboxing is safe here because of the null check, and the value can be true or
                // false.
                device.updating = getUpdate();
            }
            if (isResultOk()) {
                return;
            }
        }

        // Reached with power off and no update signal, with power off and a failed result outside
        // install, or with power on and a failed result.
        device.updating = false;
    }



    static class Data {

        /**
         * Compared against STARTED, DOWNLOAD and INSTALL. Other values reach no branch in this
         * class.
         */
        @Expose
        @SerializedName("s_state")
        String state;

        @Expose
        @SerializedName("i_progress")
        Integer progress;

        @Expose
        @SerializedName("b_update")
        Boolean update;

        /**
         * Versions installed on the device. Every setUpdateVersion row is gated on a field here.
         */
        @Expose
        @SerializedName("o_system_ver")
        Info systemVersion;

        /**
         * Versions the server offers. It has the same Info shape, so any component key may appear
         * on either side.
         */
        @Expose
        @SerializedName("o_server_ver")
        Info serverVersion;
    }

    /**
     * All fields are kept as raw strings and are null when their key is absent. Ordering happens
     * only in compareVersion.
     */
    static class Info {

        @Expose
        @SerializedName("s_main")
        String main;

        @Expose
        @SerializedName("s_dapp")
        String dapp;

        @Expose
        @SerializedName("s_micom")
        String micom;

        @Expose
        @SerializedName("s_submicom")
        String subMicom;

        @Expose
        @SerializedName("s_dsp")
        String dsp;

        @Expose
        @SerializedName("s_hdmi")
        String hdmi;

        /**
         * meq is shown as Sound Effect in the version lists.
         */
        @Expose
        @SerializedName("s_meq")
        String meq;

        @Expose
        @SerializedName("s_peq")
        String peq;

        @Expose
        @SerializedName("s_touch")
        String touch;

        @Expose
        @SerializedName("s_brarolin_rx")
        String brarolinRx;

        @Expose
        @SerializedName("s_brarolin_tx")
        String brarolinTx;

        @Expose
        @SerializedName("s_rear_rx")
        String rearRx;

        @Expose
        @SerializedName("s_rear_tx")
        String rearTx;

        @Expose
        @SerializedName("s_rear2_rx")
        String rear2Rx;

        @Expose
        @SerializedName("s_rear2_tx")
        String rear2Tx;

        @Expose
        @SerializedName("s_wow_main")
        String wowMain;

        @Expose
        @SerializedName("s_wow_hdmi")
        String wowHdmi;

        @Expose
        @SerializedName("s_demo")
        String demo;

        /**
         * c4a backs the Chromecast getters and label.
         */
        @Expose
        @SerializedName("s_c4a")
        String c4a;

        /**
         * region backs the Locale row.
         */
        @Expose
        @SerializedName("s_region")
        String region;

        /**
         * Only the device-side option value is read in this class, through getSystemOptionVersion.
         */
        @Expose
        @SerializedName("s_option")
        String option;

    }
}
