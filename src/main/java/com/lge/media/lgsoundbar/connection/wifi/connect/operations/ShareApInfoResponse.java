/*
 * A Gson-mapped reply holding an SSID and password, read through two getters. updateInfo is empty,
 * so applying this response leaves the SoundbarDevice unchanged and callers must read the values
 * directly.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import java.io.Serializable;

public class ShareApInfoResponse extends WiFiDeviceResponse<ShareApInfoResponse.Data>
    implements Serializable {

  static class Data {
    @Expose @SerializedName("s_pwd") String password;
    @Expose @SerializedName("s_ssid") String ssid;
  }

  public String getPassword() {
    return data.password;
  }

  public String getSsid() {
    return data.ssid;
  }

  @Override
  public void updateInfo(SoundbarDevice device) {}
}
