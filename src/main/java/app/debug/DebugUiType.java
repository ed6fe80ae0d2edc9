/*
 * Selects which debug screen is shown; DebugItemProviderImpl builds rows only for DEBUG.
 */
package app.debug;

public enum DebugUiType {
    DEBUG,
    LOG,
    DNS,
    FORCE_USE_WIFI
}
