/*
 * Builds SPK_LIST_VIEW_INFO requests. The public constructor sets only the message type and
 * command and attaches no data. Data gathers optional volume, function, power and mute values
 * through chained setters, and its build methods create the request through the private
 * constructor, with COMMAND.SET as the default.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

public class SpeakerListViewInfoRequest
    extends WiFiDeviceRequest<SpeakerListViewInfoRequest.Data> {

  public SpeakerListViewInfoRequest(COMMAND command) {
    super(MessageType.SPK_LIST_VIEW_INFO.toString(), command);
  }

  private SpeakerListViewInfoRequest(COMMAND command, Data data) {

    super(MessageType.SPK_LIST_VIEW_INFO.toString(), command);
    super.data = data;
  }

  /**
   * Every field is boxed and stays null until its setter is called, so a request holds only the
   * values a caller chose to set.
   */
  public static class Data {
    @Expose @SerializedName("i_vol") Integer volume;
    @Expose @SerializedName("i_curr_func") Integer function;
    @Expose @SerializedName("b_powerkey") Boolean powerKey;
    @Expose @SerializedName("b_mute") Boolean mute;

    public Data setVolume(int volume) {
      this.volume = volume;
      return this;
    }

    public Data setFunction(int function) {
      this.function = function;
      return this;
    }

    /**
     * Stores the value under b_powerkey.
     */
    public Data setPower(boolean activate) {
      this.powerKey = activate;
      return this;
    }

    public Data setMute(boolean activate) {
      this.mute = activate;
      return this;
    }

    /**
     * The same Data object becomes the payload of the request.
     */
    public SpeakerListViewInfoRequest build(COMMAND command) {
      return new SpeakerListViewInfoRequest(command, this);
    }

    public SpeakerListViewInfoRequest build() {
      return build(COMMAND.SET);
    }
  }
}
