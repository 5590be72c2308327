/*
 * Serializable wrapper holding the selected-label groups.
 */
package com.brirobex.live.webapi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryGroupSelectedVoInfo implements Serializable{
    public List<CategoryGroupSelectedInfo> groups;
    /**
     * Starts groups as an empty list, so a new instance can be added to at once.
     */
    public CategoryGroupSelectedVoInfo() {
        groups = new ArrayList<>();
    }
}
