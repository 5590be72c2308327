package com.brirobex.basic.log;

/**
 * Older name of AppLog (debug/info/error).
 */
public class LogUtils extends AppLog {
}
