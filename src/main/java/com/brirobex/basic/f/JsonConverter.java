/*
 * Converts objects to JSON text and parses JSON text into a given class.
 */
package com.brirobex.basic.f;

public interface JsonConverter {

    String toJson(Object object);

    <T> T fromJson(String json, Class<T> type);
}
