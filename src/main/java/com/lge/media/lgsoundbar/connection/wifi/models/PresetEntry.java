/*
 * Adds no fields, so it holds only the preset number and frequency inherited from PresetBase.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

public class PresetEntry extends PresetBase {
}
