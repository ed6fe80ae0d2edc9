// Stand-in for libnative-lib, the absent native library behind SmartSpeakerCipher's getKey() and getIV(): a
// Robolectric shadow, registered for every run in src/test/resources/robolectric.properties, that answers a key
// and IV of its own (not the product's). The stand-in Wi-Fi sound bar encrypts with the same KEY and IV.
package shadows;

import com.lge.media.lgsoundbar.connection.wifi.connect.crypto.SmartSpeakerCipher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SmartSpeakerCipher.class)
public class ShadowSmartSpeakerCipher {

    /** AES-128 key, 16 ASCII bytes as AesMessageCipher takes them (getBytes()). */
    public static final String KEY = "stand-in-aes-key";

    /** CBC IV, 16 ASCII bytes. */
    public static final String IV = "stand-in-aes-iv!";

    /** Replaces System.loadLibrary("native-lib"): the values come from here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String getKey() {
        return KEY;
    }

    @Implementation
    protected String getIV() {
        return IV;
    }
}
