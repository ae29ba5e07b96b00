// Stand-in for OkGo 3.x (com.lzy.okgo): the callback of a request; every method runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Turns an HTTP 2xx answer into the body handed to onSuccess; runs on OkHttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
