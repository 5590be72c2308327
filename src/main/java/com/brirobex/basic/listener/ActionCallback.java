/*
 * A callback whose single method, onTrigger, reports that a control fired.
 */
package com.brirobex.basic.listener;

public interface ActionCallback {

    /**
     * 某个控件被触发
     */
    public void onTrigger();

}
