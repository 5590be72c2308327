package com.brirobex.basic.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of a password before it is sent: lowercase hex of MD5 over its UTF-8 bytes.
 */
public class PasswordEncryptor {

    public static String encrypt(String password) throws NoSuchAlgorithmException {
        if (password == null) {
            throw new IllegalArgumentException("password is null");
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(password.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
