package com.brirobex.live.entity;

/**
 * 列表数据项接口
 */
public interface ListItem {
    /***
     * 返回数据的类型
     */
    int getDataType();
}
