package com.vivo.mobilead.request;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request that HttpRequest sends: its type (1 sends parameters in the URL, 2 in the body), URL
 * and config. Subclasses give the parameters and turn the response into a result.
 */
public abstract class AbstractRequest {

    private final int type;
    private final String url;
    protected final RequestConfig config;

    public AbstractRequest(int type, String url, RequestConfig config) {
        this.type = type;
        this.url = url;
        this.config = config;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    /**
     * The parameters sent in the body; none by default.
     */
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * The charset name the body is written in.
     */
    public String getContentType() {
        return StandardCharsets.UTF_8.name();
    }

    public abstract Object parse(Response response) throws RequestException;
}
