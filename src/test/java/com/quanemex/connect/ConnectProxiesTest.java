package com.quanemex.connect;

import static org.junit.Assert.*;

import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.po.AccountVariableItem;
import com.quanemex.connect.po.BPHDataItem;
import com.quanemex.connect.po.LocationItem;
import com.quanemex.connect.po.RemoteInfoItem;
import com.quanemex.connect.po.ReportItem;
import com.quanemex.connect.po.UserItem;
import com.quanemex.connect.po.WeatherItem;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import standin.server.StandInServer;
import standin.server.StandInServerRule;

/** The connect library's proxies against the stand-in server (server.url set by the rule). */
public class ConnectProxiesTest {
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Counts registered accounts so each newAccount uses a new email (user1, user2 and so on);
     * registering an email twice fails with ERROR_ACCOUNT_EMAIL_USED.
     */
    private static int accounts;

    private static AccountVariableItem newAccount() throws ServerResultException {
        // Each account is created with one user, Ann, whom later tests take as the account's only
        // user.
        return AccountProxy.register("user" + (++accounts) + "@mail.example", "secret", null, "Ann",
                1, 60f, 1980, 5, 17, "phone-1", "android");
    }

    @Test
    public void accountAndUsers() throws Exception {
        AccountVariableItem account = newAccount();
        String id = account.getAccountId();
        assertEquals("Ann", account.getUserList().get(0).getUsername());
        // Logging in with the registered email and password gives back the same account id.
        assertEquals(id, AccountProxy.login(account.getEmailAddress(), "secret", null, null).getAccountId());

        UserItem bob = UserProxy.userAdd(id, "Bob", null, null, 0, 80.5f, null, null, null);
        assertEquals(2, UserProxy.userQuery(id).size());
        // Only the weight is given; the name comes back unchanged, so null fields are left as they
        // were.
        UserItem changed = UserProxy.userModify(id, bob.getUserId(), null, null, null, null, 79f, null, null, null);
        assertEquals("Bob", changed.getUsername());
        assertEquals(79f, changed.getWeight(), 0);
        // Deletion returns the deleted user, leaving Ann alone on the account.
        assertEquals(bob.getUserId(), UserProxy.userDelete(id, bob.getUserId()).getUserId());
        assertEquals(1, UserProxy.userQuery(id).size());
    }

    @Test
    public void wrongPasswordAndUsedEmailThrow() throws Exception {
        AccountVariableItem account = newAccount();
        try {
            // A wrong password makes login throw rather than return null; the error code tells
            // which failure it was.
            AccountProxy.login(account.getEmailAddress(), "guess", null, null);
            fail();
        } catch (ServerResultException e) {
            assertEquals(ServerResultException.ERROR_ACCOUNT_PASSWORD_WRONG, e.getErrorCode());
        }
        try {
            // Registering with an email already in use throws, even with another password.
            AccountProxy.register(account.getEmailAddress(), "other", null, "Ann", 1, 60f, 1980, 5, 17, "phone-1", "android");
            fail();
        } catch (ServerResultException e) {
            assertEquals(ServerResultException.ERROR_ACCOUNT_EMAIL_USED, e.getErrorCode());
        }
    }

    @Test
    public void deviceAddAndDelete() throws Exception {
        String id = newAccount().getAccountId();
        // Adding a device returns it with the given type; deleting returns it by its id.
        assertEquals("android", DeviceProxy.deviceAdd(id, "phone-2", "android").getDeviceType());
        assertEquals("phone-2", DeviceProxy.deviceDelete(id, "phone-2").getDeviceId());
    }

    @Test
    public void locationAndWeather() throws Exception {
        LocationItem location = LocationProxy.locationAdd(31.2f, 121.5f, "park", null);
        // Delta 0: the latitude must come back as exactly the float that was sent.
        assertEquals(31.2f, LocationProxy.locationGet(location.getLocationId()).getLatitude(), 0);
        WeatherItem weather = WeatherProxy.weatherAdd(location.getLocationId(), 21.5f, 3, "cloudy", 1000L);
        WeatherItem got = WeatherProxy.weatherGet(weather.getWeatherId());
        // The weather read back by id keeps its code and its location.
        assertEquals(Integer.valueOf(3), got.getCode());
        assertEquals(location.getLocationId(), got.getLocationId());
    }

