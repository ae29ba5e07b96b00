// Stand-in for OkGo 3.x (com.lzy.okgo): the base of a request; sends it asynchronously and reports on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Fields stay plain so that the request can be written out with Gson (the app logs it). */
public abstract class Request<T, R extends Request> {

    /** The one client every request shares. */
    private static OkHttpClient client;

    protected String url;
    protected String method;
    protected transient Object tag;

    public Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request to send to the (resolved) URL. */
    protected abstract okhttp3.Request generateRequest(HttpUrl httpUrl);

    /**
     * onStart runs on the main thread before the request is sent; then onSuccess for an HTTP 2xx answer, or
     * onError for another answer or a failure; then onFinish. All on the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                send(callback, main);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
    }

    private void send(final AbsCallback<T> callback, final Handler main) {
        okhttp3.Request request;
        try {
            request = generateRequest(resolve(url));
        } catch (RuntimeException e) {
            finish(callback, main, Response.<T>error(e, null));
            return;
        }
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, main, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                if (!rawResponse.isSuccessful()) {
                    rawResponse.close();
                    response = Response.error(new IOException("HTTP " + rawResponse.code() + " "
                            + rawResponse.message() + " for " + call.request().url()), rawResponse);
                } else {
                    try {
                        response = Response.success(callback.convertResponse(rawResponse), rawResponse);
                    } catch (Throwable e) {
                        response = Response.error(e, rawResponse);
                    } finally {
                        rawResponse.close();
                    }
                }
                finish(callback, main, response);
            }
        });
    }

    private void finish(final AbsCallback<T> callback, Handler main, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * With the system property server.url set (e.g. http://127.0.0.1:41234), the scheme://host[:port] of a URL
     * whose host ends in ".example" is replaced by it; otherwise the URL stays as written.
     */
    private static HttpUrl resolve(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty() || !parsed.host().endsWith(".example")) {
            return parsed;
        }
        HttpUrl target = HttpUrl.get(server);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
