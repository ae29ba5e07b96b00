/*
 * Drives the login, register, password-change and mobile-binding activities through Robolectric
 * against the server held by SERVER, whose AppData maps of users and issued codes the tests seed
 * and read while locked on that AppData. Each test fills the activity's text fields and gets a
 * verification code through requestCode. requestCode clicks the request button, waits for the
 * code-sent toast and then reads the code the server stored for the account. The test then clicks
 * the submit button and waits until the activity finishes. Results are checked in the server's
 * user records and in LocalStorage.
 */
package com.ixnofen.heartrate.finger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppData;
import standin.server.StandInServerRule;

/** Login, register, new password and bind mobile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The one static instance is registered both as a class rule and as a method rule, so it is
     * hooked into the class run and into each test.
     */
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /** Clicks and lets ButterKnife's shared debounce re-enable clicks. */
    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted to the main looper, including the debounce's
        // re-enable; without it a second click in the same test would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for a code with the button and returns the one the server issued for account. */
    private static String requestCode(View button, String account) {
        click(button);
        // The code request is answered asynchronously, so the code is only in app.codes once this
        // toast shows. Mobile accounts are keyed with the "+86" prefix the tests pass, and email
        // accounts by the address as typed.
        Await.until(() -> string(R.string.tip_verify_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        AppData app = SERVER.server().app();
        // The server changes these maps from its own thread, so every read and write in this class
        // locks on the same AppData.
        synchronized (app) {
            return app.codes.get(account);
        }
    }

    /**
     * Scans every user for the first whose property key has the string value, holding the lock. It
     * returns null when none matches, so callers that chain .get on the result fail on an unknown
     * account.
     */
    private static JsonObject user(String key, String value) {
        AppData app = SERVER.server().app();
        synchronized (app) {
            for (JsonObject u : app.users.values()) {
                if (u.has(key) && u.get(key).getAsString().equals(value)) return u;
            }
        }
        return null;
    }

    private static JsonObject addUser(String userId, String key, String value) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty(key, value);
        AppData app = SERVER.server().app();
        synchronized (app) {
            app.users.put(userId, u);
        }
        return u;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void logsInWithTheCodeSentToTheMobileNumber() {
        HrfaceLoginActivity login = Robolectric.buildActivity(HrfaceLoginActivity.class).setup().get();
        login.loginMobile.setText("13800138000");
        login.loginVerifyCode.setText(requestCode(login.loginRequestVerifyCode, "+8613800138000"));
        click(login.loginEnter);
        // The activity finishes itself once the server has accepted the login, so finishing marks
        // the end of the flow.
        Await.until(login::isFinishing);

        assertTrue(LocalStorage.get("islogin", false));
        // The stored userId must be the id of the server record that now carries this mobile
        // number.
        assertEquals(user("mobileNumber", "13800138000").get("userId").getAsString(), LocalStorage.get("userId", ""));
        assertEquals("13800138000", LocalStorage.get("mobileNumber", ""));
        // With a mobile login, the stored user name is the mobile number itself.
        assertEquals("13800138000", LocalStorage.get("userName", ""));
    }

    @Test
    public void refusesAnEmptyMobileNumberAndAWrongCode() {
        HrfaceLoginActivity login = Robolectric.buildActivity(HrfaceLoginActivity.class).setup().get();
        // A request count unchanged after the click proves an empty number is refused on the
        // device, before any request is made.
        long requests = SERVER.server().requestCount();
        click(login.loginRequestVerifyCode);
        assertEquals(string(R.string.tip_input_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, SERVER.server().requestCount());

        login.loginMobile.setText("13700137000");
        // Appending "9" makes the code one digit longer than the issued one, so it can never
        // match.
        login.loginVerifyCode.setText(requestCode(login.loginRequestVerifyCode, "+8613700137000") + "9");
        click(login.loginEnter);
        // The rejection arrives asynchronously, so the test waits for its toast; afterwards the
        // activity is still open and nothing is marked logged in.
        Await.until(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LocalStorage.get("islogin", false));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registersAnEmailAccountButNotWithPasswordsThatDiffer() {
        HrfaceRegisterActivity register = Robolectric.buildActivity(HrfaceRegisterActivity.class).setup().get();
        register.registerEmail.setText("ann@mail.example");
        register.registerVerifyCode.setText(requestCode(register.registerRequestVerifyCode, "ann@mail.example"));
        register.registerPwd.setText("secret1");
        register.registerPwdRepeat.setText("secret2");
        // As above, the count shows that differing passwords are refused before any request.
        long requests = SERVER.server().requestCount();
        click(register.registerFinish);
        assertEquals(string(R.string.tip_password_differ), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, SERVER.server().requestCount());

        // click already idled the looper after the previous tap, so this second submit is not
        // swallowed by the debounce.
        register.registerPwdRepeat.setText("secret1");
        click(register.registerFinish);
        Await.until(register::isFinishing);
        assertEquals("secret1", user("email", "ann@mail.example").get("password").getAsString());
    }

    @Test
    public void changesAForgottenPasswordThenLogsInWithIt() {
        // Seeds an email account with an old password; the test passes only if the screen
        // overwrites it.
        addUser("u-pwd", "email", "bob@mail.example").addProperty("password", "old");
        HrfaceAlterPwdActivity alter = Robolectric.buildActivity(HrfaceAlterPwdActivity.class).setup().get();
        alter.alterpwdEmail.setText("bob@mail.example");
        alter.alterpwdVerifyCode.setText(requestCode(alter.alterpwdRequestVerifyCode, "bob@mail.example"));
        alter.alterpwdPwd.setText("new");
        alter.alterpwdPwdRepeat.setText("new");
        click(alter.alterpwdConfirm);
        Await.until(alter::isFinishing);

        HrfaceLoginActivity login = Robolectric.buildActivity(HrfaceLoginActivity.class).setup().get();
        // Selects the second login mode. In that mode the same two fields carry the email and the
        // password, which is why the new password goes into loginVerifyCode.
        login.loginModeTab.getTabAt(1).select();
        login.loginMobile.setText("bob@mail.example");
        login.loginVerifyCode.setText("new");
        click(login.loginEnter);
        Await.until(login::isFinishing);
        // Logging in with the new password must resolve to the seeded account.
        assertEquals("u-pwd", LocalStorage.get("userId", ""));
    }

    @Test
    public void bindsAMobileNumberToTheLoggedInAccount() {
        JsonObject user = addUser("u-bind", "email", "cy@mail.example");
        // Marks the account logged in locally, so the bind screen binds the number to this
        // account.
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", "u-bind");
        HrfaceBindAccountActivity bind = Robolectric.buildActivity(HrfaceBindAccountActivity.class).setup().get();
        bind.loginMobile.setText("13900139000");
        bind.loginVerifyCode.setText(requestCode(bind.loginRequestVerifyCode, "+8613900139000"));
        click(bind.loginEnter);
        Await.until(bind::isFinishing);

        // user is the very object the server holds and updated, so it is read under the server's
        // lock.
        synchronized (SERVER.server().app()) {
            assertEquals("13900139000", user.get("mobileNumber").getAsString());
        }
        assertEquals("13900139000", LocalStorage.get("mobileNumber", ""));
    }
}
