/*
 * Carries a soundbar's product-information reply and copies it onto a SoundbarDevice. Gson fills
 * the nested Data from the reply's JSON keys, and the getters read single values out of it.
 * updateInfo then writes each value the reply actually carried onto the device and leaves the rest
 * of the device as it was. The getters read the inherited data field directly, so data must be set
 * before updateInfo or any getter runs; with data null they throw NullPointerException.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import logging.Logger;

import java.io.Serializable;

public class ProductInfoResponse extends WiFiDeviceResponse<ProductInfoResponse.Data> implements Serializable {

    @Override
    public void updateInfo(SoundbarDevice device) {
        // The speaker name is masked so that it never reaches the log
        Logger.debug("updateInfo() %s %s %s", device.speakerName != null ? "****" : null, device.getId(), isSupportThinQ());
        if (getModelType() != null)
            device.modelType = getModelType();
        if (getModelNumber() != null)
            device.modelNumber = getModelNumber();
        if(getNetworkType() != null)
            device.networkType = getNetworkType();
        if (getGc4aType() != null)
            device.gc4aType = getGc4aType();
        if (getModelName() != null)
            device.nickname = getModelName();
        if (isAdminMode() != null)
            device.adminMode = isAdminMode();
        if (isSupportSpotify() != null)
            device.supportSpotify = isSupportSpotify();
        if (isSupportThinQ() != null)
            device.supportThinQ = isSupportThinQ();
        Logger.info("  : isSupportThinQ : %s", device.supportThinQ);

        // A null or empty UUID is ignored and the device keeps its current identifiers; otherwise
        // deviceId and id both take the same reply value.
        if (getSUUID() != null && !getSUUID().isEmpty()) {
            device.deviceId = getSUUID();
            device.id = getSUUID();
            Logger.info("  --> suuid : %s, uuid : %s", device.deviceId, device.id);
        }

        // The country string is kept in country, and the MAC address below is kept in macAddress.
        if(getScountry() != null) {
            device.country = getScountry();
            Logger.info("  --> scountry : %s", device.country);
        }

        if(getMacAddress() != null) {
            device.macAddress = getMacAddress();
            Logger.info("  --> macAddress : %s", device.macAddress);
        }
    }

    public String getSUUID() {
        return data.suuid;
    }

    public Boolean isAdminMode() {
        return data.adminMode;
    }

    public Integer getModelType() {
        return data.modelType;
    }

    public Integer getNetworkType(){
        return data.networkType;
    }

    public Integer getModelNumber() {
        return data.modelNo;
    }

    public String getModelName() {
        return data.modelName;
    }

    public Integer getGc4aType() {
        return data.gc4aType;
    }

    public Boolean isSupportSpotify() {
        return data.supportSpotify;
    }

    public String getScountry() { return data.scountry; }

    public Boolean isSupportThinQ() {
        return data.supportThinQ;
    }

    public String getMacAddress() { return data.macAddress; }


    /**
     * Every field is a boxed type, so a key missing from the JSON stays null, and updateInfo
     * treats that as not sent rather than as false or zero.
     */
    static class Data {
        @SerializedName("b_admin_mode") @Expose
        Boolean adminMode;

        @SerializedName("i_model_type") @Expose
        Integer modelType;

        @SerializedName("i_network_type") @Expose
        Integer networkType;

        @SerializedName("s_uuid") @Expose
        String suuid;

        @SerializedName("i_model_no") @Expose
        Integer modelNo;

        @SerializedName("s_country") @Expose
        String scountry;

        @SerializedName("s_model_name") @Expose
        String modelName;

        @SerializedName("i_gc4a_type") @Expose
        Integer gc4aType;

        @SerializedName("b_support_spotify") @Expose
        Boolean supportSpotify;

        @SerializedName("b_support_thinq") @Expose
        Boolean supportThinQ;

        @Expose @SerializedName("s_dev_mac")
        String macAddress;
    }
}
