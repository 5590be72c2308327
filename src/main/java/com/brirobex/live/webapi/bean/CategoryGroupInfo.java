/*
 * A named, sortable category group that holds its CategoryItemInfo labels.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class CategoryGroupInfo {

    public long id;
    public int sort;
    public String groupName;
    public List<CategoryItemInfo> labels;
}
