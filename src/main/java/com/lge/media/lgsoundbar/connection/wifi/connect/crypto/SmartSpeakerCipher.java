package com.lge.media.lgsoundbar.connection.wifi.connect.crypto;

public class SmartSpeakerCipher {

    // Loads the 'native-lib' library that provides the key and IV.
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * If the native library is missing, loading this class fails with an error.
     */
    public native String getKey();

    public native String getIV();

}
