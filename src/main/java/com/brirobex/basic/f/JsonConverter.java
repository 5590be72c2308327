package com.brirobex.basic.f;

public interface JsonConverter {

    String toJson(Object object);

    Object fromJson(String json, Class<?> type);
}
