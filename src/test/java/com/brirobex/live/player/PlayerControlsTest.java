/*
 * Exercises the video player screen through helpers shared from PlayerJobsTest: playing opens a
 * VideoDetailActivity that is already playing, click and controller reach its views, and turn
 * applies an orientation change. Before each test, setUp registers fake media for eight episodes
 * of two videos and reports a Wi-Fi network. The touch helpers build gesture streams by hand;
 * swipeHold and up share downTime, so up must follow a swipeHold. Other tests cover pickers,
 * collect and like, the watch-time task, resuming from history and the web video screen's back
 * history.
 */
package com.brirobex.live.player;

import static com.brirobex.live.player.PlayerJobsTest.CDN;
import static com.brirobex.live.player.PlayerJobsTest.click;
import static com.brirobex.live.player.PlayerJobsTest.controller;
import static com.brirobex.live.player.PlayerJobsTest.open;
import static com.brirobex.live.player.PlayerJobsTest.player;
import static com.brirobex.live.player.PlayerJobsTest.playing;
import static com.brirobex.live.player.PlayerJobsTest.playingUrl;
import static com.brirobex.live.player.PlayerJobsTest.shown;
import static com.brirobex.live.player.PlayerJobsTest.toasted;
import static com.brirobex.live.player.PlayerJobsTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirobex.business.player.PlayStatus;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.player.widget.PlayerController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Controlling playback, pickers, collect/like, watch time, history, another site's source. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    @Before
    public void setUp() {
        // Setting the plog system property sends Robolectric's log output to stdout for the run.
        if (System.getProperty("plog") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        TestSupport.server();
        PlayerJobsTest.network(ConnectivityManager.TYPE_WIFI);
        for (String id : new String[]{"v1001", "v1002"}) {
            for (int e = 1; e <= 8; e++) {
                // Each episode URL is CDN + id + "/" + episode + ".m3u8", so episode 2 of v1002 is
                // CDN + "v1002/2.m3u8"; MediaInfo gives each a length of 2700000 ms (45 minutes)
                // and a 10 ms preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CDN + id + "/" + e + ".m3u8"),
                        new ShadowMediaPlayer.MediaInfo(2700000, 10));
            }
        }
    }

    @Test
    public void controlPlaybackPauseSeekLockFullScreenNextEpisode() {
        ActivityController<VideoDetailActivity> c = playing("v1002");
        VideoDetailActivity a = c.get();
        PlayerController ctl = controller(a);

        click(a, R.id.iv_start_stop);
        assertEquals(PlayStatus.Paused, player(a).getPlayStatus());
        click(a, R.id.iv_start_stop);
        assertEquals(PlayStatus.Playing, player(a).getPlayStatus());

        // a horizontal swipe seeks forward (a screen width is 180 s in portrait)
        View surface = a.findViewById(R.id.ll_root_region);
        // The swipe covers 280 px (x 20 to 300), which must move playback more than 60000 ms past
        // where it was.
        int before = player(a).getCurrentPosition();
        swipe(surface, 20, 100, 300, 100);
        assertTrue(player(a).getCurrentPosition() > before + 60000);

        // up on the left half brightens the window, up on the right half raises the volume
        int w = surface.getWidth();
        float light = a.getWindow().getAttributes().screenBrightness;
        swipeHold(surface, w / 4f, 300, w / 4f, 100);
        assertTrue(shown(a, R.id.cv_player_brightness));
        up(surface, w / 4f, 100);
        assertFalse(shown(a, R.id.cv_player_brightness));
        assertTrue(a.getWindow().getAttributes().screenBrightness > light);
        android.media.AudioManager audio = (android.media.AudioManager) a.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Volume starts at 3, so a raise is measurable whatever level the stream had before.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 3, 0);
        swipeHold(surface, w * 3 / 4f, 300, w * 3 / 4f, 100);
        assertTrue(shown(a, R.id.cv_player_volume));
        up(surface, w * 3 / 4f, 100);
        assertTrue(audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > 3);

        // Full screen only requests landscape; turn then applies the configuration change, which
        // Robolectric does not make by itself.
        click(a, R.id.iv_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        turn(c, Configuration.ORIENTATION_LANDSCAPE);

        // While locked, back leaves the orientation alone; once unlocked, back from full screen
        // requests portrait.
        click(a, R.id.iv_screen_lock);
        assertTrue(ctl.isLocked());
        a.onBackPressed();  // locked: ignored
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        click(a, R.id.iv_screen_lock);
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        turn(c, Configuration.ORIENTATION_PORTRAIT);

        click(a, R.id.iv_next);
        TestSupport.idleUntil("episode 2", () -> playingUrl(a).equals(CDN + "v1002/2.m3u8"));
    }

    @Test
    public void pickAnEpisodeAndAResolution() {
        ActivityController<VideoDetailActivity> c = playing("v1002");
        VideoDetailActivity a = c.get();
        RecyclerView episodes = (RecyclerView) a.findViewById(R.id.rv_spisode_list);
        // Measuring and laying out the list by hand creates the view holders, so position 3,
        // episode 4, can be clicked.
        episodes.measure(0, 0);
        episodes.layout(0, 0, 1000, 100);
        episodes.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestSupport.idleUntil("episode 4", () -> playingUrl(a).equals(CDN + "v1002/4.m3u8"));

        turn(c, Configuration.ORIENTATION_LANDSCAPE);
        click(a, R.id.tv_select_resolution);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        ListView options = (ListView) window.getContentView().findViewById(R.id.lv_list);
        assertEquals(3, options.getAdapter().getCount());
        // Picking the first of three options reloads the same episode URL, now at resolution 2.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        TestSupport.idleUntil("playing again in the new clarity", () -> playingUrl(a).equals(CDN + "v1002/4.m3u8"));
        assertEquals(2, player(a).getResolution());
    }

    @Test
    public void collectAndLikeLoggedOutLeadToLoginLoggedInToggleAndReward() {
        VideoDetailActivity out = playing("v1001").get();
        // Logged out, collecting asks for confirmation, and its OK button starts LoginActivity.
        click(out, R.id.iv_video_collection);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.btn_logoutdialog_ok).performClick();
        assertTrue(PlayerJobsTest.nextController(out).get() instanceof LoginActivity);

        TestSupport.loginAs("13808000001");
        VideoDetailActivity a = playing("v1001").get();
        click(a, R.id.iv_video_collection);
        TestSupport.idleUntil("collected", () -> toasted(a.getString(R.string.video_collect_success)));
        click(a, R.id.iv_video_collection);  // a second tap cancels the collection (4010)
        TestSupport.idleUntil("cancelled", () -> toasted(a.getString(R.string.video_collect_fail)));

        TextView likes = (TextView) a.findViewById(R.id.tv_video_likenum);
        // A like adds one to the shown count and rewards a coin; a second like is refused with the
        // already-liked message.
        int count = Integer.parseInt(likes.getText().toString());
        click(a, R.id.iv_video_like);
        TestSupport.idleUntil("liked", () -> toasted("视频点赞成功，恭喜您获得1金币"));
        assertEquals(String.valueOf(count + 1), likes.getText().toString());
        click(a, R.id.iv_video_like);
        assertTrue(toasted(a.getString(R.string.video_zan_over)));
    }

    /** the app counts watched seconds with System.currentTimeMillis since playback started: wind that start back */
    private static void watchFor(VideoDetailActivity a, long seconds) {
        long start = ReflectionHelpers.getField(a, "playStartTime");
        ReflectionHelpers.setField(a, "playStartTime", start - seconds * 1000);
        // Five seconds of looper time let the player's timer read the wound-back start and report
        // the elapsed seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void watchingFifteenMinutesCompletesTheTask() {
        TestSupport.loginAs("13808000002");
        VideoDetailActivity a = playing("v1001").get();
        TestSupport.idleUntil("the first report's answer", () -> TestSupport.server().calls().toString().contains("/mobile/experience/watchvideo")
                && (long) ReflectionHelpers.getField(a, "taskTimeLeft") == 900);
        // 600 s alone is short of 900, so no message yet; adding 305 s makes 905 s, past 900,
        // which completes the task.
        watchFor(a, 600);
        assertFalse(toasted("完成观看视频15分钟任务，恭喜您获得10经验值"));
        watchFor(a, 305);
        TestSupport.idleUntil("the task message", () -> toasted("完成观看视频15分钟任务，恭喜您获得10经验值"));
        assertTrue(a.findViewById(R.id.rl_root).isShown());
    }

    @Test
    public void leavingSavesThePositionAndTheNextOpenResumesThere() {
        TestSupport.loginAs("13808000003");
        ActivityController<VideoDetailActivity> c = playing("v1001");
        // 754000 ms is 754 s, 12 min 34 s, which the resume notice shows as 12:34.
        player(c.get()).seekTo(754000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        c.get().onBackPressed();
        // The count is taken before destroy, so the wait sees the save made while leaving.
        int saved = java.util.Collections.frequency(TestSupport.server().calls(), "/mobile/watch/history/add");
        c.pause().stop().destroy();
        TestSupport.idleUntil("history saved", () -> java.util.Collections.frequency(TestSupport.server().calls(), "/mobile/watch/history/add") > saved);

        // the notice shows while the episode loads (two seconds this time)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CDN + "v1001/1.m3u8"), new ShadowMediaPlayer.MediaInfo(2700000, 2000));
        VideoDetailActivity again = open("v1001").get();
        TextView loading = (TextView) again.findViewById(R.id.tv_loading_text);
        TestSupport.idleUntil("the resume notice", () -> loading.getText().toString().startsWith("上次观看至"));
        assertEquals("上次观看至12:34，正在续播", loading.getText().toString());
        // Three seconds pass the 2000 ms preparation delay set above, so playback can start at the
        // saved position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.idleUntil("resumed", () -> !playingUrl(again).isEmpty());
        assertTrue(player(again).getCurrentPosition() >= 754000);
    }

    @Test
    public void webVideoLoadsTheSourcePageAndBackWalksItsHistory() {
        MainActivity main = PlayerJobsTest.main();
        Router.openWebVideo(main, "", "https://m.partner.example/play/1.html");
        WebVideoActivity web = TestSupport.next(main);
        android.webkit.WebView view = (android.webkit.WebView) PlayerJobsTest.firstOf(web.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://m.partner.example/play/1.html", shadowOf(view).getLastLoadedUrl());
        // The shadow's back history holds only entries pushed here, so two pushes give exactly one
        // step back.
        shadowOf(view).pushEntryToHistory("https://m.partner.example/play/1.html");
        view.loadUrl("https://m.partner.example/play/2.html");  // the page's own link
        shadowOf(view).pushEntryToHistory("https://m.partner.example/play/2.html");
        back(web);
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        back(web);  // the first page: back leaves
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    /** the back key pressed and released, as the window hands it to the activity */
    private static void back(android.app.Activity a) {
        // Dispatching through the decor view sends the key along the window's usual path, so the
        // activity's key handling sees it.
        View decor = a.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- touch

    private static long downTime;

    private static void swipeHold(View v, float x1, float y1, float x2, float y2) {
        // downTime is shared with up, which must use the same down time to end this gesture.
        downTime = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, 20 ms apart, each a fifth of the way: from y 300 to 100 every step moves
            // 40 px.
            v.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 20, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
    }

    private static void up(View v, float x, float y) {
        // The up comes at downTime + 200, after the last move at + 100, then the looper runs so
        // the overlays can hide.
        v.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(View v, float x1, float y1, float x2, float y2) {
        // A full gesture: the held swipe, then the up at its end point.
        swipeHold(v, x1, y1, x2, y2);
        up(v, x2, y2);
    }
}
