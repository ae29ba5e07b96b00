/*
 * Tests the product sheet that the kiwi button opens in SingleActivity, and the product detail
 * fragment. The sheet lists three products from the server. A tap on a row shows a toast when the
 * product has no package, launches the package when it is installed, or opens this app's detail in
 * place and closes the sheet. The detail test loads series 2, previews a photo, downloads the
 * package, checks the install intent and the file, and goes back home.
 */
package com.ixnofen.heartrate.finger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnofen.heartrate.finger.Await;
import com.ixnofen.heartrate.finger.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class ProductSeriesTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void kiwiListsTheProductsAndATapOpensTheAppOrTheDetailOrSaysItIsMissing() {
        SingleActivity activity = Robolectric.setupActivity(SingleActivity.class);
        activity.findViewById(R.id.hrfinger_kiwi).performClick();
        // The sheet is shown after the click is handled, so the test waits until a dialog exists.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.dialog_product_series_list);
        // The rows are added after the server answers, so the test waits for all three.
        Await.until(() -> list.getChildCount() == 3);

        list.getChildAt(2).performClick(); // no package name
        assertEquals(activity.getString(R.string.series_product_not_exist), ShadowToast.getTextOfLatestToast());

        String face = "com.ixnofen.heartrate.face";
        PackageInfo info = new PackageInfo();
        info.packageName = face;
        // Registers the package as installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = face;
        launcher.activityInfo.name = face + ".Main";
        // Makes a launcher query limited to that package resolve to one activity, so the app can
        // build an intent that opens it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(face), launcher);
        list.getChildAt(1).performClick(); // installed: opened
        assertEquals(face, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        list.getChildAt(0).performClick(); // this app: its detail
        // The detail opens as a fragment in the same activity, carrying this row's series id.
        HrfaceProductSeriesDetailFragment detail = (HrfaceProductSeriesDetailFragment) Screens.current(activity);
        assertEquals("1", detail.getArguments().getString("seriesId"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void detailShowsTheProductPreviewsAPhotoDownloadsAndInstallsAndGoesBack() {
        // Called before the activity starts, as in the account screen's update test.
        Screens.allowDownloads();
        SingleActivity activity = Robolectric.setupActivity(SingleActivity.class);
        HrfaceProductSeriesDetailFragment detail = new HrfaceProductSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putString("seriesId", "2");
        detail.setArguments(args);
        activity.startFragment(detail, true);
        // The brief view is null until the fragment's views are bound and stays hidden until the
        // data arrives, hence both checks.
        Await.until(() -> detail.productSeriesDetailBrief != null
                && detail.productSeriesDetailBrief.getVisibility() == View.VISIBLE);
        assertEquals("刷脸心率", detail.productSeriesDetailName.getText().toString());
        // The version and size labels are built from the server's data for series 2.
        assertEquals("版本：2.0.1", detail.productSeriesDetailVersion.getText().toString());
        assertEquals("大小：0.6MB", detail.productSeriesDetailFileSize.getText().toString());

        RecyclerView photos = detail.productSeriesDetailPhotos;
        // Waits for more than one photo, so child 1 exists to tap.
        Await.until(() -> photos.getChildCount() > 1);
        photos.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview starts at the tapped position and receives all three photos.
        assertEquals(1, preview.getIntExtra("index", -1));
        assertEquals(3, preview.getStringArrayListExtra("imageList").size());

        detail.productSeriesDetailGo.performClick();
        // the progress reaches 100 a callback before the download's end, which says install and starts the installer
        Await.until(() -> activity.getString(R.string.series_detail_install).contentEquals(detail.productSeriesDetailGo.getText()));
        // The button shows the install text with the progress at 100.
        assertEquals(100f, detail.productSeriesDetailGo.getProgress(), 0f);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved in the app's external downloads folder, under a name that includes
        // the version.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "hrface-2.0.1.apk");
        // A length over 640,000 bytes shows the body was written, not just the file created.
        assertTrue(apk.length() > 640_000);

        detail.hrfaceBack.performClick();
        // The back view pops the detail, leaving home on top.
        assertTrue(Screens.current(activity) instanceof HrfingerHomeFragment);
    }
}