    @Test
    public void dataRowsAndWeeklyReport() throws Exception {
        String id = newAccount().getAccountId();
        String user = UserProxy.userQuery(id).get(0).getUserId();
        // Times are in milliseconds; day is 24 hours, so the second reading is one day after the
        // first.
        long day = 86400000L, monday = 1530489600000L;
        BPHDataItem first = DataProxy.dataAddBPH(id, user, "bph", null, null, null, 150f, 90f, 70f, null, monday);
        DataProxy.dataAddBPH(id, user, "bph", "after a run", null, null, 130f, 84f, 90f, null, monday + day);
        // Only systolic changes on the first row, from 150 to 110; this must happen before the
        // report, whose mean would otherwise be 140.
        assertEquals(110f, DataProxy.dataModifyBPH(id, user, first.getDataId(), null, null, null, null,
                110f, null, null, null, null).getSystolic(), 0);

        // The first row returned is the later reading, with its note, so the query lists the
        // newest first.
        List<BPHDataItem> newest = DataProxy.dataQueryBPH(id, user, null, null, 0, 1, null, null);
        assertEquals("after a run", newest.get(0).getNote());
        // The week from monday covers both rows: systolic (110 + 130) / 2 = 120, diastolic (90 +
        // 84) / 2 = 87, heart rate (70 + 90) / 2 = 80.
        ReportItem report = ReportProxy.reportAddWeekly(id, user, monday, monday + 7 * day, "en");
        assertEquals("2 readings this week: mean blood pressure 120/87 mmHg (high), mean heart rate 80 bpm.",
                report.getSubjectContent());

        // Deleting by data id returns the deleted row; with every filter null, the query then
        // finds the one row left.
        assertEquals(first.getDataId(), DataProxy.dataDelete(id, user, first.getDataId()).getDataId());
        assertEquals(1, DataProxy.dataQueryBPH(id, user, null, null, null, null, null, null).size());
    }

    @Test
    public void suggestionAndLatestVersion() throws Exception {
        assertEquals("works well", SuggestionProxy.suggestionAdd(1, "1.0.0", 1, null, null, null,
                "works well", null, null).getContent());
        assertEquals("1.2.0", VersionProxy.versionGetLatest(1).getVersionName());
    }

    @Test
    public void remoteInfoAndTestMain() throws Exception {
        RemoteInfoItem info = RemoteInfoProxy.remoteInfoCheck();
        assertEquals("127.0.0.1", info.getAddress());
        assertEquals(SERVER.server().baseUrl(), "http://" + info.getHost());

        // System.out is swapped for a buffer while the library's Test.main runs, and put back in
        // finally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            com.quanemex.connect.test.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // main prints exactly the remote info's JSON, the same as the earlier call's result.
        assertEquals(info.toJSONString(), printed.toString().trim());
    }

    @Test
    public void missingArgumentSendsNoRequest() throws Exception {
        // Each call below lacks one required argument and must return null without reaching the
        // server.
        long before = SERVER.server().requestCount();
        assertNull(AccountProxy.login(null, "secret", null, null));
        assertNull(UserProxy.userAdd("a1", null, null, null, null, null, null, null, null));
        assertNull(WeatherProxy.weatherAdd("l1", 20f, null, null, null));
        assertNull(DataProxy.dataModifyBPH("a1", "u2", null, null, null, null, null, 1f, null, null, null, null));
        assertNull(ReportProxy.reportAddWeekly("a1", "u2", 0L, null, null));
        assertNull(VersionProxy.versionGetLatest(null));
        // An unchanged count shows none of the six calls sent a request.
        assertEquals(before, SERVER.server().requestCount());
    }

    @Test
    public void failedPostGivesNull() throws Exception {
        // Port 0 takes a free port; stopping the server at once leaves an address where nothing
        // answers.
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        String url = System.getProperty("server.url");
        // The call goes to the stopped server's address; the rule's URL is put back in finally for
        // the other tests.
        System.setProperty("server.url", gone.baseUrl());
        try {
            assertNull(RemoteInfoProxy.remoteInfoCheck());
        } finally {
            System.setProperty("server.url", url);
        }
    }
}
