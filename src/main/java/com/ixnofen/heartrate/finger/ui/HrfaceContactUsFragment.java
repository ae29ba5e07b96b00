/*
 * Shows a contact page and turns taps on its entries into actions: opening a QQ chat, joining a QQ
 * group, copying the WeChat id and then launching WeChat, dialing the phone number, or opening a
 * Weibo profile. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 * init runs in onActivityCreated, after binding, to pad the header under the status bar and size
 * the two QR-code images. Every action except joining the group reads the trimmed text of its
 * bound view and returns at once on empty text. Dialing needs CALL_PHONE; when that permission is
 * missing it is requested with code 5006, and onPermissionsGranted retries the dial with the same
 * text.
 */
package com.ixnofen.heartrate.finger.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HrfaceContactUsFragment extends BaseFragment {


    @BindView(R.id.hr_back)
    AppCompatImageView hrfaceBack;
    @BindView(R.id.hr_more)
    AppCompatImageView hrfaceMore;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrfaceTitle;
    @BindView(R.id.hrface_bar_top)
    ConstraintLayout hrfaceBarTop;
    @BindView(R.id.hrface_arc_content)
    ConstraintLayout hrfaceArcContent;
    @BindView(R.id.hrface_arc)
    ArcLayout hrfaceArc;
    @BindView(R.id.hrface_achor_point)
    QMUIAlphaTextView hrfaceAchorPoint;
    @BindView(R.id.contact_us_qq_title)
    QMUIAlphaTextView contactUsQqTitle;
    @BindView(R.id.contact_us_qq)
    QMUIAlphaTextView contactUsQq;
    @BindView(R.id.contact_us_qq_group_title)
    QMUIAlphaTextView contactUsQqGroupTitle;
    @BindView(R.id.contact_us_qq_group)
    QMUIAlphaTextView contactUsQqGroup;
    @BindView(R.id.contact_us_wechat_title)
    QMUIAlphaTextView contactUsWechatTitle;
    @BindView(R.id.contact_us_wechat)
    QMUIAlphaTextView contactUsWechat;
    @BindView(R.id.contact_us_tel_title)
    QMUIAlphaTextView contactUsTelTitle;
    @BindView(R.id.contact_us_tel)
    QMUIAlphaTextView contactUsTel;
    @BindView(R.id.contact_us_weibo_title)
    QMUIAlphaTextView contactUsWeiboTitle;
    @BindView(R.id.contact_us_weibo)
    QMUIAlphaTextView contactUsWeibo;
    @BindView(R.id.contact_us_official_account_title)
    QMUIAlphaTextView contactUsOfficialAccountTitle;
    @BindView(R.id.contact_us_official_account)
    QMUIAlphaTextView contactUsOfficialAccount;
    @BindView(R.id.contact_us_wechat_qrcode)
    QMUIAlphaTextView contactUsWechatQrcode;
    @BindView(R.id.contact_us_official_account_qrcode)
    QMUIAlphaTextView contactUsOfficialAccountQrcode;

    /**
     * Handle returned by ButterKnife.bind. onDestroyView calls unbind on it, which clears the
     * bound fields and click listeners, so it must be set in onCreateView before the view is torn
     * down.
     */
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing attachToRoot false leaves attaching the returned view to container up to the
        // fragment manager.
        View root = inflater.inflate(R.layout.fragment_contact_us_hrfinger, container, false);
        // Fills every @BindView field and wires the @OnClick handler; those fields stay null until
        // this runs.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init reads bound views, so it depends on onCreateView having bound them already;
        // onActivityCreated runs after onCreateView.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view hierarchy is gone. Calling unbind a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 5006 is the same request code dial passes to EasyPermissions.requestPermissions, so a
        // CALL_PHONE grant runs the dial again with the current phone text.
        if (requestCode == 5006) {
            dial(contactUsTel.getText().toString().trim());
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @OnClick({R.id.contact_us_tel, R.id.contact_us_qq, R.id.contact_us_qq_group, R.id.contact_us_wechat, R.id.contact_us_weibo, R.id.hr_back, R.id.hr_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_us_qq:
                addQQContact(contactUsQq.getText().toString().trim());
                break;
            case R.id.contact_us_qq_group:
                // Unlike the other entries, the group key comes from a constant rather than the
                // displayed text.
                joinQQGroup("YOUR_QQ_GROUP_KEY");
                break;
            case R.id.contact_us_wechat:
                // The WeChat entry copies the id rather than opening a chat; copyContent then
                // tries to bring WeChat up.
                copyContent(contactUsWechat.getText().toString().trim());
                break;
            case R.id.contact_us_tel:
                dial(contactUsTel.getText().toString().trim());
                break;
            case R.id.contact_us_weibo:
                openWeiboProfile(contactUsWeibo.getText().toString().trim());
                break;
            case R.id.hr_back:
                popBackStack();
                break;
        }
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    private void init() {
        // Top padding equals the status bar height, so the header content sits below the status
        // bar; a 72 px status bar gives 72 px of padding.
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getBaseActivity()), 0, 0);
        hrfaceTitle.setText(getString(R.string.account_title_contact_us));

        Drawable drawable = getResources().getDrawable(R.mipmap.icon_contact_us_wechat);
        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_contact_us_official);
        // setCompoundDrawables draws a drawable at its own bounds, so each image first gets a 100
        // dp square (300 px at density 3); with empty bounds it would not show.
        drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), 100), QMUIDisplayHelper.dp2px(getBaseActivity(), 100));
        drawable2.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), 100), QMUIDisplayHelper.dp2px(getBaseActivity(), 100));
        // The second argument is the top slot, so each QR image sits above its label text.
        contactUsWechatQrcode.setCompoundDrawables(null, drawable, null, null);
        contactUsOfficialAccountQrcode.setCompoundDrawables(null, drawable2, null, null);


    }


    /****************
     *
     * 发起手Q客户端申请加群流程
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to an already URL-encoded web address carried inside the
        // custom-scheme URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws ActivityNotFoundException when no app handles the URI; the
            // catch turns that into a false return.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * 打开qq
     *
     * @param qq
     */
    private void addQQContact(String qq) {
        if (TextUtils.isEmpty(qq)) {
            return;
        }
        // The number goes unencoded into the uin query parameter of the chat URI.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    private void dial(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        // With the permission, ACTION_CALL places the call directly instead of opening the dialer.
        // Without it, a rationale built from two joined strings is shown, and a grant brings
        // control back here through onPermissionsGranted. This launch has no catch, unlike the
        // others.
        if (EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_call_phone), 5006, Manifest.permission.CALL_PHONE);
        }

    }

    /**
     * 打开微博用户主页
     *
     * @param nickName
     */
    private void openWeiboProfile(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Every '@' is removed, so displayed text "@name" becomes nick=name.
        Uri uri = Uri.parse("sinaweibo://userinfo?nick=" + nickName.replaceAll("@", ""));
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注公众号
     */
    private void followWechatOfficial(String toUserName) {
        if (TextUtils.isEmpty(toUserName)) {
            return;
        }
        // Builds a new API client on each call; the request is sent only if the WeChat app is
        // installed, and otherwise the method does nothing.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        boolean ret = iwxapi.isWXAppInstalled();
        if (ret) {
            JumpToBizProfile.Req req = new JumpToBizProfile.Req();
            req.toUserName = toUserName;
            req.extMsg = "";
            req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;

            iwxapi.sendReq(req);
        }
    }

    private void copyContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ((ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(content);
        RxToast.normal(getString(R.string.tip_copy_clipboard));
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // An explicit component targets the launcher activity of package com.tencent.mm, and
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task. If the package is absent, the
            // exception is caught and only logged.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
