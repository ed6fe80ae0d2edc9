package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import java.util.List;

import k3.a_2;
import k3.c_2;

/**
 * One element of the list returned by requestGscsManualInfo, holding that model's manuals.
 */
public class GscsResponseJsonHolder {
    @a_2
    @c_2("SALES_MODEL_CODE")
    public String salesModelCode;

    @a_2
    @c_2("FACTORY_MODEL_CODE")
    public String factoryModelCode;

    @a_2
    @c_2("MANUALS")
    public List<GscsManualsInfo> manualsInfoList;
}
