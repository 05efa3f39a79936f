/*
 * Adds three int fields that Gson fills from keys of the same names, each zero when its key is
 * missing.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class NewsVersionResponse extends CommonResponse {

    private int c;
    private int s;
    private int l;

    public int getC() {
        return c;
    }

    public int getS() {
        return s;
    }

    public int getL() {
        return l;
    }
}
