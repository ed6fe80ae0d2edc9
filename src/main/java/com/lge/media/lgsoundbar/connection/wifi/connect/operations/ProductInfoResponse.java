package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import j3.a_2;
import j3.c_2;

import logging.Logger;

import java.io.Serializable;

/**
 * Reply to a product info query. updateInfo copies onto the device only the fields the reply
 * carries, so fields it omits keep their earlier values.
 */
public class ProductInfoResponse extends WiFiDeviceResponse<ProductInfoResponse.Data> implements Serializable {

    @Override
    public void updateInfo(SoundbarDevice device) {
        // The password is masked so that it never reaches the log
        Logger.debug("updateInfo() %s %s %s", device.password != null ? "****" : null, device.getId(), isSupportThinQ());
        // Each null check stops an absent field from overwriting a value the device already holds.
        if (getModelType() != null)
            device.modelType = getModelType();
        if (getModelNumber() != null)
            device.modelNumber = getModelNumber();
        if(getNetworkType() != null)
            device.networkType = getNetworkType();
        if (getGc4aType() != null)
            device.gc4aType = getGc4aType();
        // The model name is stored as the device nickname.
        if (getModelName() != null)
            device.nickname = getModelName();
        if (isAdminMode() != null)
            device.adminMode = isAdminMode();
        if (isSupportSpotify() != null)
            device.supportSpotify = isSupportSpotify();
        if (isSupportThinQ() != null)
            device.supportThinQ = isSupportThinQ();
        Logger.info("  : isSupportThinQ : %s", device.supportThinQ);

        // An empty suuid is skipped as well as a null one. When present, it replaces both deviceId
        // and id, so the two stay equal.
        if (getSUUID() != null && !getSUUID().isEmpty()) {
            device.deviceId = getSUUID();
            device.id = getSUUID();
            Logger.info("  --> suuid : %s, uuid : %s", device.deviceId, device.id);
        }

        // The country string is kept in category, and the MAC address below is kept in label2.
        if(getScountry() != null) {
            device.category = getScountry();
            Logger.info("  --> scountry : %s", device.category);
        }

        if(getMacAddress() != null) {
            device.label2 = getMacAddress();
            Logger.info("  --> macAddress : %s", device.label2);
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
     * Every field is boxed, so a field absent from the reply stays null and is not taken as false
     * or 0.
     */
    static class Data {
        @c_2("b_admin_mode") @a_2
        Boolean adminMode;

        @c_2("i_model_type") @a_2
        Integer modelType;

        @c_2("i_network_type") @a_2
        Integer networkType;

        @c_2("s_uuid") @a_2
        String suuid;

        @c_2("i_model_no") @a_2
        Integer modelNo;

        @c_2("s_country") @a_2
        String scountry;

        @c_2("s_model_name") @a_2
        String modelName;

        @c_2("i_gc4a_type") @a_2
        Integer gc4aType;

        @c_2("b_support_spotify") @a_2
        Boolean supportSpotify;

        @c_2("b_support_thinq") @a_2
        Boolean supportThinQ;

        @a_2 @c_2("s_dev_mac")
        String macAddress;
    }
}
