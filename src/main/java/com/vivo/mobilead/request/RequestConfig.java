package com.vivo.mobilead.request;

/**
 * The settings a request is made with.
 */
public class RequestConfig {
}
