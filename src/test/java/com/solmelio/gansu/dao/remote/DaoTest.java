/*
 * Robolectric tests drive MainDao and SxPoliticsDao against a server at BASE and check success
 * flags and parsed payloads. JUnit builds a fresh instance per test, so each test gets new DAOs
 * sharing one ApiConfig. The helpers fill CommonParams maps and unwrap the untyped data, where
 * Gson has turned JSON objects into maps, arrays into lists and numbers into Double. Calls such as
 * reportOpenApp change server state, so those assertions compare against a value read first.
 */
package com.solmelio.gansu.dao.remote;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.progress.ProgressHelper.Callbacks.ProgressListener;
import com.solmelio.gansu.common.net.request.ApiConfig;
import com.solmelio.gansu.common.net.request.ApiRequest;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.dao.core.AppContext;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Ends in a slash because ApiRequest appends relative paths to the base as plain text.
     */
    private static final String BASE = "https://portal.example/";
    private final ApiConfig config = new ApiConfig(BASE);
    private final MainDao dao = new MainDao(RuntimeEnvironment.getApplication(), config);
    private final SxPoliticsDao boardDao = new SxPoliticsDao(RuntimeEnvironment.getApplication(), config);
    private String progress;
    /**
     * Keeps only the latest callback as read/total done, so checking it after a download tests the
     * final call, e.g. 79/79 true.
     */
    private final ProgressListener listener = (read, total, done) -> progress = read + "/" + total + " " + done;

    /**
     * Gives each test a fresh directory for downloaded files and removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Mutates and returns the same params, so calls nest and a reused object keeps every field
     * added before, which the edit test relies on.
     */
    private static <T extends CommonParams> T with(T params, String key, String value) {
        params.getMap().put(key, value);
        return params;
    }

    /**
     * Asserts success first, so a failed call stops here with a clear assertion failure rather
     * than a cast error or a null map.
     */
    private static Object data(CommonResponse response, String key) {
        assertTrue(response.is_success());
        return ((Map<?, ?>) response.getData()).get(key);
    }

    /**
     * No success check: a failed call has null data, and using the returned list then throws
     * NullPointerException.
     */
    private static List<?> list(CommonResponse response) {
        return (List<?>) response.getData();
    }

    /**
     * The cast means an id that came back as a JSON number, and so as a Double, would fail here.
     */
    private static GovDetailParams id(Object id) {
        GovDetailParams params = new GovDetailParams();
        params.setId((String) id);
        return params;
    }

    /**
     * Absolute JSON URLs bypass the base; seconds is compared with 3.0 because Gson reads untyped
     * numbers as Double.
     */
    @Test
    public void updateAndSplashJsonFailWhenMissing() {
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl(BASE + "json/version.json");
        assertEquals("1.5.0", data(dao.fetchVersionUpdate(version), "versionName"));
        version.setJsonUrl(BASE + "json/missing.json");
        assertFalse(dao.fetchVersionUpdate(version).is_success());
        RequestSplashADParam splash = new RequestSplashADParam();
        splash.setJsonUrl(BASE + "json/splash.json");
        assertEquals(3.0, data(dao.fetchSplashAd(splash), "seconds"));
    }

    /**
     * One JSON path serves both the top-level and the child list; runType.json parses but lacks
     * the id the test name requires, so the list fails.
     */
    @Test
    public void channelsFromAJsonPathNeedAnId() {
        ChannelListParams params = new ChannelListParams();
        params.setJsonPath("json/channel.json");
        assertEquals(1, dao.fetchChannelList(params).getList().size());
        assertEquals(1, dao.fetchChildChannelList(params).getList().size());
        params.setJsonPath("json/runType.json");
        assertFalse(dao.fetchChannelList(params).is_success());
    }

    /**
     * Trailing slashes and an empty URL still succeed, the empty one bringing 100 bytes; a null
     * URL or a missing file fails and leaves no file. downloadFiles stops at its first failure, so
     * splash.png exists only once both URLs succeed.
     */
    @Test
    public void downloadsLeaveNoFileOnFailureAndStopAtTheFirst() {
        String path = folder.getRoot() + "/logo.png";
        assertTrue(dao.downloadFile(path, BASE + "files/logo.png/", listener));
        assertEquals("79/79 true", progress);
        assertTrue(dao.downloadFile(path, "", listener));
        assertEquals("100/100 true", progress);
        assertFalse(dao.downloadFile(path + "2", null, listener));
        assertFalse(dao.downloadFile(path + "2", BASE + "files/none.png", null));
        assertFalse(new File(path + "2").exists());

        String dir = folder.getRoot().getPath();
        assertFalse(dao.downloadFiles(dir, Arrays.asList(BASE + "files/none.png", BASE + "files/splash.png"), null));
        assertFalse(new File(dir, "splash.png").exists());
        assertTrue(dao.downloadFiles(dir, Arrays.asList(BASE + "files/logo.png", BASE + "files/splash.png/"), null));
        assertTrue(new File(dir, "splash.png").exists());
    }

    /**
     * Only AppContext's config changes while dao keeps its own, so the changed result shows
     * fetchRunType reads AppContext. Site info gives id 62 for either flag, and news version fails
     * on runType.json.
     */
    @Test
    public void runTypeSiteInfoAndNewsVersion() {
        AppContext.getInstance().setConfig(config);
        assertTrue(dao.fetchRunType().is_success());
        AppContext.getInstance().setConfig(new ApiConfig(BASE + "low/"));
        assertFalse(dao.fetchRunType().is_success());
        assertEquals("62", dao.fetchSiteInfo(true).getId());
        assertEquals("62", dao.fetchSiteInfo(false).getId());
        NewsVersionParams params = new NewsVersionParams();
        params.setJsonPath("json/newsVersion.json");
        assertEquals(3, dao.fetchNewsVersion(params).getC());
        params.setJsonPath("json/runType.json");
        assertFalse(dao.fetchNewsVersion(params).is_success());
    }

    /**
     * Unknown channel code sports and id 99 report failure rather than an empty result, while the
     * news child list comes back with children null.
     */
    @Test
    public void channelsFromTheApiFailForAnUnknownCodeOrId() {
        assertEquals(2, dao.fetchChannelList(new ChannelListParams()).getList().size());
        ChannelListResult children = dao.fetchChildChannelList(with(new ChannelListParams(), "code", "news"));
        assertEquals(1, children.getList().size());
        assertNull(children.getChildren());
        assertFalse(dao.fetchChildChannelList(with(new ChannelListParams(), "code", "sports")).is_success());
        assertEquals("Local news", data(dao.fetchChannelInfo(with(new ChannelInfoParams(), "id", "11")), "name"));
        assertFalse(dao.fetchChannelInfo(with(new ChannelInfoParams(), "id", "99")).is_success());
    }

    /**
     * A null context is accepted; the call fails only because the base points at a path the server
     * lacks.
     */
    @Test
    public void appConfigFailsOnAPathTheServerLacks() {
        assertEquals("red", data(dao.fetchAppConfig(), "theme"));
        assertFalse(new MainDao(null, new ApiConfig(BASE + "none/")).fetchAppConfig().is_success());
    }

    /**
     * Personal points compare with 15.0 since data holds a Double; the open count is read first,
     * so each report must add exactly one whatever earlier runs did.
     */
    @Test
    public void subscribeMemberPointsAndOpenApp() {
        assertTrue(list(dao.subscribe(with(new CommonParams(), "channelId", "2"))).contains("2"));
        assertEquals(2, list(dao.fetchIntegralDetail(with(new IntegralDetailParams(), "userId", "u1"))).size());
        assertEquals(15.0, dao.fetchPersonalIntegral(with(new PersonalIntegralParams(), "userId", "u1")).getData());
        assertEquals(2, list(dao.fetchIntegralRule(new IntegralRuleParams())).size());
        double opens = (Double) dao.reportOpenApp(new OpenAppParams()).getData();
        assertEquals(opens + 1, dao.reportOpenApp(new OpenAppParams()).getData());
    }

    /**
     * The file path is relative to the working directory; the returned URL is absolute, so
     * ApiRequest uses it without the base.
     */
    @Test
    public void uploadedImageIsServedAtTheUrlThatComesBack() {
        BoradUpLoadParams params = new BoradUpLoadParams();
        params.setFile(new File("stubs/www/json/runType.json"));
        String url = (String) boardDao.uploadImage(params).getData();
        assertTrue(new ApiRequest(url, config).execute("", HttpMethod.GET).contains("high"));
    }

    /**
     * The list size is widened to double because the statistics total arrives as a Double, and
     * object equality would not match an Integer.
     */
    @Test
    public void boardContentLookupsAndStatistics() {
        assertEquals("Road repair", data(boardDao.fetchBoardContent(id("1")), "title"));
        CommonParams params = new CommonParams();
        assertEquals(2, list(boardDao.fetchBoardDomain(params)).size());
        assertEquals(1, list(boardDao.fetchBoardLeaders(params)).size());
        assertEquals(1, list(boardDao.fetchBoardDepts(params)).size());
        assertEquals(2, list(boardDao.fetchBoardTypes(params)).size());
        double total = list(boardDao.fetchBoardList(new BoradListParams())).size();
        assertEquals(total, data(boardDao.fetchBoardStatistics(params), "total"));
    }

    /**
     * params accumulates fields: add fails with content only and succeeds once title is added, and
     * the final edit still carries the deleted id, so it must fail like the second delete.
     */
    @Test
    public void addEditAndDeleteFailWithoutTitleOrForAnUnknownId() {
        BoradEditParams params = with(new BoradEditParams(), "content", "No light");
        assertFalse(boardDao.addBoard(params).is_success());
        Object id = data(boardDao.addBoard(with(params, "title", "Streetlights")), "id");
        assertEquals("No light", data(boardDao.fetchBoardContent(id(id)), "content"));
        assertTrue(boardDao.editBoard(with(with(params, "id", (String) id), "title", "Dark")).is_success());
        assertEquals("Dark", data(boardDao.fetchBoardContent(id(id)), "title"));
        assertTrue(boardDao.deleteBoard(id(id)).is_success());
        assertFalse(boardDao.fetchBoardContent(id(id)).is_success());
        assertFalse(boardDao.deleteBoard(id(id)).is_success());
        assertFalse(boardDao.editBoard(params).is_success());
    }

    /**
     * Lists compare by content, so the search must return exactly the second listed message and
     * nothing else.
     */
    @Test
    public void searchFindsTheListedMessagesThatHoldTheKeyword() {
        Object bus = list(boardDao.fetchBoardList(new BoradListParams())).get(1);
        Object found = list(boardDao.searchBoards(with(new BoradSerchParams(), "keyword", "night bus")));
        assertEquals(Arrays.asList(bus), found);
    }
}
