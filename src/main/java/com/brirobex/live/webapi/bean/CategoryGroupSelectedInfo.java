/*
 * Serializable pairing of a group id with the label ids selected in that group.
 */
package com.brirobex.live.webapi.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryGroupSelectedInfo implements Serializable{
    public long groupId;
    public List<Long> labels;
}
