/*
 * Adds a list of integer ids and an int type, left null and 0 by the constructor.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

import java.util.List;

public class CollectionDeleteParam extends BaseParam {

    public List<Integer> ids;
    public int type;

    public CollectionDeleteParam(Context context) {
        super(context);
    }
}
