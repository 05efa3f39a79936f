/*
 * Adds no fields; ResponseParser.parseVersionUpdate builds it from JSON text.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class VersionUpdateResult extends CommonResponse {
}
