/*
 * Gives subclasses a context and an ApiConfig through protected fields, both set once in the
 * constructor.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.request.ApiConfig;

public class BaseDao {

    protected Context context;
    protected ApiConfig apiConfig;

    public BaseDao(Context context, ApiConfig apiConfig) {
        this.context = context;
        this.apiConfig = apiConfig;
    }
}
