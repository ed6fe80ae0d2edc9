package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import k3.a_2;
import k3.c_2;

/**
 * One entry of a response's manual list. All values arrive as plain strings.
 */
public class GscsManualsInfo {
    @a_2
    @c_2("MANUAL_CODE")
    public String manualCode;

    @a_2
    @c_2("LANGUAGE")
    public String language;

    @a_2
    @c_2("FILE_TYPE")
    public String fileType;

    @a_2
    @c_2("MANUAL_NAME")
    public String manualName;

    @a_2
    @c_2("URL")
    public String url;

    @a_2
    @c_2("UPDATE_DATE")
    public String updateDate;

}
