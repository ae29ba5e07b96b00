package com.ixnofen.heartrate.finger.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.njmlab.kiwi_common.entity.response.UserResponse;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * What the login, register, password, bind and account management screens share: their posts to
 * the app's /user/... paths, the checks of what is typed, the area code list and the WeChat
 * sign-in.
 */
final class AccountCalls {

    interface Answer {
        /**
         * A 200 answer; user is its data (the account), null where the path answers none.
         */
        void ok(UserResponse.Data user);
    }

    private AccountCalls() {
    }

    /**
     * Posts body as JSON to /user/{path}. A 200 answer goes to answer (for verify_code it is said
     * that the code was sent); another code shows the server's message; a failure says so.
     */
    static void post(final Activity activity, final String path, JsonObject body, final Answer answer) {
        OkGo.<String>post("https://www.healthapp.example/user/" + path)
                .tag(activity)
                .upJson(new Gson().toJson(body))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.json(response.body());
                        UserResponse rsp = new Gson().fromJson(response.body(), UserResponse.class);
                        if (rsp == null) return;
                        if (HttpURLConnection.HTTP_OK != rsp.getCode()) {
                            RxToast.normal(rsp.getMsg());
                        } else if ("verify_code".equals(path)) {
                            RxToast.normal(activity.getString(R.string.tip_verify_code_sent));
                        } else {
                            answer.ok(rsp.getData());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        RxToast.normal(activity.getString(R.string.tip_request_failure));
                    }
                });
    }

    /**
     * True, with the tip shown, when value is empty.
     */
    static boolean missing(Activity activity, String value, int tip) {
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        RxToast.normal(activity.getString(tip));
        return true;
    }

    /**
     * The typed mobile number with the area code shown, as the /user/... paths take them.
     */
    static JsonObject mobile(TextView areaCode, String mobileNumber) {
        JsonObject obj = new JsonObject();
        obj.addProperty("areaCode", areaCode.getText().toString());
        obj.addProperty("mobileNumber", mobileNumber);
        return obj;
    }

    /**
     * Has the server send a verification code to the typed mobile number.
     */
    static void requestMobileCode(Activity activity, TextView areaCode, String mobileNumber) {
        if (!missing(activity, mobileNumber, R.string.tip_input_mobile)) {
            post(activity, "verify_code", mobile(areaCode, mobileNumber), null);
        }
    }

    /**
     * Has the server send a verification code to the typed e-mail.
     */
    static void requestEmailCode(Activity activity, String email) {
        if (!missing(activity, email, R.string.tip_input_email)) {
            JsonObject obj = new JsonObject();
            obj.addProperty("email", email);
            post(activity, "verify_code", obj, null);
        }
    }

    /**
     * Posts the e-mail, its verification code and the password to /user/{path} once all are typed
     * and the password is typed the same again; on success says done and closes the screen.
     */
    static void postEmailPassword(final Activity activity, String path, final int done, String email, String code, String pwd, String pwdRepeat) {
        if (missing(activity, email, R.string.tip_input_email) || missing(activity, code, R.string.tip_input_verify_code)
                || missing(activity, pwd, R.string.tip_input_password)) {
            return;
        }
        if (!pwd.equals(pwdRepeat)) {
            RxToast.normal(activity.getString(R.string.tip_password_differ));
            return;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("email", email);
        obj.addProperty("verifyCode", code);
        obj.addProperty("password", pwd);
        post(activity, path, obj, new Answer() {
            @Override
            public void ok(UserResponse.Data user) {
                RxToast.normal(activity.getString(done));
                activity.finish();
            }
        });
    }

    /**
     * Lets the user pick the area code shown in areaCode.
     */
    static void chooseAreaCode(Activity activity, final TextView areaCode) {
        final String[] codes = activity.getResources().getStringArray(R.array.login_area_codes);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.login_area_code_title)
                .setItems(codes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        areaCode.setText(codes[which]);
                    }
                })
                .show();
    }

    /**
     * Asks UMeng for the WeChat user and posts body to /user/{path} with its uid (wechat) and name
     * (wechatName); when WeChat cannot answer, says so.
     */
    static void wechat(final Activity activity, final String path, final JsonObject body, final Answer answer) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                body.addProperty("wechat", data.get("uid"));
                body.addProperty("wechatName", data.get("name"));
                post(activity, path, body, answer);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                RxToast.normal(activity.getString(R.string.tip_wechat_failure) + ": " + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }
}
