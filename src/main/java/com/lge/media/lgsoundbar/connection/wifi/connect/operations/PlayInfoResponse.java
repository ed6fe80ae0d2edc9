/*
 * Carries a PLAY_INFO reply with track metadata, stream type, play state and logos, and merges it
 * into a SoundbarDevice through updateInfo. Fields absent from the reply mostly leave the device
 * as it was, but two steps reset state. One is a stream type that fails the ALEXA or SPOTIFY
 * checks. The other is a final step that clears the metadata when the device is not paused and the
 * reply has no title, artist or album art. Several steps set refreshMiniPlayer, which updateInfo
 * only ever sets to true and never clears. All getters read this.data, so data must be non-null.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.StreamType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import logging.Logger;

public class PlayInfoResponse
        extends WiFiDeviceResponse<PlayInfoResponse.Data>
        implements Serializable {
    /**
     * Codes for i_play_ctrl; updateInfo stores the raw integer in playStatus without checking it
     * against these.
     */
    public static final int NEXT_SCAN = 6;
    public static final int NEXT_SKIP = 5;
    public static final int PAUSE = 1;
    public static final int PLAY = 0;
    public static final int PREVIOUS_SCAN = 4;
    public static final int PREVIOUS_SKIP = 3;
    /**
     * The same 600 is passed as a literal to isTimestampWithin in updateInfo. Changing this
     * constant alone does not change that check.
     */
    public static final long SPEAKER_VOLUME_CHANGED_REQUEST_IGNORE_TIME = 600L;
    public static final int STOP = 2;

    /**
     * Flags a refresh when the incoming stream type differs from the device's stored one. It
     * unboxes getStreamType, so callers must first check that it is non-null, as both calls in
     * updateInfo do.
     */
    private void checkRefreshMiniPlayer(SoundbarDevice paramSoundbarDevice)
    {
        if (getStreamType().intValue() != paramSoundbarDevice.streamType) {
            paramSoundbarDevice.refreshMiniPlayer = true;
        }
    }

    /**
     * Clears the title (trackTitle), artist, album name (albumName), album art (albumArt) and
     * logo (logoUrl). It also resets stream type to DEFAULT and logoType to 0.
     */
    private void initData(SoundbarDevice paramSoundbarDevice)
    {
        paramSoundbarDevice.streamType = StreamType.DEFAULT.getStreamTypeIndex();
        paramSoundbarDevice.trackTitle = "";
        paramSoundbarDevice.artist = "";
        paramSoundbarDevice.albumName = "";
        paramSoundbarDevice.albumArt = "";
        paramSoundbarDevice.logoUrl = "";
        paramSoundbarDevice.logoType = 0;
    }

    public String getAlbumArt()
    {
        return this.data.albumart;
    }

    public String getAlbumName()
    {
        return this.data.albumName;
    }

    public String getArtist()
    {
        return this.data.artist;
    }

    public Integer getDuration()
    {
        return this.data.duration;
    }

    public String getMspLogo()
    {
        return this.data.msp_logo;
    }

    public String getMspLogoDark()
    {
        return this.data.msp_logo_dark;
    }

    public Integer getPlayControl()
    {
        return this.data.playControl;
    }

    public Integer getPosition()
    {
        return this.data.position;
    }

    public Integer getRepeat()
    {
        return this.data.repeat;
    }

    public Integer getStreamType()
    {
        return this.data.streamType;
    }

    public String getTitle()
    {
        return this.data.title;
    }

    public Boolean isShuffle()
    {
        return this.data.shuffle;
    }

    public Boolean isSupportPlayControl()
    {
        return this.data.isSupportPlayCtrl;
    }

    public Boolean isThumbsDownSelected()
    {
        return this.data.thumbs_down_selected;
    }

    public Boolean isThumbsUpSelected()
    {
        return this.data.thumbs_up_selected;
    }

    @Override
    public void updateInfo(SoundbarDevice paramSoundbarDevice)
    {
        Logger.debug("updateInfo()");
        // The title is stored in trackTitle, so a changed title marks the mini player for refresh.
        if (getTitle() != null) {
            // A null stored trackTitle counts as a change, so the first title received always
            // flags a refresh.
            if (!getTitle().equals(paramSoundbarDevice.trackTitle)) {
                paramSoundbarDevice.refreshMiniPlayer = true;
            }
            paramSoundbarDevice.trackTitle = getTitle();
        }
        if (getAlbumArt() != null) {
            paramSoundbarDevice.albumArt = getAlbumArt();
        }
        if (getArtist() != null) {
            paramSoundbarDevice.artist = getArtist();
        }
        if (getAlbumName() != null) {
            paramSoundbarDevice.albumName = getAlbumName();
        }
        if (getStreamType() != null) {
            // For ALEXA without avsmrmStatus, or SPOTIFY without isSecured(), the metadata is
            // wiped and the type stays DEFAULT. The refresh check then compares the incoming type
            // with DEFAULT, so a refresh is flagged for any other type.
            if (((StreamType.fromStreamTypeIndex(getStreamType()) == StreamType.ALEXA) && (!paramSoundbarDevice.avsmrmStatus)) || ((StreamType.fromStreamTypeIndex(getStreamType()) == StreamType.SPOTIFY) && (!paramSoundbarDevice.isSecured()))) {
                initData(paramSoundbarDevice);
                checkRefreshMiniPlayer(paramSoundbarDevice);
            } else {
                // The comparison must run before streamType is overwritten on the next line; if
                // the two were swapped, the values would always match and no refresh would be
                // flagged.
                checkRefreshMiniPlayer(paramSoundbarDevice);
                paramSoundbarDevice.streamType = getStreamType().intValue();
            }
        } else {
            // With no i_stream_type in the reply, a refresh is flagged unconditionally and
            // streamType keeps its old value.
            paramSoundbarDevice.refreshMiniPlayer = true;
        }
        if (getPlayControl() != null) {
            paramSoundbarDevice.playStatus = getPlayControl().intValue();
            Logger.info("  wifidevice playstatus : " + paramSoundbarDevice.playStatus);
        }
        if (isSupportPlayControl() != null) {
            paramSoundbarDevice.supportPlayControl = isSupportPlayControl().booleanValue();
        }
        if (getPosition() != null) {
            // The reported position is dropped while isWaiting() holds or while
            // isTimestampWithin(600L) holds, so the device's own position is kept in those
            // windows.
            if ((!paramSoundbarDevice.isWaiting()) && (!paramSoundbarDevice.isTimestampWithin(600L))) {
                paramSoundbarDevice.position = getPosition().intValue();
            }

        }
        if (isShuffle() != null) {
            paramSoundbarDevice.shuffle = isShuffle().booleanValue();
        }
        if (isThumbsUpSelected() != null) {
            Logger.info(String.valueOf(isThumbsUpSelected()));
            paramSoundbarDevice.thumbsUpSelected = isThumbsUpSelected().booleanValue();
        }
        if (isThumbsDownSelected() != null) {
            Logger.info(String.valueOf(isThumbsDownSelected()));
            paramSoundbarDevice.thumbsDownSelected = isThumbsDownSelected().booleanValue();
        }
        // thumbsChanged is raised when either flag arrives, even if the value equals the stored
        // one.
        if ((isThumbsUpSelected() != null) || (isThumbsDownSelected() != null)) {
            paramSoundbarDevice.thumbsChanged = true;
        }
        if (getRepeat() != null) {
            // Any nonzero code counts as repeat on: 0 gives false, while 1 or 2 both give true.
            paramSoundbarDevice.repeat = getRepeat().intValue() != 0;
        }
        if (getDuration() != null) {
            // i_duration is copied as given; nothing here ties it to position.
            paramSoundbarDevice.duration = getDuration().intValue();
        }
        // When both logos arrive, the dark one is applied last and wins: logoUrl holds the dark
        // logo and logoType is 2.
        if ((getMspLogo() != null) || (getMspLogoDark() != null)) {
            // Only s_msp_logo present gives logoType 1 with that URL; neither present leaves
            // logoUrl and logoType unchanged.
            if (getMspLogo() != null) {
                paramSoundbarDevice.logoUrl = getMspLogo();
                paramSoundbarDevice.logoType = 1;
                Logger.info("white logo..." + getMspLogo());
            }
            if (getMspLogoDark() != null) {
                paramSoundbarDevice.logoUrl = getMspLogoDark();
                paramSoundbarDevice.logoType = 2;
                Logger.info("black logo..." + getMspLogoDark());
            }
        }
        // Runs last, so it overrides what earlier steps wrote in this call: streamType goes back
        // to DEFAULT and logoUrl to empty even if the reply set them. An album name alone does not
        // count as metadata, so a reply carrying only s_album_name while not paused still has it
        // wiped.
        if ((!paramSoundbarDevice.isPaused()) && ((getTitle() == null) && (getArtist() == null) && (getAlbumArt() == null))) {
            initData(paramSoundbarDevice);
            paramSoundbarDevice.refreshMiniPlayer = true;
        }
    }

    /**
     * Gson fills only keys present in the reply; the others stay null, which updateInfo treats as
     * no change except in the stream type and metadata resets.
     */
    static class Data {
        @Expose
        @SerializedName("s_album_name")
        String albumName;
        @Expose
        @SerializedName("s_albumart")
        String albumart;
        @Expose
        @SerializedName("s_artist")
        String artist;
        @Expose
        @SerializedName("i_duration")
        Integer duration;
        @Expose
        @SerializedName("b_support_play_ctrl")
        Boolean isSupportPlayCtrl;
        @Expose
        @SerializedName("s_msp_logo")
        String msp_logo;
        @Expose
        @SerializedName("s_msp_logo_dark")
        String msp_logo_dark;
        @Expose
        @SerializedName("i_play_ctrl")
        Integer playControl;
        @Expose
        @SerializedName("i_position")
        Integer position;
        @Expose
        @SerializedName("i_repeat")
        Integer repeat;
        @Expose
        @SerializedName("b_shuffle")
        Boolean shuffle;
        @Expose
        @SerializedName("i_stream_type")
        Integer streamType;
        @Expose
        @SerializedName("b_thumbs_down_selected")
        Boolean thumbs_down_selected;
        @Expose
        @SerializedName("b_thumbs_up_selected")
        Boolean thumbs_up_selected;
        @Expose
        @SerializedName("s_title")
        String title;
    }
}
