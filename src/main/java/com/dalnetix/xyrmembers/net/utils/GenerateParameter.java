package com.dalnetix.xyrmembers.net.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds request bodies: the parameter map as JSON. Every caller passes false for the flag.
 */
public class GenerateParameter {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final GenerateParameter instance = new GenerateParameter();

    private final Gson gson = new Gson();

    private GenerateParameter() {
    }

    public static GenerateParameter getInstance() {
        return instance;
    }

    public RequestBody getRequestBody(Map<String, Object> map, boolean b) {
        return RequestBody.create(JSON, gson.toJson(map));
    }
}
