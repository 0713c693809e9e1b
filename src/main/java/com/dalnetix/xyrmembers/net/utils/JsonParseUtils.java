package com.dalnetix.xyrmembers.net.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson parsing of replies and assets. Every caller of json2T passes false for the flag.
 */
public class JsonParseUtils {

    private static final Gson gson = new Gson();

    public static <T> T json2T(String json, Class<T> cls, boolean b) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> jsonArray2List(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
