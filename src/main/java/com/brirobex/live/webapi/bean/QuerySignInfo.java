/*
 * Check-in query result with private fields and plain getters and setters: uid, consecutive
 * check-in days, points gained, and the points tomorrow's check-in would give.
 */
package com.brirobex.live.webapi.bean;

public class QuerySignInfo {


    /**
     * continuousCheckDays : 0
     * incrementPoints : 0
     * tomorrowSignPoints : 20
     */

    private String uid;

    /**
     * All counters are primitive ints, so a value that is never set reads as 0.
     */
    private int continuousCheckDays;
    private int incrementPoints;
    private int tomorrowSignPoints;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getContinuousCheckDays() {
        return continuousCheckDays;
    }

    public void setContinuousCheckDays(int continuousCheckDays) {
        this.continuousCheckDays = continuousCheckDays;
    }

    public int getIncrementPoints() {
        return incrementPoints;
    }

    public void setIncrementPoints(int incrementPoints) {
        this.incrementPoints = incrementPoints;
    }

    public int getTomorrowSignPoints() {
        return tomorrowSignPoints;
    }

    public void setTomorrowSignPoints(int tomorrowSignPoints) {
        this.tomorrowSignPoints = tomorrowSignPoints;
    }
}
