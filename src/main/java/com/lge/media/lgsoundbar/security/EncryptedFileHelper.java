/*
 * Exposes one shared instance; the private constructor blocks creating others.
 */
package com.lge.media.lgsoundbar.security;

public final class EncryptedFileHelper {

    public static final EncryptedFileHelper INSTANCE = new EncryptedFileHelper();

    private EncryptedFileHelper() {
    }
}
