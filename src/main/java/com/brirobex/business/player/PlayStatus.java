/*
 * States that PlayerCore reports; Stoped marks both completion and errors.
 */
package com.brirobex.business.player;

/**
 * 播放器状态
 */
public enum PlayStatus {
    UnStart, Preparing, Prepared, Playing, Paused, Stoped
}
