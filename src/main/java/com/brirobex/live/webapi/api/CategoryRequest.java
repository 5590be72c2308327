/*
 * Fetches category groups and searches by the selected categories. Both methods set this
 * instance's listener and send directly, with results returned through BaseRequest's callbacks.
 */
package com.brirobex.live.webapi.api;

import android.content.Context;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedInfo;
import com.brirobex.live.webapi.param.CategoryListParam;
import com.brirobex.live.webapi.param.CategoryResultParam;
import com.brirobex.live.webapi.response.CategoriesResponse;
import com.brirobex.live.webapi.response.SearchResultResponse;

import java.util.List;

/**
 * 分类检索
 *
 */
public class CategoryRequest extends BaseRequest {
    public static CategoryRequest newInstance() {
        return new CategoryRequest();
    }

    /**
     * Returns a new object on each call, just like newInstance, so no instance is shared.
     */
    public static CategoryRequest getInstance() {
        return new CategoryRequest();
    }

    /**
     * 分类列表
     *
     * @param baseParam
     * @param loadListener
     */
    public void fetchCategories(CategoryListParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Uses action 5002 and discards the request id, unlike searchByCategories, which returns
        // it.
        this.sendRequestDirect(5002,
                buildApiUrl("/mobile/search/allGroupLabels"), CategoriesResponse.class, baseParam, this);
    }

    /**
     * 分类检索结果
     *
     * @param context
     * @param list
     * @param pageNo
     * @param pageSize
     * @param loadListener
     */
    public int searchByCategories(Context context,
                                  List<CategoryGroupSelectedInfo> list, int pageNo, int pageSize,
                                  OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Builds the CategoryResultParam itself from the context, the selected groups and the page
        // values, so callers pass raw selections; action 5003.
        return this.sendRequestDirect(5003,
                buildApiUrl("/mobile/search/selectQuery"), SearchResultResponse.class,
                new CategoryResultParam(context, list, pageNo, pageSize), this);
    }

}
