package com.vivo.ic.web;

/**
 * The settings that a host app passes on to the page's bridge.
 */
public class WebConfig {
}
