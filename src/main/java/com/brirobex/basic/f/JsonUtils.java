/*
 * Lazily creates one GsonConverter under the class lock on the first call; every later caller gets
 * that same shared instance.
 */
package com.brirobex.basic.f;

import com.brirobex.basic.f.a.GsonConverter;

public class JsonUtils {

    private static JsonConverter converter;

    public static JsonConverter getConverter() {
        synchronized (JsonUtils.class) {
            if (converter == null) {
                synchronized (JsonUtils.class) {
                    converter = new GsonConverter();
                }
            }
        }
        return converter;
    }
}
