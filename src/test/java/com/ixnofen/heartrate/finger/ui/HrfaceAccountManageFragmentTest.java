/*
 * Shows the account management fragment in a SingleActivity for an account seeded on the server
 * and marked logged in through LocalStorage. The tests then edit the nickname, log out and upload
 * an avatar. open waits until the mobile field shows the number before any test acts. The server's
 * record is kept in user and read under the lock on AppData, because the server changes it from
 * its own thread.
 */
package com.ixnofen.heartrate.finger.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.Await;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import standin.server.AppData;
import standin.server.StandInServerRule;

/** The account management screen, opened over the home screen as the account screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class HrfaceAccountManageFragmentTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * The same object stored in app.users, so the server's updates to the account show up here.
     */
    private JsonObject user;
    private SingleActivity activity;
    private HrfaceAccountManageFragment manage;

    /** A logged-in account on the server, its screen shown once its info has come. */
    private void open(String userId) {
        user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("userName", "Ann");
        user.addProperty("mobileNumber", "13600136000");
        AppData app = SERVER.server().app();
        synchronized (app) {
            app.users.put(userId, user);
        }
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", userId);
        LocalStorage.put("mobileNumber", "13600136000");
        // setup runs the activity through create, start and resume, so it can host a fragment.
        activity = Robolectric.buildActivity(SingleActivity.class).setup().get();
        manage = new HrfaceAccountManageFragment();
        activity.startFragment(manage, true);
        Await.until(() -> "13600136000".contentEquals(manage.accountManageMobile.getText()));
    }

    @Test
    public void editsTheNickname() {
        open("u-nick");
        manage.accountManageNickname.performClick();
        // Runs the click's posted work, so the nickname dialog has been shown before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("Bea");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label changes only after the server answers, so the test waits for it before
        // checking the stored name.
        Await.until(() -> "Bea".contentEquals(manage.accountManageNickname.getText()));

        synchronized (SERVER.server().app()) {
            assertEquals("Bea", user.get("userName").getAsString());
        }
        assertEquals("Bea", LocalStorage.get("userName", ""));
    }

    @Test
    public void logsOutKeepingOnlyTheMobileNumber() {
        open("u-out");
        manage.settingLogout.performClick();
        // Idling lets the fragment removal and the storage changes caused by logout complete.
        shadowOf(Looper.getMainLooper()).idle();

        // No fragment under that tag means logout removed the management screen.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("HrfaceAccountManageFragment"));
        assertFalse(LocalStorage.get("islogin", false));
        assertEquals("", LocalStorage.get("userId", ""));
        // Logout clears the login flag and userId but keeps the mobile number.
        assertEquals("13600136000", LocalStorage.get("mobileNumber", ""));
    }

    @Test
    public void uploadsThePickedImageAsTheAvatar() {
        open("u-avatar");
        manage.accountManageAvatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar tap starts a picker for result; the intent is kept so the result can be sent
        // back for it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/7");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G'};
        // The content resolver returns these four bytes when the fragment opens the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        AppData app = SERVER.server().app();
        // The upload is asynchronous, so the test polls under the lock until the server has stored
        // avatarData.
        Await.until(() -> {
            synchronized (app) {
                return user.has("avatarData");
            }
        });
        synchronized (app) {
            // The server keeps the avatar as Base64, which must decode back to exactly the picked
            // bytes.
            assertArrayEquals(bytes, Base64.getDecoder().decode(user.get("avatarData").getAsString()));
        }
    }
}
