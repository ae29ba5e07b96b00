package com.ixnofen.heartrate.finger.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.njmlab.kiwi_common.base.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
