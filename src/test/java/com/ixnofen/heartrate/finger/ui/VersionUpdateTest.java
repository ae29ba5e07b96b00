package com.ixnofen.heartrate.finger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.ixnofen.heartrate.finger.Await;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private SingleActivity activity;
    private HrfingerHomeFragment home;

    @Before
    public void launch() {
        // Runs before the activity is built, so the download provider is registered and
        // FileProvider finds this test's directories rather than ones cached by an earlier test.
        Screens.allowDownloads();
        activity = Robolectric.setupActivity(SingleActivity.class);
        home = (HrfingerHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HrfingerHomeFragment");
        // Granted on the application shadow so the app's permission checks pass; the grant
        // callback itself is delivered by hand in grantStorage.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
    }

    /** The storage grant (code 5001) runs the check while the home screen is shown. */
    private void grantStorage() {
        // Both entries are 0, PackageManager.PERMISSION_GRANTED, one for each permission in
        // STORAGE.
        home.onRequestPermissionsResult(5001, STORAGE, new int[]{0, 0});
    }

    /**
     * Scans every notification posted so far; String.valueOf turns a missing text into "null", so
     * such a notification does not match a real string.
     */
    private boolean notified(int text) {
        for (Notification n : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (activity.getString(text).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewerVersionBadgesMoreAndUpdateDownloadsNotifiesAndInstalls() {
        grantStorage();
        // The offer appears only after the check's answer comes back, so the test waits until an
        // AlertDialog is the latest dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The badge is placed beside hrMore, as the second child of hrMore's parent.
        assertTrue(((ViewGroup) home.hrMore.getParent()).getChildAt(1) instanceof QBadgeView);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download ends asynchronously; its end is seen through the notification whose text
        // asks to install.
        Await.until(() -> notified(R.string.install_after_downloaded));
        // The next activity the app started is a view intent typed as an Android package archive.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void nextTimeKeepsTheDialogAwayAndTheBadgeOpensTheAccountScreen() {
        grantStorage();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button stores nextTimeUpdte in LocalStorage; idling the main looper lets
        // the click's posted work finish before the flag is read.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(LocalStorage.get("nextTimeUpdte", false));

        // The badge's current parent is kept so the second check can be seen when it badges hrMore
        // again inside a new parent.
        ViewGroup firstBadgeFrame = (ViewGroup) home.hrMore.getParent();
        grantStorage();
        Await.until(() -> home.hrMore.getParent() != firstBadgeFrame);
        // No new dialog was made and the refused one stays hidden, so the stored choice keeps the
        // offer away while the badge still appears.
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertFalse(offer.isShowing());

        ((ViewGroup) home.hrMore.getParent()).getChildAt(1).performClick();
        assertTrue(Screens.current(activity) instanceof HrfaceAccountFragment);
    }

    @Test
    public void aFailedDownloadPostsTheFailureNotification() {
        home.downloadFile(SERVER.server().baseUrl() + "/files/update/missing.apk", "missing.apk");
        Await.until(() -> notified(R.string.tip_download_failure));
        // The same failure is also shown as a toast.
        assertEquals(activity.getString(R.string.tip_download_failure), ShadowToast.getTextOfLatestToast());
    }
}
