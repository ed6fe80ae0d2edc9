package com.lge.media.lgsoundbar.security;

/**
 * Gives LogUploader the log server's keys. They are kept as stored, in parts, and are passed on
 * joined; nothing here decodes them.
 */
public final class SecurityHelper {

    public static String getDecrypted(String[] parts) {
        return String.join("", parts);
    }
}
