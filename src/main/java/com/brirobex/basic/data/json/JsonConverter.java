package com.brirobex.basic.data.json;

import com.brirobex.basic.f.a.GsonConverter;

/**
 * A JSON converter made with new: the Gson converter of basic.f.
 */
public class JsonConverter extends GsonConverter {
}
