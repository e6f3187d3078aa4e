/*
 * Wraps one OkHttp client so that form, JSON and GET requests all go through a private send, which
 * enqueues each call asynchronously. Timeouts are read from the HttpConfig when the client is
 * built, so init must already have run on that config. Every result is posted to the main looper.
 * A 2xx status reaches onResponse with the body. Any other status, or a transport failure reported
 * as code -1, reaches onFailure.
 */
package udesk.api.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends the requests and tells their callbacks on the main thread. */
public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpClient(HttpConfig config) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(config.readTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Fields are added in the map's insertion order, and RequestParams has already dropped null
     * values.
     */
    public void postForm(String url, RequestParams params, RequestCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public void postJson(String url, RequestParams params, RequestCallback callback) {
        // The body is whatever string putJsonParams stored, sent with the UTF-8 JSON media type.
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, params.getJsonParams())).build(), callback);
    }

    public void get(String url, RequestCallback callback) {
        send(new Request.Builder().url(url).get().build(), callback);
    }

    /** A GET of path under url, with the given query. */
    public void query(String path, String params, String url, RequestCallback callback) {
        get(url + path + "?" + params, callback);
    }

    /** Stops the requests under way; the client takes no more. */
    public void release() {
        // First cancels the calls in flight, then shuts down the dispatcher's executor, then
        // evicts the pooled connections.
        okHttpClient.dispatcher().cancelAll();
        okHttpClient.dispatcher().executorService().shutdown();
        okHttpClient.connectionPool().evictAll();
    }

    private void send(Request request, RequestCallback callback) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null; String.valueOf turns that into the text "null", so the
                // callback always gets a string.
                mainHandler.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body must be read on OkHttp's thread before close, because a closed response
                // cannot be read; a missing body becomes "".
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                response.close();
                mainHandler.post(() -> {
                    // For example, 204 gives onResponse("") and 404 gives onFailure(404, body).
                    if (code >= 200 && code < 300) {
                        callback.onResponse(body);
                    } else {
                        callback.onFailure(code, body);
                    }
                });
            }
        });
    }
}
