/*
 * Creates PlayerCore instances for callers outside this package, because its constructor is
 * package-private.
 */
package com.brirobex.business.player;

import android.app.Activity;

public class PlayerFactory {

    public static PlayerCore create(Activity activity) {
        return new PlayerCore(activity);
    }
}
