/*
 * Registers with ARouter under /service/json as its SerializationService. Every conversion is
 * delegated to one shared Gson instance, so init needs no setup.
 */
package com.brirobex.live.webapi;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

	Gson mGson = new Gson();

	@Override
	public void init(Context context) {
	}

	@Override
	public <T> T json2Object(String input, Class<T> clazz) {
		return mGson.fromJson(input, clazz);
	}

	@Override
	public String object2Json(Object instance) {
		return mGson.toJson(instance);
	}

	@Override
	public <T> T parseObject(String input, Type clazz) {
		// Takes a reflective Type so that generic targets such as List<Foo> can be parsed, which
		// the Class-based overload cannot express.
		return mGson.fromJson(input, clazz);
	}
}
