package com.vivo.ic;

import android.content.Context;

/**
 * Holds the application context for the library's parts that have none of their own.
 */
public class BaseLib {

    private static Context context;

    public static void init(Context context) {
        BaseLib.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
