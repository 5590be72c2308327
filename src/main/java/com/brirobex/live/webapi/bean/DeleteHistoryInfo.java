/*
 * Carries the number of history entries removed by a delete.
 */
package com.brirobex.live.webapi.bean;

public class DeleteHistoryInfo {
    /**
     * number : 1
     */

    /**
     * delete number
     */
    public int number;


}
