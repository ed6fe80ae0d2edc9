/*
 * Builds matching AES/CBC/PKCS5Padding encrypt and decrypt ciphers from the key and IV that
 * SmartSpeakerCipher supplies, and turns received bytes into UTF-8 text; the Gson converter and
 * encryptCipher are only prepared here for other code to use.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import com.lge.media.lgsoundbar.connection.wifi.connect.crypto.SmartSpeakerCipher;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesMessageCipher {
    protected Gson converter;

    protected Cipher encryptCipher;
    protected Cipher decryptCipher;

    AesMessageCipher() {
        this.converter = new Gson();

        // If initialisation throws one of the caught exceptions, the stack trace is printed and
        // the cipher field being set and any after it stay null.
        initCiphers();
    }

    private void initCiphers() {
        try {
            SmartSpeakerCipher smartSpeakerCipher = new SmartSpeakerCipher();

            // One IvParameterSpec serves both ciphers, so encryption and decryption share the IV.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(smartSpeakerCipher.getIV().getBytes());

            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(smartSpeakerCipher.getKey().getBytes(), "AES"),
                    ivParameterSpec);

            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(smartSpeakerCipher.getKey().getBytes(), "AES"),
                    ivParameterSpec);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
    }

    protected String decrypt(byte[] data) {
        // Empty input never reaches the cipher and yields null; a non-empty array must be a whole
        // number of 16-byte blocks with valid padding, or null is returned too.
        if (data.length != 0) {
            try {
                return new String(decryptCipher.doFinal(data), StandardCharsets.UTF_8);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
