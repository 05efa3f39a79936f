/*
 * Chooses the body ApiRequest.execute sends: query string for GET, multipart for POSTFILE, a form
 * otherwise.
 */
package com.solmelio.gansu.common.net.request.model;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
