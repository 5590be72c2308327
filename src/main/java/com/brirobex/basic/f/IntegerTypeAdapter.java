/*
 * Gson serializer and deserializer for int values: it reads an empty string or the string "null"
 * as 0 and otherwise defers to Gson's own integer conversion. The Object-typed interface methods
 * delegate to the typed helpers below.
 */
package com.brirobex.basic.f;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class IntegerTypeAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeInt(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeInt((Integer) src, typeOfSrc, context);
    }

    public Integer deserializeInt(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // 빈 문자열이나 "null"은 0으로 처리
        try {
            // getAsString throws for JSON objects and arrays; that exception is ignored, so
            // getAsInt below makes the decision. Both "" and "null" yield 0.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                return 0;
            }
        } catch (Exception ignore) {
        }

        try {
            // A numeric string such as "12" parses to 12, while "abc" throws
            // NumberFormatException, which is rewrapped as Gson's JsonSyntaxException.
            return Integer.valueOf(json.getAsInt());
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }


    public JsonElement serializeInt(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
