/*
 * Horizontal or vertical screen orientation, a plain enum without serialized names.
 */
package com.brirobex.live.entity;

public enum ScreenOritation {
    Horizontal, Vertical
}
