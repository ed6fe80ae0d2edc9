package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import java.util.List;

import k3.a_2;
import k3.c_2;

/**
 * Request body for requestGscsManualInfo. Several sales models may go in one request.
 */
public class GscsRequestJsonHolder {

    @a_2
    @c_2("SALES_MODEL")
    public List<String> salesModel;

    @a_2
    @c_2("COUNTRY")
    public String country;

    @a_2
    @c_2("LANGUAGE")
    public String language;

    @a_2
    @c_2("SUFFIX_TYPE")
    public String suffixType;


}
