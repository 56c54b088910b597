package com.vivo.mobilead.request;

/**
 * The shared base of the request layer's classes.
 */
public abstract class BaseNetwork {
}
