/*
 * Holds the base URL used for relative paths and one OkHttpClient, created with the config, that
 * all its requests share.
 */
package com.solmelio.gansu.common.net.request;

import okhttp3.OkHttpClient;

public class ApiConfig {

    private final String baseUrl;
    final OkHttpClient client = new OkHttpClient();

    public ApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
