/*
 * Checks how usage events reach the dx.db t_event table and the bg upload endpoint: screens store
 * events when left, the timer uploads stored rows, and the app-start event is sent at once.
 * Storage is read straight from the table, and uploads are read from the events the stub server
 * received or counted by a local socket that answers every request with HTTP 500. The bg address
 * property, that socket and the location helper's coordinates are state shared across tests, so
 * restore resets them after each one.
 */
package com.brirobex.live.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.location.BDLocation;
import com.brirobex.live.DXApplication;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.RouterActivity;
import com.brirobex.live.TestSupport;
import com.brirobex.live.event.timer.EventTimer;
import com.brirobex.live.utils.LocationHelper;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Usage events: recorded by screens, stored in dx.db t_event, uploaded in batches (8001) by the hourly timer. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /**
     * Kept so that a test can pause, stop and destroy the router screen as well as the main one.
     */
    private ActivityController<RouterActivity> router;
    private ServerSocket failing;

    @Before
    public void server() {
        TestSupport.server();
    }

    @After
    public void restore() throws Exception {
        // Points the bg address back at the stub server even when a test switched it to the
        // failing socket and did not switch it back.
        System.setProperty("brirobex.bg.url", TestSupport.server().baseUrl());
        if (failing != null) failing.close();
        LocationHelper.getInstance().latitude = 0;
        LocationHelper.getInstance().longitude = 0;
    }

    /** launcher -> RouterActivity -> MainActivity, keeping the controllers to leave the screens */
    private ActivityController<MainActivity> launchMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.brirobex.live", RouterActivity.class.getName());
        router = Robolectric.buildActivity(RouterActivity.class, launcher).setup();
        // The main screen is built from the intent that the router started, the same path a
        // launcher tap takes.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(router.get()).getNextStartedActivity()).setup();
    }

    /** the bg address answers every request with HTTP 500; returns the count of requests it got */
    private AtomicInteger failBgSends() throws Exception {
        // Port 0 lets the system pick a free loopback port, and the real port is read back below
        // for the bg address.
        failing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicInteger got = new AtomicInteger();
        Thread t = new Thread(() -> {
            while (!failing.isClosed()) {
                // For each connection the thread reads the request once, into a buffer of up to
                // 65536 bytes, writes a 500 answer and closes; the count rises only after the
                // answer is written.
                try (Socket s = failing.accept(); OutputStream out = s.getOutputStream()) {
                    // A single read may not take the whole request; the reply is written whether
                    // or not the body was read in full.
                    s.getInputStream().read(new byte[65536]);
                    out.write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    got.incrementAndGet();
                } catch (Exception ignored) {
                }
            }
        });
        // A daemon thread cannot keep the JVM alive while it is blocked in accept.
        t.setDaemon(true);
        t.start();
        System.setProperty("brirobex.bg.url", "http://127.0.0.1:" + failing.getLocalPort());
        return got;
    }

    /** eventId and cityId of the rows in dx.db table t_event */
    private static List<String> stored() {
        List<String> rows = new ArrayList<>();
        File file = DXApplication.getContext().getDatabasePath("dx.db");
        // A missing file means nothing has been stored yet, which gives an empty list rather than
        // an open error.
        if (!file.exists()) return rows;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Each row becomes eventId/userId; string concatenation turns a null user into the text
        // null, as the signed-out checks below expect.
        try (Cursor c = db.rawQuery("SELECT eventId, userId FROM t_event", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "/" + c.getString(1));
        } finally {
            db.close();
        }
        return rows;
    }

    private static List<JsonObject> received(String eventId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : TestSupport.server().events()) if (eventId.equals(e.get("eventId").getAsString())) found.add(e);
        return found;
    }

    @Test
    public void leavingAScreenStoresItsEvents() {
        TestSupport.loginAs("13805000010");
        String uid = TestSupport.server().uidOf("13805000010");
        ActivityController<MainActivity> main = launchMain();
        main.get().findViewById(R.id.rl_main_search).performClick();
        main.get().findViewById(R.id.title_search_text_container).performClick();
        // Pausing and stopping the main screen is the step that makes it write its search events
        // to the table.
        main.pause().stop();
        TestSupport.idleUntil("the search events in t_event", () -> stored().contains("yy_h01_01/" + uid)
                && stored().contains("yy_h01_02/" + uid));
    }

    @Test
    public void theTimerUploadsStoredEventsAndAFailedSendKeepsThem() throws Exception {
        TestSupport.loginAs("13805000011");
        String uid = TestSupport.server().uidOf("13805000011");
        ActivityController<MainActivity> main = launchMain();
        main.get().findViewById(R.id.rl_main_search).performClick();
        main.pause().stop();
        TestSupport.idleUntil("the event stored", () -> stored().contains("yy_h01_01/" + uid));

        AtomicInteger attempts = failBgSends();
        // Restarting the timer makes it try an upload now rather than at its hourly tick.
        EventTimer.getInstance().restart();
        TestSupport.idleUntil("the failed send", () -> attempts.get() == 1);
        // The condition is true at once; the call lets pending work run so that the 500 answer is
        // handled before the table is read.
        TestSupport.idleUntil("its answer handled", () -> true);
        // The row is still stored after the failed send, so it is kept for the next attempt.
        assertTrue(stored().contains("yy_h01_01/" + uid));

        System.setProperty("brirobex.bg.url", TestSupport.server().baseUrl());
        EventTimer.getInstance().restart();
        TestSupport.idleUntil("the batch received", () -> received("yy_h01_01").stream()
                .anyMatch(e -> uid.equals(e.get("userId").getAsString())));
        // The rows are deleted only once the batch has been received, so an empty table confirms
        // the successful path.
        TestSupport.idleUntil("the sent rows deleted", () -> stored().isEmpty());
        JsonObject sent = received("yy_h01_01").get(received("yy_h01_01").size() - 1);
        assertEquals("unknown", sent.get("cityId").getAsString()); // the location stand-in has no fix
        assertEquals("20", sent.get("source").getAsString());
    }

    @Test
    public void appStartIsSentAtOnceAndGoingToTheBackgroundIsQueued() throws Exception {
        // Counts earlier app-start events first, because the stub server also keeps events from
        // earlier tests.
        int before = received("yy_r04_01").size();
        ActivityController<MainActivity> main = launchMain();
        TestSupport.idleUntil("the app-start event", () -> received("yy_r04_01").size() == before + 1);
        // An app-start event that was sent at once leaves no row in the table.
        assertTrue(stored().isEmpty());

        // Router first, then main, so that no screen of the app is left started.
        router.pause().stop().destroy();
        main.pause().stop();
        // Stored with the user text null because nobody signs in during this test.
        TestSupport.idleUntil("the to-background event stored", () -> stored().contains("yy_r03_01/null"));
    }

    @Test
    public void anAppStartThatCannotBeSentIsStored() throws Exception {
        AtomicInteger attempts = failBgSends();
        launchMain();
        TestSupport.idleUntil("the app-start event stored", () -> stored().contains("yy_r04_01/null"));
        // Checked as at least one attempt rather than an exact count.
        assertTrue(attempts.get() >= 1);
    }

    @Test
    public void theMainScreenAsksForLocationOnceADayAndAGrantStartsTheClient() {
        Application app = (Application) DXApplication.getContext();
        ActivityController<MainActivity> main = launchMain();
        // The first main screen of the day asks for location with request code 4097.
        assertEquals(4097, shadowOf(main.get()).getLastRequestedPermission().requestCode);

        // the same day: not asked again
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The permissions are granted in the shadow application first, then the result handler is
        // called directly with both grants, as the system would call it.
        main.get().onRequestPermissionsResult(4097, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LocationHelper location = LocationHelper.getInstance();
        assertTrue(location.locationClient.isStarted());
        // The client has started, but no fix has been delivered yet, so there is no location
        // string.
        assertNull(location.getLocationString()); // no fix yet

        // a fix arrives: its place goes into the events and the client stops
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        location.locationListener.onReceiveLocation(fix);
        assertFalse(location.locationClient.isStarted());
        // cityId holds longitude, then latitude, joined by a comma: 121.47 and 31.23 give
        // 121.47,31.23.
        assertEquals("121.47,31.23", EventFactory.trackH01_01(app).cityId);
    }
}
