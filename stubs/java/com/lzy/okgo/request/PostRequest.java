// Stand-in for OkGo 3.x (com.lzy.okgo): a POST request with a JSON body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Only JSON bodies here; OkGo also takes params, headers and files.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected String json;

    public PostRequest(String url) {
        super(url, "POST");
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest(HttpUrl httpUrl) {
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        return new okhttp3.Request.Builder().url(httpUrl).post(body).build();
    }
}
