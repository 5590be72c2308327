/*
 * User level query result: current and next level, percentage progress and remaining points, plus
 * the level threshold strings in allLevels.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class QueryLevelInfo {

    /**
     * allLevels : ["6000","26000","56000","171000"]
     * level : 0
     * nextLevel :
     * nextLevelPercent : 0
     * nextLevelPoints : 0
     */

    public String level;
    public String nextLevel;
    public String nextLevelPercent;
    public int nextLevelPoints;
    public String uid;
    /**
     * Thresholds arrive as strings, so they must be parsed before numeric comparison.
     */
    public List<String> allLevels;
}
