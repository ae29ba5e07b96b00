// Stand-in for UMeng share (com.umeng.socialize): share and sign-in settings.
package com.umeng.socialize;

public class UMShareConfig {

    /** Whether asking for the user's info signs in (authorizes) first; no sign-in happens here. */
    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
    }
}
