/*
 * Enum with two values, horizontal and vertical.
 */
package com.brirobex.live.ui.widget.indicator;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
