// Stand-in for the Android Keystore, which Robolectric lacks (KeyStore "AndroidKeyStore" is not found, so
// androidx.security's MasterKey and Tink's AndroidKeysetManager behind EncryptedFile and
// EncryptedSharedPreferences fail): a Robolectric shadow of androidx.security.crypto.MasterKeys, registered in
// src/test/resources/robolectric.properties, that installs before the first master key a JCA provider named
// "AndroidKeyStore" holding AES keys in memory (KeyGenerator "AES" made from a KeyGenParameterSpec, KeyStore
// "AndroidKeyStore" that finds them by alias), then lets MasterKeys.getOrCreate run as written.
package shadows;

import android.security.keystore.KeyGenParameterSpec;

import androidx.security.crypto.MasterKeys;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(MasterKeys.class)
public class ShadowMasterKeys {

    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    @Implementation
    protected static String getOrCreate(KeyGenParameterSpec spec) throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new KeystoreProvider());
        }
        return reflector(MasterKeysReflector.class).getOrCreate(spec);
    }

    @ForType(MasterKeys.class)
    interface MasterKeysReflector {
        @Static
        @Direct
        String getOrCreate(KeyGenParameterSpec spec);
    }

    static class KeystoreProvider extends Provider {
        KeystoreProvider() {
            super("AndroidKeyStore", "1.0", "Robolectric stand-in for the Android Keystore");
            put("KeyStore.AndroidKeyStore", KeystoreSpi.class.getName());
            put("KeyGenerator.AES", AesGenerator.class.getName());
        }
    }

    /** Makes a random AES key of the spec's size and keeps it under the spec's alias. */
    public static class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
            if (random != null) this.random = random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[spec.getKeySize() / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /** The keys made so far, by alias; nothing is written anywhere. */
    public static class KeystoreSpi extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }
    }
}
