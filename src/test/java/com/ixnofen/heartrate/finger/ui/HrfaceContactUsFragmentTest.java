/*
 * Checks that each row of the contact fragment starts the right intent or copies the right text.
 * started clicks a row and returns the data string of the next started intent. Dialing first asks
 * for the call permission and places no call. The call intent appears only once the permission
 * answer is handed to the fragment.
 */
package com.ixnofen.heartrate.finger.ui;

import static com.ixnofen.heartrate.finger.ui.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixnofen.heartrate.finger.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class HrfaceContactUsFragmentTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private final HrfaceContactUsFragment contact = Screens.open(new HrfaceContactUsFragment());
    private final ShadowActivity activity = shadowOf(contact.getActivity());

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see later intents.
     * If nothing was started it returns null and this helper throws.
     */
    private String started(int id) {
        click(contact, id);
        return activity.getNextStartedActivity().getDataString();
    }

    @Test
    public void qqRowsOpenTheChatAndTheGroup() {
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345678", started(R.id.contact_us_qq));
        // Only the prefix of the group link is checked; the rest is a query value.
        assertTrue(started(R.id.contact_us_qq_group).startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
    }

    @Test
    public void wechatIdIsCopiedAndWechatOpened() {
        click(contact, R.id.contact_us_wechat);
        ClipboardManager clipboard = (ClipboardManager) contact.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The id is on the clipboard, and the intent started next targets the chat app's package.
        assertEquals("hrfinger_service", clipboard.getText().toString());
        assertEquals("com.tencent.mm", activity.getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void weiboOpensTheProfileWithoutTheAt() {
        assertEquals("sinaweibo://userinfo?nick=hrfinger", started(R.id.contact_us_weibo));
    }

    @Test
    public void dialAsksForCallPhoneThenCalls() {
        click(contact, R.id.contact_us_tel);
        // Drains every started intent; none may be a call before the permission is granted.
        for (Intent started; (started = activity.getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // For fragment requests FragmentActivity packs the fragment's index into the upper bits of
        // the request code, so only the low 16 bits hold 5006.
        assertEquals(5006, request.requestCode & 0xffff);

        // the user allows it: the answer reaches the fragment (BaseFragment -> EasyPermissions)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant comes first, so the fragment's permission check passes when it handles this
        // result.
        contact.onRequestPermissionsResult(5006, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-00000000", call.getDataString());
    }
}
