package com.brirobex.basic.utils;

/**
 * Sizes: dp2px/dpToPx/dipToPx, scaleWidth/scaleHeight, screen, status and navigation bars (see DensityUtils).
 */
public class DimenUtils extends DensityUtils {
}
