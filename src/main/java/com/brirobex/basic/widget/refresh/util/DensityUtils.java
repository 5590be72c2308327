package com.brirobex.basic.widget.refresh.util;

/**
 * dp/px helper of the refresh widgets: com.brirobex.basic.utils.DensityUtils.
 */
public class DensityUtils extends com.brirobex.basic.utils.DensityUtils {
}
