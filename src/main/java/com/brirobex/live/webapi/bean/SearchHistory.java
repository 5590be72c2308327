/*
 * A search word sent as a request parameter, built on BaseParam, which receives the Context.
 */
package com.brirobex.live.webapi.bean;

import android.content.Context;

import com.brirobex.live.webapi.param.BaseParam;

public class SearchHistory extends BaseParam {
    public String word ;

    public SearchHistory(Context context, String word) {
        super(context);
        this.word = word;
    }
}
