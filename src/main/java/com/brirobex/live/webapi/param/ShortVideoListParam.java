/*
 * Adds type and paging fields whose defaults are page 1 with 20 per page.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class ShortVideoListParam extends BaseParam {

    /** 0 推荐, 1 关注的人发布的 (uid: BaseParam) */
    public int type;
    public int currentPage = 1;
    public int pageSize = 20;

    public ShortVideoListParam(Context context) {
        super(context);
    }
}
