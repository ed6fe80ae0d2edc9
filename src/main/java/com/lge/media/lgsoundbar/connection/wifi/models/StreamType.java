/*
 * Maps a stream type index from 0 to 5 to a title and an icon. fromStreamTypeIndex falls back to
 * DEFAULT for any other index, and several types reuse the default icon.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

import com.lge.media.lgsoundbar.R;

public enum StreamType {
    DEFAULT(0, R.string.mush_func_wifi, R.drawable.ic_streamtype_default),
    C4A(1, R.string.wifi_streamtype_type_airplay, R.drawable.ic_streamtype_c4a),
    ALEXA(2, R.string.wifi_streamtype_type_alexa, R.drawable.ic_streamtype_default),
    AIRPLAY2(3, R.string.wifi_streamtype_type_airplay2, R.drawable.ic_streamtype_airplay2),
    SPOTIFY(4, R.string.wifi_streamtype_type_spotify, R.drawable.ic_streamtype_default),
    TIDAL(5, R.string.wifi_streamtype_type_tidal, R.drawable.ic_streamtype_default);

    private final int streamTypeIndex;
    private final int titleRes;
    private final int iconRes;

    /**
     * 3 gives AIRPLAY2, while 9 or -1 gives DEFAULT.
     */
    public static StreamType fromStreamTypeIndex(int type) {
        for (StreamType uSBAudioPlayerType : values()) {
            if (uSBAudioPlayerType.getStreamTypeIndex() == type) {
                return uSBAudioPlayerType;
            }
        }
        return DEFAULT;
    }

    StreamType(int streamTypeIndex, int titleRes, int iconRes) {
        this.streamTypeIndex = streamTypeIndex;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public int getStreamTypeIndex() {
        return this.streamTypeIndex;
    }

    public int getTitleRes() {
        return this.titleRes;
    }
}
