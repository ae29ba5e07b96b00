// Stand-in for OkGo 3.x (com.lzy.okgo): the entry point for POST requests, sent with OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
