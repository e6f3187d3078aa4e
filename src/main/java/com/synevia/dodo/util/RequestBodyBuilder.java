/*
 * A fluent builder for a JSON body: put calls chain, and toRequestBody serializes the collected
 * object as a UTF-8 JSON RequestBody.
 */
package com.synevia.dodo.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造 JSON 请求体
 */
public class RequestBodyBuilder {
    private final JSONObject json = new JSONObject();

    public RequestBodyBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects values such as NaN or infinite doubles; the exception is
            // rethrown unchecked so put can still chain without throws.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
    }
}
