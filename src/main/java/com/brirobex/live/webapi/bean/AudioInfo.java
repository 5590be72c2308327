/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.brirobex.live.webapi.bean;

public class AudioInfo {
}
