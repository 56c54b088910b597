package com.vivo.mobilead.util;

/**
 * Stand-in for the device's advertising-identifier service, which this module does not hold:
 * there is no identifier here, so requests go without it.
 */
public class IdentifierProvider {

    private static final IdentifierProvider instance = new IdentifierProvider();

    public static IdentifierProvider getInstance() {
        return instance;
    }

    public String getIdentifier() {
        return null;
    }
}
