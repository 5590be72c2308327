/*
 * Implements JsonConverter with a single Gson built in the constructor; IntegerTypeAdapter is
 * registered for both Integer and int, so boxed and primitive int fields both get its handling of
 * "" and "null".
 */
package com.brirobex.basic.f.a;

import com.brirobex.basic.f.IntegerTypeAdapter;
import com.brirobex.basic.f.JsonConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonConverter implements JsonConverter {

	private Gson gson;

	public GsonConverter()
	{
		gson = new GsonBuilder()
				.registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
				.registerTypeAdapter(int.class, new IntegerTypeAdapter())
				.create();
	}

	@Override
	public String toJson(Object object) {
		return gson.toJson(object);
	}

	@Override
	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
