/*
 * Adds the chosen category groups, a page number and a page size from the constructor to the
 * common fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

import com.brirobex.live.webapi.bean.CategoryGroupSelectedInfo;

import java.util.List;

public class CategoryResultParam extends BaseParam {

    public List<CategoryGroupSelectedInfo> groups;
    public int pageNo;
    public int pageSize;

    public CategoryResultParam(Context context, List<CategoryGroupSelectedInfo> groups, int pageNo, int pageSize) {
        super(context);
        // Stores the caller's list itself, not a copy.
        this.groups = groups;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
