/*
 * One label inside a group; labelGroupId links it to its group, alongside an isChecked flag.
 */
package com.brirobex.live.webapi.bean;

public class CategoryItemInfo {

    public long id;
    public long labelGroupId;
    public String labelName;
    public int sort;

    public boolean isChecked;
}
