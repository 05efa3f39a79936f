/*
 * Adds nothing to CommonParams; request fields such as id go in its map.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelInfoParams extends CommonParams {
}
