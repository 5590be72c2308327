/*
 * Sends six search requests: history, hot top, suggestions, query results, history clearing, and
 * hot search with recommendations. Each builds its own param object from the Context plus either a
 * fixed limit field or the caller's values, then passes it to sendRequestDirect with a fixed id.
 * The listener is set once, at construction through create, and no request method changes it. The
 * device id read at that point is shared by the history, result and clear requests, and release
 * drops it, so a released instance should be replaced rather than reused.
 */
package com.brirobex.live.webapi.api;

import android.content.Context;

import com.brirobex.basic.device.DeviceInfo;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.SearchClearParam;
import com.brirobex.live.webapi.param.SearchHistoryParam;
import com.brirobex.live.webapi.param.SearchHotParam;
import com.brirobex.live.webapi.param.SearchInputParam;
import com.brirobex.live.webapi.param.SearchRecommendParam;
import com.brirobex.live.webapi.param.SearchResultParam;
import com.brirobex.live.webapi.response.CommonResponse;
import com.brirobex.live.webapi.response.SearchHistoryResponse;
import com.brirobex.live.webapi.response.SearchInfoResponse;
import com.brirobex.live.webapi.response.SearchResultResponse;

/**
 * 搜索接口
 */
public class SearchApi extends BaseRequest {

    private static SearchApi instance;

    /**
     * 搜索历史长度
     */
    private final int historyLimit = 8;
    /**
     * 热门搜索长度
     */
    private final int hotLimit = 8;
    /**
     * 搜索联想词长度
     */
    private final int suggestLimit = 30;
    /**
     * 搜索结果长度
     */
    private final int resultLimit = 20;

    private final String historyPath = "/mobile/search/history";
    private final String hotTopPath = "/mobile/search/hotTop";
    private final String suggestPath = "/mobile/search/suggest";
    private final String selectQueryWordPath = "/mobile/search/selectQueryWord";
    private final String clearHistoryPath = "/mobile/search/clearHistory";
    private final String hotSearchPath = "/mobile/search/hotSearch";


    private String deviceId;

    /**
     * Leaves both listener and deviceId unset; inside this class only create reaches the other
     * constructor.
     */
    private SearchApi() {
    }

    private SearchApi(Context context, OnDataLoadListener listener) {
        this.listener = listener;
        // Read once here; getHistory, selectQueryWord and clearHistory all reuse this value
        // instead of asking the device again.
        deviceId = new DeviceInfo(context).getDeviceId().toString();
    }

    public static SearchApi create(Context context, OnDataLoadListener listener) {
        return new SearchApi(context, listener);
    }

    /**
     * 取得搜索历史
     */
    public int getHistory(Context context) {
        SearchHistoryParam param = new SearchHistoryParam(context, deviceId, historyLimit);
        return sendRequestDirect(1002,
                buildApiUrl(historyPath),
                SearchHistoryResponse.class, param, this);
    }

    /**
     * 取得热门搜索
     */
    public int getHotTop(Context context) {
        SearchHotParam param = new SearchHotParam(context, hotLimit);
        return sendRequestDirect(1003,
                buildApiUrl(hotTopPath),
                SearchInfoResponse.class, param, this);
    }

    /**
     * 取得搜索联想
     */
    public int getSuggest(Context context, String input) {
        // The suggestion count is fixed at suggestLimit (30), and the input string is passed on as
        // given, with no trimming or null check here.
        SearchInputParam param = new SearchInputParam(context, input, suggestLimit);
        return sendRequestDirect(1004,
                buildApiUrl(suggestPath),
                SearchInfoResponse.class, param, this);
    }

    /**
     * 取得搜索结果
     */
    public int selectQueryWord(Context context, String word, int page_type) {
        // The fixed resultLimit of 20 and the caller's page_type both go into the param alongside
        // the shared device id.
        SearchResultParam param = new SearchResultParam(context, deviceId, word, resultLimit, page_type);
        return sendRequestDirect(1005,
                buildApiUrl(selectQueryWordPath),
                SearchResultResponse.class, param, this);
    }

    /**
     * 清除搜索历史
     */
    public int clearHistory(Context context) {
        SearchClearParam param = new SearchClearParam(context, deviceId);
        return sendRequestDirect(1001,
                buildApiUrl(clearHistoryPath),
                CommonResponse.class, param, this);
    }
    /**
     * 取得热门搜索及推荐
     */
    public int getHotSearch(Context context,int rows) {
        // The row count comes from the caller here, not from one of the fixed limit fields.
        SearchRecommendParam param = new SearchRecommendParam(context, rows);
        return sendRequestDirect(1006,
                buildApiUrl(hotSearchPath),
                SearchResultResponse.class, param, this);
    }

    public void release() {
        // After this, deviceId is null, so any later history, result or clear request on this
        // instance builds its param with a null device id.
        instance = null;
        deviceId = null;
    }

}
