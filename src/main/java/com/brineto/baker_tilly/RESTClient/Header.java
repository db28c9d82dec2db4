package com.brineto.baker_tilly.RESTClient;

/**
 * One request header; BakerTillyRestClient adds it as key: value.
 */
public class Header {
    public final String key;
    public final String value;

    public Header(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
