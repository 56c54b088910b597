package com.vivo.mobilead.request;

/**
 * A request's failure: 101 not sent or not answered with 200, 102 no usable data, 103 no
 * response, 104 not JSON, or the server's own code.
 */
public class RequestException extends Exception {

    private final int code;

    public RequestException(int code) {
        this(code, null);
    }

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
