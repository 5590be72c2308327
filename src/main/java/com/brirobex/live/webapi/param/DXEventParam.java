/*
 * Wraps a list of EventInfo; the no-argument constructor leaves data null, the other stores the
 * given list itself.
 */
package com.brirobex.live.webapi.param;

import com.brirobex.live.webapi.bean.EventInfo;

import java.util.List;

/**
 * 事件批量上报(发往bg服务, 不带公共参数)
 */
public class DXEventParam {

    public List<EventInfo> data;

    public DXEventParam() {
    }

    public DXEventParam(List<EventInfo> data) {
        this.data = data;
    }
}
