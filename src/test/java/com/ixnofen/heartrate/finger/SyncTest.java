/*
 * Tests SyncDataServcice against the server's readings map. Local HeartRateItem rows with syncFlag
 * 0 and no userId are posted, then set to syncFlag 1 with the user's id. Server readings newer
 * than the newest local row are pulled, updating the row with the same id or adding a new one.
 * setUp empties Realm and the server readings, registers "u1" and stores a login for it. The
 * service is run directly through handleIntent, and each test waits on the rows returned by
 * local(), which read the current stored values.
 */
package com.ixnofen.heartrate.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.service.SyncDataServcice;
import com.ixnofen.heartrate.finger.ui.SingleActivity;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServerRule;

/** The home screen starts SyncDataServcice for a logged-in user; it uploads unsynced rows and pulls newer ones. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Before
    public void setUp() {
        // Both sides are emptied, so each test sees only the rows and readings it creates itself.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(HeartRateItem.class).findAll().deleteAllFromRealm());
        synchronized (SERVER.server().app()) {
            SERVER.server().app().readings.clear();
            // An empty JsonObject is enough for the server to know "u1".
            SERVER.server().app().users.put("u1", new JsonObject());
        }
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", "u1");
    }

    @Test
    public void homeStartsTheSyncWhichUploadsUnsyncedRows() {
        HeartRateItem unsynced = local("a", null, 0, 70, 1000L);
        HeartRateItem synced = local("b", "u1", 1, 71, 2000L);
        // Robolectric records started services without running them, so the test takes the
        // recorded intent and runs the service itself.
        Robolectric.buildActivity(SingleActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncDataServcice.class.getName(), started.getComponent().getClassName());

        // handleIntent runs the service's work on this thread, but the upload's result is checked
        // through a wait.
        Robolectric.buildIntentService(SyncDataServcice.class, started).create().handleIntent();
        Await.until(() -> unsynced.getSyncFlag() == 1);
        assertEquals("u1", unsynced.getUserId());
        // The row already marked 1 stays unchanged, and the single entry in readings shows that
        // only the unsynced row was posted.
        assertEquals(1, (int) synced.getSyncFlag());
        JsonObject posted = SERVER.server().app().readings.values().iterator().next();
        assertEquals(1, SERVER.server().app().readings.size());
        assertEquals(70, posted.get("heartRate").getAsInt());
        assertEquals("u1", posted.get("userId").getAsString());
        // the local id goes along, so the pull brings the reading back onto this row, not a second one
        assertEquals("a", posted.get("id").getAsString());
    }

    @Test
    public void pullUpdatesAnExistingRowAndAddsNewOnes() {
        // The timestamp is 86_400_000 ms (24 hours) in the past, so readings dated now count as
        // newer than the newest local row.
        HeartRateItem old = local("x", "u1", 1, 70, System.currentTimeMillis() - 86_400_000L);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        server("x", 80, now);
        server("y", 90, now);
        server("z", 60, "2000-01-01 00:00:00"); // older than the newest local row: not pulled again
        Robolectric.buildIntentService(SyncDataServcice.class, new Intent()).create().handleIntent();
        // The wait needs both results: "y" added and "x" updated to 80, since they may land in
        // either order.
        Await.until(() -> Realm.getDefaultInstance().where(HeartRateItem.class).equalTo("id", "y").findFirst() != null
                && old.getHeartRate() == 80);
        assertEquals(now, old.getUpdateDate());
        HeartRateItem added = Realm.getDefaultInstance().where(HeartRateItem.class).equalTo("id", "y").findFirst();
        assertEquals(90, (int) added.getHeartRate());
        assertEquals("u1", added.getUserId());
        // Two rows means only "x" and "y" exist locally, and "z" was not pulled.
        assertEquals(2, Realm.getDefaultInstance().where(HeartRateItem.class).findAll().size());
    }

    @Test
    public void anUploadTheServerRefusesIsSentAgain() throws Exception {
        HeartRateItem unsynced = local("a", null, 0, 70, 1000L);
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        refusing.createContext("/", exchange -> {
            // The refusal is in the body's code of 400, while the HTTP status is 200, so the
            // service must read the body to see it.
            byte[] body = "{\"code\":400,\"msg\":\"invalid reading\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // setProperty returns the previous value, which is restored in finally so the next run
        // goes back to the class server.
        String url = System.setProperty("server.url", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            Robolectric.buildIntentService(SyncDataServcice.class, new Intent()).create().handleIntent();
            Await.until(StandInServerRule::answered);
        } finally {
            System.setProperty("server.url", url);
            refusing.stop(0);
        }
        // The refused row keeps syncFlag 0 and a null userId, so the next run picks it up again.
        assertEquals(0, (int) unsynced.getSyncFlag());
        assertNull(unsynced.getUserId());

        // This second run goes to the class server, which stores the reading under its local id
        // "a".
        Robolectric.buildIntentService(SyncDataServcice.class, new Intent()).create().handleIntent();
        Await.until(() -> unsynced.getSyncFlag() == 1);
        assertTrue(SERVER.server().app().readings.containsKey("a"));
    }

    /**
     * Creates a row with the given primary key inside a transaction, using a fixed recordDate and
     * breathingRate 15. It then queries the row again and returns that managed object. Creating a
     * second row with an id that already exists fails, which is why setUp empties Realm.
     */
    private static HeartRateItem local(String id, String userId, int syncFlag, int heartRate, long timestamp) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            HeartRateItem item = r.createObject(HeartRateItem.class, id);
            item.setUserId(userId);
            item.setRecordDate("2024-05-01 08:00:00");
            item.setHeartRate(heartRate);
            item.setBreathingRate(15);
            item.setSyncFlag(syncFlag);
            item.setTimestamp(timestamp);
        });
        HeartRateItem item = realm.where(HeartRateItem.class).equalTo("id", id).findFirst();
        assertNotNull(item);
        return item;
    }

    /**
     * Stores a server reading for "u1" whose recordDate and updateDate are the same; updateDate
     * decides whether the pull takes it.
     */
    private static void server(String id, int heartRate, String updateDate) {
        JsonObject reading = new JsonObject();
        reading.addProperty("id", id);
        reading.addProperty("userId", "u1");
        reading.addProperty("recordDate", updateDate);
        reading.addProperty("heartRate", heartRate);
        reading.addProperty("breathingRate", 15);
        reading.addProperty("updateDate", updateDate);
        synchronized (SERVER.server().app()) {
            SERVER.server().app().readings.put(id, reading);
        }
    }
}
