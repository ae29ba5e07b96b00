package com.ixnofen.heartrate.finger.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.njmlab.kiwi_common.base.BaseFragment;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app from its launcher activity and moves between its screens.
 */
public final class Screens {

    private Screens() {
    }

    static SingleActivity start() {
        return Robolectric.buildActivity(SingleActivity.class).setup().get();
    }

    /** Starts the app and opens the screen on top of the home screen. */
    static <T extends BaseFragment> T open(T fragment) {
        SingleActivity activity = start();
        activity.startFragment(fragment, true);
        idle();
        return fragment;
    }

    public static Fragment current(SingleActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(activity.containerViewId());
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the app download files with okdownload and hand them out through FileProvider. */
    static void allowDownloads() {
        // FileProvider keeps the roots it found first: another test's temporary files dirs
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.ixnofen.heartrate.finger.com.liulishuo.okdownload");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
