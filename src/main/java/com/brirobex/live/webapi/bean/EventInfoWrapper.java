/*
 * Pairs an EventInfo with a separate event time as a long, both set by the constructor.
 */
package com.brirobex.live.webapi.bean;

public class EventInfoWrapper {
    public EventInfo eventInfo;
    public long eventTime;

    public EventInfoWrapper(final EventInfo eventInfo, final long eventTime) {
        this.eventInfo = eventInfo;
        this.eventTime = eventTime;
    }
}
