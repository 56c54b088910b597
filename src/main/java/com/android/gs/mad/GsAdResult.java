package com.android.gs.mad;

/**
 * The outcome of an ad that is reported.
 */
public enum GsAdResult {
    SHOW,
    CLICK,
    FAIL
}
