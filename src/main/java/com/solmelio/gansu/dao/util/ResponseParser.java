/*
 * Parses JSON text into a chosen response type and marks it successful; on any runtime failure it
 * returns the caller's empty instance, whose flag stays false. Gson builds the empty instance's
 * runtime class, so each public method gets its own type back.
 */
package com.solmelio.gansu.dao.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String text) {
        return parse(text, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String text) {
        return parse(text, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String text, T empty) {
        try {
            // Text that is not a JSON object throws here, e.g. an empty string or a top-level
            // array, and lands in the catch.
            T result = (T) new Gson().fromJson(JsonParser.parseString(text).getAsJsonObject(), empty.getClass());
            result.set_success(true);
            return result;
        } catch (RuntimeException e) {
            return empty;
        }
    }
}
