/*
 * Process-wide singleton holding the current ApiConfig; it is null until setConfig runs, and each
 * later call replaces it for every reader.
 */
package com.solmelio.gansu.dao.core;

import com.solmelio.gansu.common.net.request.ApiConfig;

public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private ApiConfig config;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public ApiConfig getConfig() {
        return config;
    }

    public void setConfig(ApiConfig config) {
        this.config = config;
    }
}
