/*
 * setId keeps the id in a field and also puts it in the map under the key id, where request fields
 * are read.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        getMap().put("id", id);
    }
}
