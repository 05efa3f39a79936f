/*
 * Adds a runType string read from the JSON key of that name, null when it is absent.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RunTypeJsonResponse extends CommonResponse {

    private String runType;

    public String getRunType() {
        return runType;
    }
}
