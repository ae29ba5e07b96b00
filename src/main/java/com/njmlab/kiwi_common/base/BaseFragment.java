package com.njmlab.kiwi_common.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.njmlab.kiwi_common.common.OnShareSheetItemClickListener;
import com.njmlab.kiwi_common.entity.ShareSheetItem;
import com.njmlab.kiwi_common.entity.SocialShare;
import com.njmlab.kiwi_common.entity.response.VersionUpdateResponse;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment base of the screens shown in a BaseFragmentActivity. It hands permission results to
 * EasyPermissions, listens to its own downloads (the DownloadListener methods do nothing unless
 * overridden) and offers the shared dialogs (version update, share sheet, social share) and the
 * screens' shared steps: a post to the app's server, a kiwi screen's bar, a web page, a picked file.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks, DownloadListener {
    private static final String DOWNLOAD_CHANNEL_ID = "kiwi_download";

    /**
     * Set by buildNotification; the download callbacks post their progress with them.
     */
    protected NotificationCompat.Builder notificationBuilder;
    protected NotificationManager notificationManager;

    /**
     * What a post to the app's server brings back.
     */
    public interface Answer<T> {
        /**
         * The answer read as T; null when the body is empty or (where failures are asked for) the
         * request failed.
         */
        void ok(T answer);
    }

    /**
     * Position of the screen as a tab of its host, or -1.
     */
    public abstract int index();

    /**
     * Whether the screen is one of the host's main (tab) screens rather than one pushed on top.
     */
    public abstract boolean isMain();

    /**
     * Called when the screen comes into view: on resume, or when it is shown again.
     */
    public abstract void onFragmentVisible();

    /**
     * Called when the screen leaves the view: on pause, or when it is hidden.
     */
    public abstract void onFragmentInVisible();

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentInVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            onFragmentInVisible();
        } else {
            onFragmentVisible();
        }
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getActivity().getApplication();
    }

    /**
     * Shows the fragment in the host's container in place of this one.
     */
    public void startFragment(Fragment fragment, boolean addToBackStack) {
        ((BaseFragmentActivity) getActivity()).startFragment(fragment, addToBackStack);
    }

    /**
     * Returns to the previous screen of the host's back stack.
     */
    public void popBackStack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Closes the progress dialog; no screen shows one, so there is none to close.
     */
    public void dismissProgress() {
    }

    /**
     * Prepares notificationManager and a fresh notificationBuilder for download progress (on
     * Android O and later in their own notification channel) and returns the builder.
     */
    public NotificationCompat.Builder buildNotification() {
        Context context = getBaseActivity();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID,
                    getString(R.string.kiwi_notification_channel_download), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(context, DOWNLOAD_CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_detect_progress)
                .setContentTitle(getString(R.string.app_kiwi_name))
                .setOnlyAlertOnce(true);
        return notificationBuilder;
    }

    /**
     * Offers the new version: "update" downloads its APK, "next time" stops the offer from
     * coming back (LocalStorage "nextTimeUpdte").
     */
    public void alertVersionUpdate(final VersionUpdateResponse.Data version) {
        new AlertDialog.Builder(getBaseActivity())
                .setTitle(getString(R.string.kiwi_version_update_title, version.getVersionName()))
                .setMessage(version.getDescription())
                .setPositiveButton(R.string.kiwi_version_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile(version.getDownloadUrl(),
                                getBaseActivity().getPackageName() + "_" + version.getVersionName() + ".apk");
                    }
                })
                .setNegativeButton(R.string.kiwi_version_update_next_time, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocalStorage.put("nextTimeUpdte", true);
                    }
                })
                .show();
    }

    /**
     * Downloads the URL into the app's files directory (external when there is one) under
     * fileName, with this fragment as the listener. A file of the same name is downloaded again.
     * The file grows as it arrives rather than being given its full length first.
     */
    public void downloadFile(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            RxToast.normal(getString(R.string.tip_download_failure));
            return;
        }
        File dir = getBaseActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getBaseActivity().getFilesDir();
        }
        DownloadTask task = new DownloadTask.Builder(url, dir)
                .setFilename(fileName)
                .setPassIfAlreadyCompleted(false)
                .setPreAllocateLength(false)
                .build();
        task.enqueue(this);
    }

    /**
     * Shares the page of share.getShareUrl() with its title and description on the platform.
     */
    public void socialShare(SHARE_MEDIA platform, SocialShare share, UMShareListener listener) {
        UMWeb web = new UMWeb(share.getShareUrl());
        web.setTitle(share.getShareTitle());
        web.setDescription(share.getShareDescription());
        new ShareAction(getBaseActivity())
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**
     * A bottom sheet with one row of tiles per item line. Tapping a tile closes the sheet and
     * hands the tile and the item's tag to the listener.
     */
    public void displayShareDialog(List<ShareSheetItem> items, final OnShareSheetItemClickListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getBaseActivity());
        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
        Map<Integer, List<ShareSheetItem>> lines = new LinkedHashMap<>();
        int columns = 0;
        for (ShareSheetItem item : items) {
            List<ShareSheetItem> line = lines.get(item.getItemLine());
            if (line == null) {
                line = new ArrayList<>();
                lines.put(item.getItemLine(), line);
            }
            line.add(item);
            columns = Math.max(columns, line.size());
        }
        LinearLayout sheet = new LinearLayout(getBaseActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        int padding = QMUIDisplayHelper.dp2px(getBaseActivity(), 12);
        sheet.setPadding(padding, padding, padding, padding);
        for (List<ShareSheetItem> line : lines.values()) {
            LinearLayout row = new LinearLayout(getBaseActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setWeightSum(columns);
            for (final ShareSheetItem item : line) {
                View tile = inflater.inflate(R.layout.kiwi_item_share_sheet, row, false);
                ((AppCompatImageView) tile.findViewById(R.id.kiwi_share_sheet_icon)).setImageResource(item.getItemResId());
                ((AppCompatTextView) tile.findViewById(R.id.kiwi_share_sheet_title)).setText(item.getItemTitle());
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onShareSheetItemClick(view, item.getItemTag());
                        }
                    }
                });
                row.addView(tile);
            }
            sheet.addView(row);
        }
        dialog.setContentView(sheet);
        dialog.show();
    }

    /**
     * Puts the text on the clipboard and says so.
     */
    public void copyClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        RxToast.normal(getString(R.string.tip_copy_clipboard));
    }

    /**
     * Posts json to url, tagged with this fragment. While the fragment's view is there (the answer
     * may come after the screen has left), the answer read as type goes to answer; a failed
     * request is logged and, with failureToo, handed on as null.
     */
    public <T> void postJson(String url, String json, final Class<T> type, final boolean failureToo, final Answer<T> answer) {
        OkGo.<String>post(url)
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() != null) {
                            answer.ok(new Gson().fromJson(response.body(), type));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d("onError:" + response.getRawResponse());
                        if (failureToo && getView() != null) {
                            answer.ok(null);
                        }
                    }
                });
    }

    /**
     * Inflates a kiwi screen whose bar shows the title and whose back button leaves the screen.
     */
    public View barView(LayoutInflater inflater, ViewGroup container, int layout, int title) {
        View view = inflater.inflate(layout, container, false);
        ((AppCompatTextView) view.findViewById(R.id.kiwi_bar_title)).setText(title);
        view.findViewById(R.id.kiwi_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        return view;
    }

    /**
     * A kiwi web screen: the page at argument "param_url" in a WebView (its links open in it too).
     */
    public View webPage(LayoutInflater inflater, ViewGroup container, int title) {
        View view = barView(inflater, container, R.layout.kiwi_fragment_web_detail, title);
        WebView webView = view.findViewById(R.id.kiwi_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("param_url"));
        return view;
    }

    /**
     * The bytes behind a content uri (a picked image) in base64, on one line.
     */
    public String base64(Uri uri) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getBaseActivity().getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Sets the drawable, size dp square, as the text view's compound drawable at the position
     * (0 left, 1 top, 2 right, 3 bottom); the other positions keep theirs.
     */
    public void setCompoundDrawable(Context context, TextView textView, int drawableRes, int size, int position) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int px = QMUIDisplayHelper.dp2px(context, size);
        drawable.setBounds(0, 0, px, px);
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[position] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
    }
}
