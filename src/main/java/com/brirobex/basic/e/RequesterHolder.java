/*
 * Hands out one shared ApiRequester, creating an OkHttpRequester on the first call; the null check
 * and creation both run under the class lock, so concurrent first calls create only one instance.
 */
package com.brirobex.basic.e;

import com.brirobex.basic.e.a.OkHttpRequester;

public class RequesterHolder {

    private static ApiRequester requester;

    public static final ApiRequester getRequester() {
        synchronized (RequesterHolder.class) {
            if (requester == null) {
                synchronized (RequesterHolder.class) {
                    requester = new OkHttpRequester();
                }
            }
        }
        return requester;
    }
}
