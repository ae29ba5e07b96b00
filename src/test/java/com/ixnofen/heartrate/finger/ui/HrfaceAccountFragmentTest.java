/*
 * Tests the account screen that HrfingerHomeFragment opens inside SingleActivity, using Screens
 * helpers to start the app, click views in the fragment on top and read toasts. Each test reaches
 * the screen through openAccount and checks where a row leads. A row may open a fragment in the
 * same activity, start another activity, open a share dialog or show a toast. The server rule
 * supplies the user record, the shared app page and the update check that these rows call.
 */
package com.ixnofen.heartrate.finger.ui;

import static com.ixnofen.heartrate.finger.ui.Screens.click;
import static com.ixnofen.heartrate.finger.ui.Screens.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.Await;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.njmlab.kiwi_common.entity.SocialShare;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class HrfaceAccountFragmentTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Set by openAccount and used by the tests to find the fragment on top and the intents the
     * activity started.
     */
    private SingleActivity activity;

    /** Starts the app and taps hr_more on the home screen. */
    private HrfaceAccountFragment openAccount() {
        activity = Screens.start();
        // At start the fragment on top is the home screen, so this clicks its hr_more view.
        click(current(activity), R.id.hr_more);
        return (HrfaceAccountFragment) current(activity);
    }

    @Test
    public void moreOpensTheAccountScreenAndBackReturnsHome() {
        HrfaceAccountFragment account = openAccount();
        click(account, R.id.hr_back);
        // Back pops the account screen, leaving home on top again.
        assertTrue(current(activity) instanceof HrfingerHomeFragment);
    }

    @Test
    public void loggedOutLoginRowOpensTheLoginScreen() {
        HrfaceAccountFragment account = openAccount();
        assertEquals("登录/注册", account.hrfaceAccountLogin.getText().toString());
        click(account, R.id.hrface_account_login);
        // Login is a separate activity, so it shows up as the next started intent rather than as a
        // fragment.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HrfaceLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInRowShowsTheNameAndOpensAccountManagement() {
        // a user the server knows, so the login log at start keeps the login
        SERVER.server().app().users.put("u7", new JsonObject());
        LocalStorage.put("islogin", true);
        // The account screen reads these LocalStorage values to decide what the login row shows.
        LocalStorage.put("userId", "u7");
        LocalStorage.put("userName", "qiu.lan");
        HrfaceAccountFragment account = openAccount();
        assertEquals("qiu.lan", account.hrfaceAccountLogin.getText().toString());
        assertNull(account.hrfaceAccountLogin.getTransformationMethod()); // drawn as stored, not in capitals
        click(account, R.id.hrface_avatar);
        // Tapping the avatar while logged in puts the management fragment on top in the same
        // activity.
        assertTrue(current(activity) instanceof HrfaceAccountManageFragment);
    }

    @Test
    public void appShareOffersTheAppPageThatTheServerServes() throws Exception {
        click(openAccount(), R.id.hrface_app_share);
        // The share dialog is added under the tag "dialog", and its arguments carry a SocialShare
        // parcel under "social_share".
        SocialShareFragment dialog = (SocialShareFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        SocialShare share = dialog.getArguments().getParcelable("social_share");
        // Swaps the public host prefix of the share link for the server's base URL, keeping the
        // path, so the page comes from the local server.
        String url = share.getShareUrl().replace("https://www.pulseapp.example", SERVER.server().baseUrl());
        // A real HTTP GET; a missing page would make the content assertion fail.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("指尖心率"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        HrfaceAccountFragment account = openAccount();
        click(account, R.id.hrface_app_series);
        assertTrue(current(activity) instanceof HrfaceProductSeriesFragment);
        // Back returns to the account screen, so the next click targets its row.
        activity.onBackPressed();
        click(current(activity), R.id.hrface_feedback);
        assertTrue(current(activity) instanceof HrfaceAddFeedbackFragment);
        activity.onBackPressed();
        click(current(activity), R.id.hrface_contact_us);
        assertTrue(current(activity) instanceof HrfaceContactUsFragment);
    }

    @Test
    public void rateUsOpensTheMarketOrSaysThereIsNone() {
        HrfaceAccountFragment account = openAccount();
        click(account, R.id.hrface_rate_us);
        Intent market = shadowOf(activity).getNextStartedActivity();
        // First tap: the started intent carries a market URI for this app's package.
        assertEquals("market://details?id=com.ixnofen.heartrate.finger", market.getDataString());

        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // second tap takes the branch that reports no market.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(account, R.id.hrface_rate_us);
        assertEquals("没有找到应用市场", Screens.toast());
    }

    @Test
    public void versionUpdateOffersANewerVersionOrSaysThereIsNone() throws Exception {
        Screens.allowDownloads();
        HrfaceAccountFragment account = openAccount();
        // Holds the dialog present before the tap, so the wait below ends only when a different,
        // new dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        click(account, R.id.hrface_version_update);
        Await.until(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // update, then back home before the download ends: its end finds the screen gone
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(account, R.id.hr_back);
        DownloadDispatcher downloads = OkDownload.with().downloadDispatcher();
        // runningAsyncSize is not public, so it is called by reflection; zero means the download
        // task has ended.
        Await.until(() -> ReflectionHelpers.<Integer>callInstanceMethod(downloads, "runningAsyncSize") == 0);
        // Runs the end callbacks the download posted to the main looper; home must still be on top
        // after they run.
        Screens.idle();
        assertTrue(current(activity) instanceof HrfingerHomeFragment);

        click(current(activity), R.id.hr_more);
        PackageInfo installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // Reinstalls the app with versionCode 1000, so the server's offer is no longer newer and
        // the tap must report the latest version.
        installed.versionCode = 1000;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        click(current(activity), R.id.hrface_version_update);
        Await.until(() -> "已是最新版本".equals(Screens.toast()));
    }
}
