/*
 * Builds a SHARE_AP_INFO request carrying an SSID and password. Callers fill a Data with
 * setHomeApInfo and call build, because the request constructor is private. The no-argument build
 * sends COMMAND.SET.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

public class ShareApInfoRequest extends WiFiDeviceRequest<ShareApInfoRequest.Data> {

  private ShareApInfoRequest(COMMAND command, Data data) {
    super(MessageType.SHARE_AP_INFO.toString(), command);
    // The payload is the Data object passed to build, assigned as is.
    super.data = data;
  }

  public static class Data {
    @Expose @SerializedName("s_ssid") String ssid;
    @Expose @SerializedName("s_pwd") String password;

    public Data setHomeApInfo(String ssid, String password) {

      this.ssid = ssid;
      this.password = password;

      return this;
    }

    public ShareApInfoRequest build(COMMAND command) {
      return new ShareApInfoRequest(command, this);
    }

    public ShareApInfoRequest build() {
      return build(COMMAND.SET);
    }
  }
}
