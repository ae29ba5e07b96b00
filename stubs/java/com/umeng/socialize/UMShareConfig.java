// Stand-in for UMeng share (com.umeng.socialize): share and sign-in settings.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** Whether asking for the user's info signs in (authorizes) first. */
    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
        this.needAuthOnGetUserInfo = needAuth;
    }
}
