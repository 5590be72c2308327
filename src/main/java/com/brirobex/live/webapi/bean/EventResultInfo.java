/*
 * Total and success counts for an event report, both kept as strings.
 */
package com.brirobex.live.webapi.bean;

public class EventResultInfo {
    /**
     * 总数
     */
    public String total_cnt;

    /**
     * 成功数
     */
    public String success_cnt;
}
