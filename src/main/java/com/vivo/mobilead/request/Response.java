package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * A server's answer: the body and the first value of each header.
 */
public class Response {

    public final InputStream inputStream;
    public final Map<String, String> headers;

    public Response(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}
