// Stand-in for Tencent XG push (com.tencent.android.tpush): hears how a push operation went.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object token, int flag);

    void onFail(Object data, int errCode, String msg);
}
