/*
 * Drives the app under Robolectric from launch, through the Live tab's room list, into single
 * rooms, and checks what the screens show, what the player plays and which requests reach the test
 * server. setUp makes Wi-Fi look connected and registers a ShadowMediaPlayer entry for every
 * stream and clip the rooms point at. The helpers build on each other: liveTab opens the list, row
 * scrolls to a room, open clicks it and starts the room from the captured intent, and playingUrl
 * and viewers read the room's state. All tests share TestSupport.server() and ChatRooms, so tests
 * that unlist rooms or break chat put them back in finally blocks.
 */
package com.brirobex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirobex.basic.callback.ApiCallback;
import com.brirobex.business.chat.ChatClient;
import com.brirobex.business.chat.ChatRooms;
import com.brirobex.business.player.PlayStatus;
import com.brirobex.business.player.PlayerCore;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.ui.widget.like.PeriscopeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The Live tab and its rooms, reached from the start (launcher -> MainActivity -> Live tab -> a room). */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * setUp registers v1005/1-3 and v1004/1-5 under this prefix. The warm-up test therefore
     * expects v1005/1 first and v1004/5 as the eighth URL (3 + 5 = 8), and then the first URL
     * again.
     */
    static final String WARM_UP = "https://video.example/media/";

    @Before
    public void setUp() {
        // Any non-null value of the plog system property sends ShadowLog output to standard out.
        if (System.getProperty("plog") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        String base = TestSupport.server().baseUrl();
        // Connectivity is set before any media or activity exists, so whatever checks the network
        // at start sees Wi-Fi.
        wifi();
        // the host's part: the streams the rooms point at
        for (String room : new String[]{"r2001", "r2006", "r2011"}) media("rtmp://127.0.0.1/live/" + room, 3600000);
        // Recordings are served under the test server's base URL. r2003 is the one the playback
        // test expects to be playing.
        for (String room : new String[]{"r2003", "r2008"}) media(base + "/media/playback/" + room + ".m3u8", 3600000);
        // Each warm-up clip lasts 2000 ms, so the fake clock can run the whole loop in seconds.
        for (int e = 1; e <= 3; e++) media(WARM_UP + "v1005/" + e + ".m3u8", 2000);
        for (int e = 1; e <= 5; e++) media(WARM_UP + "v1004/" + e + ".m3u8", 2000);
    }

    /**
     * Keys a MediaInfo by URL so that a shadow player given that URL reports durationMs, with a 10
     * ms preparation delay. The info is returned so callers can schedule buffer underruns. The
     * buffering test calls this again for URLs setUp already registered, which puts a new
     * MediaInfo in place of the old one.
     */
    static ShadowMediaPlayer.MediaInfo media(String url, int durationMs) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 10);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        return info;
    }

    /**
     * Makes a connected Wi-Fi network the active one, then broadcasts CONNECTIVITY_ACTION and
     * idles the main looper so receivers get the change before this returns.
     */
    static void wifi() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects into a fresh list. Most tests only use contains, but the countdown test reads by
     * position, so it depends on the order TestSupport fills the list.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        TestSupport.visibleTexts(v, out);
        return out;
    }

    /**
     * The id must name a TextView in the activity's current layout, or the cast or the call fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** launcher -> MainActivity -> the Live tab of the bottom bar, its first page shown */
    static MainActivity liveTab() {
        MainActivity main = TestSupport.launchApp();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission request
        // Started activities were drained above, so the next getNextStartedActivity in open
        // returns the room's intent and not an earlier one.
        main.findViewById(R.id.rl_live).performClick();
        // Either a non-empty list or the empty message ends the wait, so the test that unlists
        // every room can use this helper too. list(main) is looked up again on each check because
        // the view may not exist yet.
        TestSupport.idleUntil("the live rooms", () -> list(main) != null && list(main).getAdapter().getItemCount() > 0
                || texts(main.getWindow().getDecorView()).contains("暂时还没有直播哦！"));
        return main;
    }

    /**
     * Returns null when the current layout has no such view; liveTab's condition checks for that.
     */
    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.ac_live_list_recycleview);
    }

    /** the row showing {@code title}, scrolled into view */
    static View row(Activity a, String title) {
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolls to each position in turn and idles so the row is laid out. Only attached
            // children are searched, so a row can be found only once it is on screen.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                if (texts(rv.getChildAt(c)).contains(title)) return rv.getChildAt(c);
            }
        }
        // The message carries the whole list's texts, to show what was there instead.
        throw new AssertionError("no row " + title + " in " + texts(rv));
    }

    /**
     * Clicks the row, captures the Intent the list started, and builds VideoLiveActivity from it
     * through setup(). The controller is returned so tests can pause, stop and destroy the room.
     */
    static ActivityController<VideoLiveActivity> open(Activity list, String title) {
        row(list, title).performClick();
        // A one-element array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals.
        final Intent[] started = new Intent[1];
        TestSupport.idleUntil("the room", () -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        ActivityController<VideoLiveActivity> c = Robolectric.buildActivity(VideoLiveActivity.class, started[0]).setup();
        TestSupport.idleUntil("the room's details", () -> shown(c.get(), R.id.l_live_detail));
        return c;
    }

    /**
     * Idles first so posted visibility changes are applied before they are read.
     */
    static boolean shown(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the private fields player and url by reflection, so renaming either field breaks this.
     * It returns "" unless the status is Playing, and tests treat an empty result as not playing.
     */
    static String playingUrl(VideoLiveActivity a) {
        PlayerCore p = ReflectionHelpers.getField(a, "player");
        return p.getPlayStatus() == PlayStatus.Playing ? (String) ReflectionHelpers.getField(p, "url") : "";
    }

    /** the viewer count over the video, once the 5 s poll (6003) has answered */
    static String viewers(VideoLiveActivity a) {
        // The count text holds the suffix only once the server has answered, so the wait ends
        // there.
        TestSupport.idleUntil("the viewer count", () -> text(a, R.id.player_top_region_num).contains("人"));
        return text(a, R.id.player_top_region_num);
    }

    /**
     * Sends a drag at x = 100: a down at fromY, four moves at quarter steps, and an up at toY 50
     * ms after the down. For 100 to 1300 the moves go through 400, 700, 1000 and 1300, at t+10 to
     * t+40.
     */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void browseTheLiveTabAndOpenARoom() {
        MainActivity main = liveTab();
        // Ten is the first page. The load-more test sees 12 after the second page.
        assertEquals("the first page of ten", 10, list(main).getAdapter().getItemCount());
        List<String> first = texts(row(main, "城市马拉松"));
        // The count pattern is matched against the list's toString, so it passes whichever text
        // view holds the digits.
        assertTrue(first.toString(), first.contains("直播中") && first.toString().matches(".*\\d+人在看.*"));
        List<String> before = texts(row(main, "新歌首唱会"));
        assertTrue(before.toString(), before.contains("预告") && before.toString().matches(".*\\d+人想看.*"));
        // In list order, the replay badge has to come before the count.
        assertTrue(texts(row(main, "围棋名人赛")).toString().matches(".*回放.*\\d+人已看.*"));

        VideoLiveActivity room = open(main, "城市马拉松").get();
        // r2001 is also the suffix of the RTMP URL registered for this room in setUp.
        assertEquals("r2001", room.roomId);
        assertTrue(TestSupport.server().calls().contains("/mobile/liveRoom/view"));
        assertTrue(texts(room.findViewById(R.id.lay_root)).containsAll(java.util.Arrays.asList("城市马拉松", "滨江大道", "市体育局")));
    }

    @Test
    public void shareARoomToWeiboOpensTheEditorWithItsTitle() {
        ActivityController<VideoLiveActivity> room = open(liveTab(), "城市马拉松");
        room.get().findViewById(R.id.iv_share).performClick();
        // Pausing and resuming around the pick runs the room's onPause and onResume around the
        // share choice.
        room.pause();
        TestSupport.pickShare(room.get(), "新浪微博");
        room.resume();
        // The share message has the room title embedded between the # marks.
        assertEquals("我正在看#城市马拉松#，一起来看吧", text(room.get(), R.id.v_share_message));
    }

    @Test
    public void watchALiveRoomPlaysTheStreamAndPollsItsCounts() throws Exception {
        VideoLiveActivity room = open(liveTab(), "城市马拉松").get();
        // Waits for the Playing status with the exact RTMP URL registered in setUp.
        TestSupport.idleUntil("the live stream", () -> playingUrl(room).equals("rtmp://127.0.0.1/live/r2001"));
        String count = viewers(room);
        assertTrue(count, count.endsWith("人在看"));
        // A like count that is not a plain integer fails the test with NumberFormatException.
        int likes = Integer.parseInt(text(room, R.id.v_like_num));
        assertTrue(likes > 0);
    }

    @Test
    public void likeARoomCountsItAndHeartsFloatUp() {
        VideoLiveActivity room = open(liveTab(), "城市马拉松").get();
        // Called only to wait for the first poll, so the like count read next has loaded.
        viewers(room);
        int likes = Integer.parseInt(text(room, R.id.v_like_num));
        room.findViewById(R.id.ll_live_like).performClick();
        PeriscopeLayout hearts = (PeriscopeLayout) room.findViewById(R.id.like_action_container);
        // One heart is added on the click itself, before any idling.
        assertEquals(1, hearts.getChildCount());
        TestSupport.idleUntil("the like counted", () -> text(room, R.id.v_like_num).equals(String.valueOf(likes + 1)));
        assertTrue(TestSupport.server().calls().contains("/mobile/liveRoom/zan"));
        // Four seconds of fake time must be enough for the heart to leave the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("the heart floated away", 0, hearts.getChildCount());
    }

    @Test
    public void leaveALiveRoomReportsAndTheListShowsTheNewCount() {
        MainActivity main = liveTab();
        // the first visit is counted by the server when the viewer leaves
        ActivityController<VideoLiveActivity> first = open(main, "城市马拉松");
        // Keeps the full text with its suffix, so it can be compared with the row later.
        String before = viewers(first.get());
        // Only requests made after this index are checked for the leave reports.
        int calls = TestSupport.server().calls().size();
        // Leaving the room is what sends the reports waited for below.
        first.pause().stop().destroy();
        TestSupport.idleUntil("the reports", () -> {
            List<String> after = TestSupport.server().calls();
            after = after.subList(calls, after.size());
            return after.contains("/mobile/liveRoom/updateWatchingUsers") && after.contains("/mobile/experience/watchvideo");
        });
        // After the first visit, the list row shows the same count the room showed.
        assertTrue(texts(row(main, "城市马拉松")).contains(before));

        ActivityController<VideoLiveActivity> second = open(main, "城市马拉松");
        String now = viewers(second.get());
        // With the suffix stripped, the second visit must count one more viewer: for example, 12
        // then 13.
        assertEquals(Integer.parseInt(before.replace("人在看", "")) + 1, Integer.parseInt(now.replace("人在看", "")));
        second.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the row shows the count seen on the second visit.
        assertTrue(texts(row(main, "城市马拉松")).toString(), texts(row(main, "城市马拉松")).contains(now));
    }

    @Test
    public void chatInTheRoomSendsTypedMessagesAndShowsTheRoomsMessages() {
        VideoLiveActivity room = open(liveTab(), "城市马拉松").get();
        List<String> heard = new ArrayList<>();
        // A second client in the same room. Each message it receives is added to heard.
        ChatClient other = viewer("r2001", heard);
        // The arrival line names the other client's user id.
        TestSupport.idleUntil("the other viewer's arrival", () -> chat(room).contains(other.getUserId() + " 进入直播间"));

        room.findViewById(R.id.iv_talkbottom_switchinput).performClick();
        ((TextView) room.findViewById(R.id.et_talk_input)).setText("加油！");
        room.findViewById(R.id.tv_talk_send).performClick();
        // Exactly one message must reach the other client.
        TestSupport.idleUntil("the message sent", () -> heard.size() == 1);
        assertTrue(heard.get(0), heard.get(0).contains("加油！"));
        // The input is cleared once the message is sent.
        assertEquals("", text(room, R.id.et_talk_input));

        other.sendMessage("冲啊");
        // The room's list must hold both messages and a line prefixed with the other client's id.
        TestSupport.idleUntil("the room's messages", () -> chat(room).containsAll(java.util.Arrays.asList("加油！", "冲啊", other.getUserId() + ":")));
        other.release();
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void theListLoadsMoreRefreshesAndSaysWhenThereIsNoShow() {
        MainActivity main = liveTab();
        RecyclerView rv = list(main);
        // 40000 px is past the end of the first page. Loading the next page brings the total to
        // 12, which means two more rooms.
        rv.scrollBy(0, 40000); // to the end: page 2
        TestSupport.idleUntil("page 2", () -> rv.getAdapter().getItemCount() == 12);
        assertTrue(texts(row(main, "车展")).toString().matches(".*\\d+人想看.*"));
        rv.scrollBy(0, -80000);
        // Drags down on the list's parent from y 100 to 1300, then advances the fake clock a
        // second before waiting for the reload.
        drag((View) rv.getParent(), 100, 1300); // pull down: page 1 again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The reload goes back to the first page of ten.
        TestSupport.idleUntil("page 1 again", () -> rv.getAdapter().getItemCount() == 10);

        List<String> rooms = new ArrayList<>();
        // %02d gives r2001 to r2012.
        for (int i = 1; i <= 12; i++) rooms.add(String.format("r20%02d", i));
        // The finally block lists every room again, so later tests see the full server state.
        try {
            for (String r : rooms) TestSupport.server().setLiveRoomListed(r, false);
            // A fresh liveTab is needed, and it accepts the empty message as a finished load.
            MainActivity empty = liveTab();
            assertTrue(texts(empty.getWindow().getDecorView()).contains("暂时还没有直播哦！"));
            // The list screen started on its own shows the same message as a row inside its list.
            Activity screen = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class));
            TestSupport.idleUntil("the empty row", () -> texts(list(screen)).contains("暂时还没有直播哦！"));
        } finally {
            for (String r : rooms) TestSupport.server().setLiveRoomListed(r, true);
        }
    }

    @Test
    public void theRoomsStatePicksPosterWarmUpLoopPlaybackOrNoSource() {
        MainActivity main = liveTab();
        VideoLiveActivity poster = open(main, "乡村音乐节").get();  // before the start, no warm-up videos
        // A room that has not started shows the not-started header, a want-to-see count and no
        // playback.
        assertTrue(shown(poster, R.id.rl_live_not_start_top));
        assertTrue(viewers(poster).endsWith("人想看"));
        assertEquals("", playingUrl(poster));

        VideoLiveActivity warmUp = open(main, "新歌首唱会").get();  // warm-up videos loop until the start
        // the list of warm-up videos comes over HTTP (real time); only then does the fake clock run the loop
        TestSupport.idleUntil("the first warm-up video", () -> !playingUrl(warmUp).isEmpty());
        List<String> played = new ArrayList<>();
        played.add(playingUrl(warmUp));
        // Steps 100 ms at a time, for at most 400 steps (40 s of fake time), until nine URLs are
        // recorded. Eight 2000 ms clips need about 16 s to come back to the first.
        for (int step = 0; step < 400 && played.size() < 9; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String url = playingUrl(warmUp);
            // A URL is appended only when it differs from the last one recorded, so repeated
            // readings of the same clip collapse into one.
            if (!url.isEmpty() && (played.isEmpty() || !url.equals(played.get(played.size() - 1)))) played.add(url);
        }
        // Index 0 is v1005/1, index 7 is v1004/5 after three v1005 clips and five v1004 clips, and
        // index 8 wraps round.
        assertEquals(WARM_UP + "v1005/1.m3u8", played.get(0));
        assertEquals(WARM_UP + "v1004/5.m3u8", played.get(7));
        assertEquals("back to the first", played.get(0), played.get(8));

        VideoLiveActivity playback = open(main, "围棋名人赛").get();
        // The playback URL is built from the server's base URL, as it was registered in setUp.
        TestSupport.idleUntil("the playback", () -> playingUrl(playback).equals(TestSupport.server().baseUrl() + "/media/playback/r2003.m3u8"));

        VideoLiveActivity lost = open(main, "古镇灯会").get();  // finished, its recording has no address
        TestSupport.idleUntil("the toast", () -> toasted("视频源获取失败"));
        assertEquals("", playingUrl(lost));
    }

    @Test
    public void theCountdownRunsBeforeTheStartAndTheCountsArePolled() {
        VideoLiveActivity room = open(liveTab(), "新歌首唱会").get();
        assertTrue(shown(room, R.id.rl_live_not_start_top));
        // Waits until the timer holds the zero-day text, which means the countdown is filled in.
        TestSupport.idleUntil("the countdown", () -> texts(room.findViewById(R.id.v_live_timer)).contains("00天"));
        List<String> start = texts(room.findViewById(R.id.v_live_timer));
        // The timer's second text is read as hours and must be at most 4.
        assertTrue(start.toString(), Integer.parseInt(start.get(1)) <= 4); // about four hours to go
        // Any change in the timer's texts counts as a tick.
        TestSupport.idleUntil("the countdown ticking", () -> !texts(room.findViewById(R.id.v_live_timer)).equals(start));

        int wanted = Integer.parseInt(viewers(room).replace("人想看", ""));
        String uid = TestSupport.server().addUser("13809000001", "x", "live1");
        // r2002 has to be this room's id, because the next poll must show exactly one more wanted
        // count.
        TestSupport.server().addWantSee(uid, "r2002");
        TestSupport.idleUntil("the next poll", () -> text(room, R.id.player_top_region_num).equals((wanted + 1) + "人想看"));
    }

    @Test
    public void bufferingPastTwentySecondsShowsTheErrorOverlay() {
        // Registered after setUp and before any room opens, so these underruns take effect. r2006
        // stalls from 500 ms for 60 s.
        media("rtmp://127.0.0.1/live/r2006", 3600000).scheduleBufferUnderrunAtOffset(500, 60000);
        // r2001 stalls from 500 ms for only 5 s.
        media("rtmp://127.0.0.1/live/r2001", 3600000).scheduleBufferUnderrunAtOffset(500, 5000);
        MainActivity main = liveTab();
        VideoLiveActivity stuck = open(main, "科技发布会").get();
        TestSupport.idleUntil("playing", () -> !playingUrl(stuck).isEmpty());
        // One second in, the stall has begun, so the loading overlay shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(stuck, R.id.rl_loading_region));
        // At about 22 s, the stall has run past 20 s and the error overlay replaces the loading
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(shown(stuck, R.id.rl_loading_error_regon));

        VideoLiveActivity shortWait = open(main, "城市马拉松").get();
        TestSupport.idleUntil("playing", () -> !playingUrl(shortWait).isEmpty());
        // The 5 s stall ends about 5.5 s in, so 22 s later there is no error and the stream is
        // still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
        assertFalse(shown(shortWait, R.id.rl_loading_error_regon));
        assertFalse(playingUrl(shortWait).isEmpty());
    }

    @Test
    public void anEmptyMessageIsNotSentAndAFailedLoginOrJoinIsToasted() {
        VideoLiveActivity room = open(liveTab(), "城市马拉松").get();
        List<String> heard = new ArrayList<>();
        ChatClient other = viewer("r2001", heard);
        room.findViewById(R.id.iv_talkbottom_switchinput).performClick();
        ((TextView) room.findViewById(R.id.et_talk_input)).setText("   ");
        room.findViewById(R.id.tv_talk_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heard.size());
        // Released here, since the rest of the test opens new rooms.
        other.release();

        MainActivity main = liveTab();
        try {
            // Chat is made unreachable only inside the try, and finally makes it reachable again.
            ChatRooms.setReachable(false);
            open(main, "城市马拉松");
            TestSupport.idleUntil("the login's toast", () -> toasted("登录失败"));
        } finally {
            ChatRooms.setReachable(true);
        }
        try {
            // r2003 is the id of the room opened next, as the list screen test checks.
            ChatRooms.setClosed("r2003", true);
            open(main, "围棋名人赛");
            TestSupport.idleUntil("the join's toast", () -> toasted("房间加入失败"));
        } finally {
            ChatRooms.setClosed("r2003", false);
        }
    }

    /** another phone in the same room: what it hears goes into {@code heard} */
    static ChatClient viewer(String roomId, List<String> heard) {
        // Starts a second ChatClient with its own callback. Only onMessage does anything, adding
        // each message to heard. The caller must release the client.
        ChatClient other = new ChatClient();
        other.init(RuntimeEnvironment.getApplication(), "key", "secret", new ApiCallback() {
            @Override public void onMessage(String message) { heard.add(message); }
            @Override public void onEvent(int method, int arg1, int arg2, Object obj) { }
            @Override public void onSuccess(int protocol, int workType, int subType, String result) { }
            @Override public void onFailure(int protocol, int workType, int subType, String message) { }
        });
        other.joinRoom(roomId);
        return other;
    }

    static List<String> chat(Activity a) {
        // Advances the fake clock 100 ms before reading, so posted chat lines are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(a.findViewById(R.id.lv_talk_msglist));
    }

    /**
     * Checks first what ShadowToast recorded, then searches the text views of each shown toast's
     * own view for the exact message.
     */
    static boolean toasted(String message) {
        if (ShadowToast.showedToast(message)) return true;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            List<String> out = new ArrayList<>();
            if (t.getView() != null) all(t.getView(), out);
            if (out.contains(message)) return true;
        }
        return false;
    }

    /**
     * Depth-first and recursive. Every TextView's text is added, whether or not it is visible.
     */
    private static void all(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theListScreenStartedByItsIntentShowsTheRoomsAndOpensOne() {
        Activity screen = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class));
        // The list screen started by its intent loads the same first page of ten.
        TestSupport.idleUntil("the rooms", () -> list(screen).getAdapter().getItemCount() == 10);
        assertTrue(texts(row(screen, "城市马拉松")).toString().matches(".*\\d+人在看.*"));
        VideoLiveActivity room = open(screen, "围棋名人赛").get();
        assertEquals("r2003", room.roomId);
        // The room's details include this room's description text.
        assertTrue(texts(room.findViewById(R.id.lay_root)).contains("名人赛决赛第五局。"));
    }
}
