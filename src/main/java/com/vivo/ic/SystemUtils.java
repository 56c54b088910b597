package com.vivo.ic;

import android.os.Build;

/**
 * Reads the system's build properties.
 */
public class SystemUtils {

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
