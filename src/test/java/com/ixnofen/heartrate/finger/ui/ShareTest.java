/*
 * Drives the home screen's share button through each of its refusals and outcomes on a Robolectric
 * activity: first a toast asking for a measurement, then a toast asking to check the network, then
 * a share sheet whose first platform fails and whose last tile copies the reading's link. Sharing
 * needs a finished measurement whose upload has stored a short link in LocalStorage. That link is
 * then replaced with a fixed one so the clipboard can be checked. The network is taken away and
 * given back through Robolectric's ConnectivityManager shadow.
 */
package com.ixnofen.heartrate.finger.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnofen.heartrate.finger.Await;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * As a class rule it serves the whole class from one server; as a test rule it holds the
     * test's end until the app's requests are answered.
     */
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void shareWantsAResultAndNetworkThenAPlatformFailsAndTheLinkIsCopied() {
        // Robolectric's MediaPlayer refuses a data source it has no media info for; here every
        // source gets a length of 200 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        SingleActivity activity = Robolectric.setupActivity(SingleActivity.class);
        // The home screen is looked up by the tag it is added under.
        HrfingerHomeFragment home = (HrfingerHomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HrfingerHomeFragment");
        View share = activity.findViewById(R.id.hrfinger_share);
        share.performClick();
        // Without a measurement, share only shows a toast asking to measure first.
        assertEquals(activity.getString(R.string.title_please_detect_first), ShadowToast.getTextOfLatestToast());

        home.checkFinish(72, 16); // the end of a measurement, as CameraManager reports it
        Await.until(() -> !LocalStorage.get("shortUrl", "").isEmpty()); // the reading's upload is answered with its link
        LocalStorage.put("shortUrl", SERVER.server().baseUrl() + "/s/r1"); // as the upload answer stores it

        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // The connected network info is kept so it can be restored; with a null active network,
        // share asks for a network check instead.
        NetworkInfo connected = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        share.performClick();
        assertEquals(activity.getString(R.string.retry_after_network_check), ShadowToast.getTextOfLatestToast());

        network.setActiveNetworkInfo(connected);
        Await.until(() -> true);
        share.performClick();
        // The share sheet is a dialog fragment under the tag "dialog", found once the click's work
        // has run.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        SocialShareFragment sheet = (SocialShareFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView tiles = sheet.getDialog().findViewById(R.id.dialog_product_series_list);
        // The sheet's list fills only after layout; it holds six tiles, the first a platform and
        // the last copy link.
        Await.until(() -> tiles.getChildCount() == 6);
        tiles.getChildAt(0).performClick(); // WeChat, whose app is not installed
        // The platform's failure toast comes later, so the test waits for it rather than asserting
        // at once.
        Await.until(() -> activity.getString(R.string.tip_share_error).equals(ShadowToast.getTextOfLatestToast()));

        tiles.getChildAt(5).performClick(); // copy link
        // Copying needs no other app, and its toast is checked at once.
        assertEquals(activity.getString(R.string.tip_copy_clipboard), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The clipboard holds the link that was put into LocalStorage above.
        assertEquals(SERVER.server().baseUrl() + "/s/r1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
