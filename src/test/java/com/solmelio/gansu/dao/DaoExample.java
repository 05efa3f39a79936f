/*
 * Smoke run with no assertions: it wires one ApiConfig into AppContext and into two DAOs, then
 * prints the channel list and the board messages.
 */
package com.solmelio.gansu.dao;

import com.solmelio.gansu.common.net.request.ApiConfig;
import com.solmelio.gansu.dao.core.AppContext;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.remote.MainDao;
import com.solmelio.gansu.dao.remote.SxPoliticsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoExample {

    @Test
    public void run() {
        ApiConfig config = new ApiConfig("https://portal.example/");
        // AppContext is set as well because DaoTest shows some DAO calls read their config from it
        // rather than from the constructor argument.
        AppContext.getInstance().setConfig(config);
        MainDao mainDao = new MainDao(RuntimeEnvironment.getApplication(), config);
        // A failed call still returns a result object, so a missing list prints as null instead of
        // throwing.
        System.out.println("channels: " + mainDao.fetchChannelList(new ChannelListParams()).getList());
        SxPoliticsDao boardDao = new SxPoliticsDao(RuntimeEnvironment.getApplication(), config);
        System.out.println("messages: " + boardDao.fetchBoardList(new BoradListParams()).getData());
    }
}
