/*
 * A table of targets and their short forms, used by DebugLogFormatter.replaceAbbreviations to
 * compact log text. Targets are matched literally and case-insensitively, one entry at a time in
 * declaration order, and a dot is added after each short form. Each pass rewrites the output of
 * the earlier ones, so order decides overlaps. Compound tags listed first win over their parts:
 * "play_info" becomes "PLI." before IF2 can reach "info". By the same rule, "connection" meets
 * CNCT before CNCTN and becomes "Cnct.ion".
 */
package app.debug;

public enum LogTagAbbreviation {
    ACT("activity", "Act"),
    CSI1("c4a_setting_info", "CSI"),
    CSI2("c4asettinginfo", "CSI"),
    DI("diag_info", "DI"),
    EVI("eq_view_info", "EVI"),
    FVI("func_view_info", "FVI"),
    MID("modelimagedownload", "MID"),
    PDI("product_info", "PDI"),
    PLI("play_info", "PLI"),
    RVI("radio_view_info", "RVI"),
    SLVI("spk_list_view_info", "SLVI"),
    SVI1("setting_view_info", "SVI"),
    SVI2("settingviewinfo", "SVI"),
    UVI("update_view_info", "UVI"),
    ADDI("additional", "Addi"),
    APP("application", "App"),
    AV("available", "Av"),
    BSH("bottonsheet", "B-Sh"),
    BT("bluetooth", "Bt"),
    CHG("change", "Chg"),
    CHK("check", "Chk"),
    CM("common", "Cm"),
    CNCT("connect", "Cnct"),
    CNCTD("connected", "Cnctd"),
    CMD("command", "Cmd"),
    CNCTN("connection", "Cnctn"),
    CRR("current", "Crr"),
    CRT("create", "Crt"),
    CTR("control", "Ctr"),
    CTRR("controller", "Ctrr"),
    CV("convert", "Cv"),
    DSCR("discover", "Dscr"),
    DSCY("discovery", "Dscy"),
    DSPB("disposable", "Dspb"),
    DV("device", "Dv"),
    ERR("error", "Er"),
    FN("function", "Fn"),
    FR("fragment", "Fr"),
    FT("feature", "Ft"),
    HM("home", "Hm"),
    HND("handle", "Hnd"),
    HST("history", "Hst"),
    /**
     * This entry is listed before IF2, so "information" becomes "If." rather than "If.rmation".
     */
    IF1("information", "If"),
    IF2("info", "If"),
    MD("model", "Md"),
    /**
     * Because the target is quoted, its dots are literal, so "run()..." becomes "run()." and other
     * dots are left alone.
     */
    METHOD_INDICATOR("()...", "()"),
    MNG("manage", "Mng"),
    MNGR("manager", "Mngr"),
    MSG("message", "Msg"),
    MV("movie", "Mv"),
    NET("network", "Net"),
    NTI1("notification", "Nti"),
    NTI2("notice", "Nti"),
    NL("null", "Nl"),
    OP("operation", "Op"),
    PM1("permissions", "Pm"),
    PM2("permission", "Pm"),
    PR("presenter", "Pr"),
    PRC("process", "Prc"),
    PREF("preference", "Pref"),
    PW("password", "Pw"),
    PWR("power", "Pwr"),
    RCV("receive", "Rcv"),
    RCVD("received", "Rcvd"),
    RD("read", "Rd"),
    REP("replace", "Rep"),
    REQ("request", "Rq"),
    RES("response", "Res"),
    RF("refresh", "Rf"),
    RM("remove", "Rm"),
    RSV("resolve", "Rsv"),
    RSVD("resolved", "Rsvd"),
    R("rear", "R"),
    SB("soundbar", "Sb"),
    SKT("socket", "Skt"),
    SPK("speaker", "Spk"),
    SPL("splash", "Spl"),
    SPT("support", "Spt"),
    STB("standby", "Stb"),
    SVC("service", "Svc"),
    SVR("server", "Svr"),
    SW("software", "Sw"),
    UDT("update", "Udt"),
    UT1("utils", "Ut"),
    UT2("util", "Ut"),
    V("version", "V"),
    VW("view", "Vw"),
    WF1("wifi", "Wf"),
    WF2("wi-fi", "Wf"),
    WOF("brarolin", "Wof"),
    WRITE("write", "Wr"),
    ;

    private final String targetString;
    private final String replacementString;

    LogTagAbbreviation(String targetString, String replacementString) {
        this.targetString = targetString;
        this.replacementString = replacementString;
    }

    public String getReplacement() {
        return replacementString;
    }

    public String getTarget() {
        return targetString;
    }

}
