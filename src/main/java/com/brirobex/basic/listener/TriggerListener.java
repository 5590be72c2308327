package com.brirobex.basic.listener;

/**
 * Older name of ActionCallback: onTrigger() when a control is triggered.
 */
public interface TriggerListener extends ActionCallback {
}
