/*
 * Holds a single int store-check flag.
 */
package com.brirobex.live.webapi.bean;

public class StoreCheckInfo {


    /**
     * ischeck : 0
     */

    public int isCheck;
}
