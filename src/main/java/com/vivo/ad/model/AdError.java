package com.vivo.ad.model;

/**
 * Why no ad could be shown.
 */
public class AdError {

    private String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
