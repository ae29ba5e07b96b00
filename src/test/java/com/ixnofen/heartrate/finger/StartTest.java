/*
 * Tests app start through the launcher intent. The application already has its app type, a Realm
 * instance and a push token before any launch. At launch, the stored userId is checked against the
 * server's users. A known user stays logged in, push registers again, and the server records
 * lastLogin. An unknown user has local storage cleared except the mobile number, and no new token
 * appears. Before each launch the "xg_push_standin" preferences are cleared, so the presence of
 * "token" afterwards shows whether registration ran again. StartApp reuses launch().
 */
package com.ixnofen.heartrate.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.ixnofen.heartrate.finger.ui.HrfingerHomeFragment;

import io.realm.Realm;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AppData;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The rule is registered at both class and method level, so it wraps the whole class and each
     * test.
     */
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity, built with that intent. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager which activity the manifest declares for MAIN/LAUNCHER in this
        // package, so the test follows the manifest instead of naming a class; if nothing matches,
        // resolveActivity returns null and the next line throws.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Where the push stand-in keeps the token of a registration. */
    private static SharedPreferences push() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("xg_push_standin", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherShowsTheHomeScreenAndTheKnownUserStaysLoggedIn() throws Exception {
        // These checks run before any launch, so they only cover state the application itself set
        // up.
        HrfingerApplication app = (HrfingerApplication) RuntimeEnvironment.getApplication();
        assertEquals("pulFinger", app.getAppType());
        assertNotNull(Realm.getDefaultInstance());
        assertTrue(push().contains("token")); // push registration, the last step of onCreate
        AppData data = SERVER.server().app();
        JsonObject user = new JsonObject();
        // AppData's maps are changed only while holding its lock, as in the other tests that share
        // it.
        synchronized (data) {
            data.users.put("u1", user);
        }
        LocalStorage.put("userId", "u1");
        // The old token is cleared, so the later wait for "token" proves a new registration.
        push().edit().clear().commit();

        FragmentActivity activity = (FragmentActivity) launch();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.single_content);
        assertTrue(home instanceof HrfingerHomeFragment);
        View view = home.getView();
        assertEquals(app.getString(R.string.app_kiwi_name), text(view, R.id.hr_title));
        assertNotNull(((ImageView) view.findViewById(R.id.hr_back)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.hr_more)).getDrawable());
        assertEquals(app.getString(R.string.tip_hr_no_finger), text(view, R.id.hrfinger_tip));
        for (int id : new int[]{R.id.hr_back, R.id.hr_more, R.id.hrfinger_tip, R.id.hrfinger_status,
                R.id.hrfinger_share, R.id.hrfinger_kiwi}) {
            assertTrue(view.findViewById(id).isShown());
        }

        // code 200: push is registered again and the login is kept
        Await.until(() -> push().contains("token"));
        assertEquals("u1", LocalStorage.get("userId", ""));
        synchronized (data) {
            // The server writes lastLogin into the same JsonObject that was put into users, so the
            // test reads it through the local reference.
            JsonObject log = user.getAsJsonObject("lastLogin");
            assertEquals("pulFinger", log.get("appType").getAsString());
            assertEquals("1", log.get("appVersionCode").getAsString());
        }
    }

    @Test
    public void anUnknownUserLosesAllStorageButTheMobileNumber() throws Exception {
        // "nobody" is never added to the server's users, so the launch treats it as an unknown
        // user.
        LocalStorage.put("userId", "nobody");
        LocalStorage.put("islogin", true);
        LocalStorage.put("mobileNumber", "13800000000");
        push().edit().clear().commit();

        launch();
        // Waiting for userId to be removed shows the clearing has run. The islogin check passes
        // whether that key was removed or set to false.
        Await.until(() -> !LocalStorage.contains("userId"));
        assertFalse(LocalStorage.get("islogin", false));
        assertEquals("13800000000", LocalStorage.get("mobileNumber", ""));
        // The token was cleared before launch, so its absence means push did not register again
        // for this user.
        assertFalse(push().contains("token"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
