package com.brirobex.basic.json;

import com.brirobex.basic.f.JsonConverter;

/**
 * The app's JSON entry: the converter of basic.f.JsonUtils (Gson).
 */
public class JsonUtils {

    public static JsonConverter getInstance() {
        return com.brirobex.basic.f.JsonUtils.getConverter();
    }
}
