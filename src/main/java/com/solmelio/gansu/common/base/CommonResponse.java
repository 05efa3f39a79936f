/*
 * Base of every response: a success flag, false unless parsed or set, plus an untyped data
 * payload.
 */
package com.solmelio.gansu.common.base;

public class CommonResponse {

    public boolean _success;
    private Object data;

    public boolean is_success() {
        return _success;
    }

    public void set_success(boolean _success) {
        this._success = _success;
    }

    public Object getData() {
        return data;
    }
}
