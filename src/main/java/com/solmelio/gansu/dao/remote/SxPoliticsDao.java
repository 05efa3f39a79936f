/*
 * Serves the message board features through one fixed host. Each method pairs an absolute govapi
 * URL with the shared apiConfig instead of using a relative path. Board content, leaders,
 * statistics, departments, types and the list are read by GET with the params map, while domain,
 * search, add, edit and delete use POST. Image upload is the only call that sends a file, using
 * POSTFILE. Each call is independent and returns the typed reply directly.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.request.ApiConfig;
import com.solmelio.gansu.common.net.request.ApiRequest;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.net.request.model.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class SxPoliticsDao extends BaseDao {

	public SxPoliticsDao(Context context, ApiConfig apiConfig) {
		super(context, apiConfig);
	}

	/**
	 * Sends the params map together with params.getFile() as a param named "file", using POSTFILE.
	 */
	public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/app/image/upload", apiConfig);
		RequestParam fileParam = apiRequest.createParam("file", params.getFile());
		return apiRequest.execute(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), fileParam);
	}

	/**
	 * Loads one board entry's content by GET, keyed by the params map.
	 */
	public GovDetailResponse fetchBoardContent(GovDetailParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradContent", apiConfig);
		return apiRequest.execute(GovDetailResponse.class, HttpMethod.GET, param.getMap());
	}

	/**
	 * Fetches the domain list by POST, unlike the other lookup calls here, which use GET.
	 */
	public BoardDomainResponse fetchBoardDomain(CommonParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", apiConfig);
		return apiRequest.execute(BoardDomainResponse.class, HttpMethod.POST, param.getMap());
	}

	/**
	 * Leaders, statistics, departments and types are each a GET carrying the common params map.
	 */
	public BoradLeaderResponse fetchBoardLeaders(CommonParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", apiConfig);
		return apiRequest.execute(BoradLeaderResponse.class, HttpMethod.GET, param.getMap());
	}

	public BoradStatisticsResponse fetchBoardStatistics(CommonParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/appMessageBoradStatistics", apiConfig);
		return apiRequest.execute(BoradStatisticsResponse.class, HttpMethod.GET, param.getMap());
	}

	public BoradDeptResponse fetchBoardDepts(CommonParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", apiConfig);
		return apiRequest.execute(BoradDeptResponse.class, HttpMethod.GET, param.getMap());
	}

	public BoardTypeResponse fetchBoardTypes(CommonParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoardType", apiConfig);
		return apiRequest.execute(BoardTypeResponse.class, HttpMethod.GET, param.getMap());
	}

	/**
	 * Edit and add take the same BoradEditParams and differ only in their endpoint.
	 */
	public CommonResponse editBoard(BoradEditParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/editAppMessageBorad", apiConfig);
		return apiRequest.execute(CommonResponse.class, HttpMethod.POST, param.getMap());
	}

	/**
	 * The plain list is a GET, while the search below POSTs its params.
	 */
	public BoradListResponse fetchBoardList(BoradListParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradList", apiConfig);
		return apiRequest.execute(BoradListResponse.class, HttpMethod.GET, param.getMap());
	}

	public BoradSerchResponse searchBoards(BoradSerchParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", apiConfig);
		return apiRequest.execute(BoradSerchResponse.class, HttpMethod.POST, param.getMap());
	}

	public CommonResponse addBoard(BoradEditParams param) {
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/addAppMessageBorad", apiConfig);
		return apiRequest.execute(CommonResponse.class, HttpMethod.POST, param.getMap());
	}

	public CommonResponse deleteBoard(GovDetailParams param) {
		// The id is appended with no separator, so id "42" yields a path ending in
		// "deleteAppMessageBorad42"; the params map is sent as well.
		ApiRequest apiRequest = new ApiRequest("https://portal.example/govapi/api/deleteAppMessageBorad" + param.getId(), apiConfig);
		return apiRequest.execute(CommonResponse.class, HttpMethod.POST, param.getMap());
	}
}
