package com.fx.res;

/**
 * Stand-in for the app's string decoder. The strings in the code stay hidden: this returns each
 * text unchanged and decodes nothing.
 */
public class StringDecoder {

    public static String decode(String text, String key) {
        return text;
    }
}
