/*
 * One element of the lookup response list: a model's sales and factory codes plus its manuals,
 * each a GscsManualsInfo.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GscsResponseJsonHolder {
    @Expose
    @SerializedName("SALES_MODEL_CODE")
    public String salesModelCode;

    @Expose
    @SerializedName("FACTORY_MODEL_CODE")
    public String factoryModelCode;

    @Expose
    @SerializedName("MANUALS")
    public List<GscsManualsInfo> manualsInfoList;
}
