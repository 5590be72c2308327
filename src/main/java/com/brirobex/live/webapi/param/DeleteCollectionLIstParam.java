/*
 * Has the same ids list and int type as CollectionDeleteParam, both set by the caller.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

import java.util.List;

public class DeleteCollectionLIstParam extends BaseParam {

    public List<Integer> ids;
    public int type;

    public DeleteCollectionLIstParam(Context context) {
        super(context);
    }
}
