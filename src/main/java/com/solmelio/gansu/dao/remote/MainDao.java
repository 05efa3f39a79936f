/*
 * Wraps the app's main backend calls. Each method builds one ApiRequest from an endpoint and the
 * apiConfig kept by BaseDao, runs it, and returns the typed result directly. Relative paths reach
 * the config, member, integral and operation services. Static JSON documents are fetched by GET
 * from a URL that the caller or AppContext supplies, and for several of them the code sets the
 * success flag itself from the content. Downloads pass the target File and a progress listener to
 * the request as named params, and methods share no state beyond apiConfig.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.progress.ProgressHelper.Callbacks.ProgressListener;
import com.solmelio.gansu.common.net.request.ApiConfig;
import com.solmelio.gansu.common.net.request.ApiRequest;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.net.request.model.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.core.AppContext;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.NewsVersionParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.NewsVersionResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.RunTypeJsonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.util.ResponseParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, ApiConfig apiConfig) {
        super(context, apiConfig);
    }

    /**
     * Runs a GET on the caller's full JSON URL and hands the raw string reply, rather than a
     * mapped class, to ResponseParser, which builds the result.
     */
    public VersionUpdateResult fetchVersionUpdate(VersionUpdateParams param) {

        ApiRequest apiRequest = new ApiRequest(param.getJsonUrl(), apiConfig);
        String response = apiRequest.execute("", HttpMethod.GET);
        return ResponseParser.parseVersionUpdate(response);
    }

    /**
     * Reads the channel list from a static JSON path when the params carry one; otherwise it POSTs
     * the params to the channel API.
     */
    public ChannelListResult fetchChannelList(ChannelListParams param) {

        ChannelListResult result;
        if (!TextUtils.isEmpty(param.getJsonPath())) {

            ApiRequest apiRequest = new ApiRequest(param.getJsonPath(), apiConfig);
            result = apiRequest.execute(ChannelListResult.class, HttpMethod.GET, null);
            // Success here comes from content alone: a non-empty id marks the result valid, and an
            // empty or absent id marks it failed.
            result.set_success(!TextUtils.isEmpty(result.getId()));
        } else {

            ApiRequest apiRequest = new ApiRequest("configapi/api/config/channel/getChannelList", apiConfig);
            result = apiRequest.execute(ChannelListResult.class, HttpMethod.POST, param.getMap());
        }
        return result;
    }

    public AppConfigBean fetchAppConfig() {
        ApiRequest apiRequest = new ApiRequest("configapi/api/config/appTpl/getClienttplData", apiConfig);
        // A fresh CommonParams supplies the body, so fetching the app config needs no input from
        // the caller.
        return apiRequest.execute(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    /**
     * Follows the same raw-string-then-ResponseParser path as the version check, on the caller's
     * splash ad JSON URL.
     */
    public SplashADResult fetchSplashAd(RequestSplashADParam param) {

        ApiRequest apiRequest = new ApiRequest(param.getJsonUrl(), apiConfig);
        String response = apiRequest.execute("", HttpMethod.GET);
        return ResponseParser.parseSplashAd(response);
    }

    public RunTypeJsonResponse fetchRunType() {
        // The URL is the AppContext base URL with a fixed file name appended, so the base URL has
        // to end in a slash for the two to join into a valid path.
        String jsonUrl = AppContext.getInstance().getConfig().getBaseUrl() + "json/runType.json";
        ApiRequest apiRequest = new ApiRequest(jsonUrl, apiConfig);
        RunTypeJsonResponse response = apiRequest.execute(RunTypeJsonResponse.class, HttpMethod.GET, null);
        // Success means the run type equals "high", ignoring case: "HIGH" gives true, while "low"
        // or a null run type gives false.
        response._success = "high".equalsIgnoreCase(response.getRunType());
        return response;
    }

    /**
     * Fetches one URL into localPath and returns true on success. Null arguments, a non-zero
     * download code or any exception give false, and an exception's message is logged.
     */
    public boolean downloadFile(String localPath, String url, ProgressListener progressListener) {

        boolean result;
        try {
            if (localPath == null || url == null) {
                return false;
            }
            File localFile = new File(localPath);
            // An existing file counts as fully downloaded
            if (localFile.exists()) {
                // When a listener is given, it still gets one finished 100-of-100 report, even
                // though nothing is fetched.
                if (progressListener != null) {
                    progressListener.onProgress(100L, 100L, true);
                }
                return true;
            }
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            ApiRequest apiRequest = new ApiRequest(url, apiConfig);
            // The target file and the progress listener travel as params named "file" and
            // "callback" rather than as arguments; the listener may be null here.
            RequestParam fileParam = apiRequest.createParam("file", localFile);
            RequestParam callbackParam = apiRequest.createParam("callback", progressListener);
            // Only a return code of 0 from download counts as success.
            result = apiRequest.download("", HttpMethod.DOWNLOAD, fileParam, callbackParam) == 0;

        } catch (Exception e) {
            result = false;
            LogUtil.error("MainDao " + e.getMessage());
        }
        return result;
    }

    /**
     * Downloads each URL in order into localParentPath and stops with false at the first failure.
     * A null or empty list also returns false, so true means every file was fetched or already
     * existed.
     */
    public boolean downloadFiles(String localParentPath, List<String> downloadList, ProgressListener progressListener) {
        boolean result = false;
        if (downloadList != null && !downloadList.isEmpty()) {
            for (String url : downloadList) {
                // The name keeps its leading slash: ".../img/a.png" gives "/a.png", so parent
                // "/data/x" yields "/data/x/a.png"; File drops a trailing slash.
                String localFileName = url.substring(url.lastIndexOf("/", url.length() - 2));
                // The name above is found by searching back from length - 2, which skips a final
                // slash: "h/img/a/" gives "/a/", not "/".
                String localPath = localParentPath + localFileName;
                result = downloadFile(localPath, url, progressListener);
                if (!result) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * POSTs the params to look up one channel's details.
     */
    public ChannelInfoResponse fetchChannelInfo(ChannelInfoParams param) {
        ApiRequest apiRequest = new ApiRequest("configapi/api/config/channel/getChannelById", apiConfig);
        return apiRequest.execute(ChannelInfoResponse.class, HttpMethod.POST, param.getMap());
    }

    /**
     * Mirrors fetchChannelList with the branches swapped: the API is used when no JSON path is
     * set.
     */
    public ChannelListResult fetchChildChannelList(ChannelListParams param) {

        ChannelListResult result;
        if (TextUtils.isEmpty(param.getJsonPath())) {
            ApiRequest apiRequest = new ApiRequest("configapi/api/config/channel/getChildChannelListByCode", apiConfig);
            result = apiRequest.execute(ChannelListResult.class, HttpMethod.POST, param.getMap());
            // Children found in the API reply are moved into list and then cleared, so callers
            // read list whichever source answered.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
        } else {

            ApiRequest apiRequest = new ApiRequest(param.getJsonPath(), apiConfig);
            result = apiRequest.execute(ChannelListResult.class, HttpMethod.GET, null);
            // As in fetchChannelList, a non-empty id is the only success test for the static file.
            result.set_success(!TextUtils.isEmpty(result.getId()));
        }

        return result;
    }

    /**
     * fromJsonUrl chooses a fixed static site document over the site API. The static path marks
     * success by a non-empty id, while the API path is a GET that sends the common params.
     */
    public RequestSiteInfoResult fetchSiteInfo(boolean fromJsonUrl) {

        RequestSiteInfoResult result;
        if (fromJsonUrl) {
            String jsonUrl = "https://portal.example/json/config/site.sitejson";
            ApiRequest apiRequest = new ApiRequest(jsonUrl, apiConfig);
            result = apiRequest.execute(RequestSiteInfoResult.class, HttpMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
        } else {

            ApiRequest apiRequest = new ApiRequest("configapi/api/config/site/getSiteInfo", apiConfig);
            result = apiRequest.execute(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
        return result;
    }

    /**
     * POSTs the given params to the member subscribe endpoint.
     */
    public CommonResponse subscribe(CommonParams param) {
        ApiRequest apiRequest = new ApiRequest("memberapi/api/member/subscribe", apiConfig);
        return apiRequest.execute(CommonResponse.class, HttpMethod.POST, param.getMap());
    }

    /**
     * Each of the three integral calls POSTs its params map to an integral service path and
     * returns the typed reply.
     */
    public IntegralDetailBaseResponse fetchIntegralDetail(IntegralDetailParams param) {
        ApiRequest apiRequest = new ApiRequest("integralapi/api/integral/detail/list", apiConfig);
        return apiRequest.execute(IntegralDetailBaseResponse.class, HttpMethod.POST, param.getMap());
    }

    public PersonalIntegralResponse fetchPersonalIntegral(PersonalIntegralParams param) {
        ApiRequest apiRequest = new ApiRequest("integralapi/api/integral/user/query", apiConfig);
        return apiRequest.execute(PersonalIntegralResponse.class, HttpMethod.POST, param.getMap());
    }

    public IntegralRuleResponse fetchIntegralRule(IntegralRuleParams param) {
        ApiRequest apiRequest = new ApiRequest("integralapi/api/integral/rule/display", apiConfig);
        return apiRequest.execute(IntegralRuleResponse.class, HttpMethod.POST, param.getMap());
    }

    /**
     * Reports an app open with a GET that carries the params map, unlike the POST calls around it.
     */
    public CommonResponse reportOpenApp(OpenAppParams param) {
        ApiRequest apiRequest = new ApiRequest("operationapi/api/operation/statistics/openApp", apiConfig);
        return apiRequest.execute(CommonResponse.class, HttpMethod.GET, param.getMap());
    }

    /**
     * Unlike the channel calls, this has no API fallback: the JSON path is always used.
     */
    public NewsVersionResponse fetchNewsVersion(NewsVersionParams param) {

        ApiRequest apiRequest = new ApiRequest(param.getJsonPath(), apiConfig);
        NewsVersionResponse response = apiRequest.execute(NewsVersionResponse.class, HttpMethod.GET, null);
        // Success is true when any of the three values is non-zero, so C=0, S=0, L=3 gives true
        // and all zeros give false.
        response.set_success(response.getC() != 0 || response.getS() != 0 || response.getL() != 0);
        return response;
    }
}
