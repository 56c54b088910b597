package com.vivo.mobilead.request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request with a SHA-256 digest.
 */
public class RequestSigner {

    /**
     * The hex digest of the method, the URL without its query and the parameters sorted by name.
     */
    public static String sign(String method, String url, Map<String, String> params) throws NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder(method).append('&').append(url.split("\\?")[0]);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
