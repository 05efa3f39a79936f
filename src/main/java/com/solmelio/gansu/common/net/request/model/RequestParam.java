/*
 * Immutable name-value pair; ApiRequest uploads File values, and download looks for the names file
 * and callback.
 */
package com.solmelio.gansu.common.net.request.model;

public class RequestParam {

    private final String name;
    private final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
