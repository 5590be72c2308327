/*
 * Robolectric tests that drive the player screen as a user would. Each test launches the app,
 * reaches the video detail activity either by tapping a home-feed card or through
 * Router.openVideoDetail, and waits until the player reports Playing with the expected URL. It
 * then checks the visible texts, the layouts shown, and the server paths that were called. setUp
 * starts the test server, puts the phone on Wi-Fi and registers a shadow media entry for each
 * episode URL, so the shadow MediaPlayer can prepare them. The static helpers idle the main looper
 * around each tap, check and network change, and read the activity's private player through
 * reflection.
 */
package com.brirobex.live.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirobex.business.player.PlayStatus;
import com.brirobex.business.player.PlayerCore;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.helper.Router;
import com.brirobex.live.player.widget.PlayerController;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.VideoInfo;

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
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The player screen, reached from the home feed (launcher -> MainActivity -> a video card). */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /**
     * Base of every registered media URL: setUp builds CDN + id + "/" + episode + ".m3u8", so
     * episode 1 of v1006 is CDN + "v1006/1.m3u8", the URL the first test expects.
     */
    static final String CDN = "https://video.cdn.example/media/";

    @Before
    public void setUp() {
        // Setting the plog system property sends Robolectric's log output to stdout.
        if (System.getProperty("plog") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        TestSupport.server();
        network(ConnectivityManager.TYPE_WIFI);
        // the host's part: the media the app's URLs point at (episodes run 45 minutes)
        for (String id : new String[]{"v1001", "v1002", "v1006"}) {
            // Episodes 1 to 8 for each of three ids gives 24 entries; MediaInfo(2700000, 10) is a
            // 2,700,000 ms (45 minute) duration with a 10 ms preparation delay.
            for (int e = 1; e <= 8; e++) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CDN + id + "/" + e + ".m3u8"),
                        new ShadowMediaPlayer.MediaInfo(2700000, 10));
            }
        }
    }

    /** the phone's network: TYPE_WIFI, TYPE_MOBILE or -1 for none; the app hears the broadcast */
    static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network at all; any other type installs a connected
        // NetworkInfo of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling after the broadcast lets the app's receivers react before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for an attached view (non-null window token) whose key_video_id tag
     * equals the id or ends with "=" plus the id, so a tag like "a=v1006" matches v1006; returns
     * null when nothing matches.
     */
    private static View card(View v, String videoId) {
        Object tag = v.getTag(R.id.key_video_id);
        if (v.getWindowToken() != null && tag instanceof String && (tag.equals(videoId) || ((String) tag).endsWith("=" + videoId))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = card(((ViewGroup) v).getChildAt(i), videoId);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** the activity {@code from} started, with its controller (to turn the phone) */
    static <T extends Activity> ActivityController<T> nextController(Activity from) {
        final Intent[] started = new Intent[1];
        // Polls until the shadow records a started intent; the one-element array carries it out of
        // the lambda.
        TestSupport.idleUntil("an activity started by " + from, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            // Builds the activity from the same intent and runs it through create, start and
            // resume.
            return Robolectric.buildActivity(cls, started[0]).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity main() {
        MainActivity main = TestSupport.launchApp();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission request
        return main;
    }

    /** launcher -> home feed -> the card of videoId -> the player, playing */
    static ActivityController<VideoDetailActivity> openFromHome(String videoId) {
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        // The feed loads asynchronously, so the card is awaited and then looked up again for the
        // click.
        TestSupport.idleUntil("the home card of " + videoId, () -> card(root, videoId) != null);
        card(root, videoId).performClick();
        ActivityController<VideoDetailActivity> c = nextController(main);
        // playingUrl is empty until the status is Playing, so this waits for real playback of that
        // id, not just for the screen.
        TestSupport.idleUntil("playing " + videoId, () -> playingUrl(c.get()).contains(videoId));
        return c;
    }

    /** opened the way search results and banners open a video (Router.openVideoDetail) */
    static ActivityController<VideoDetailActivity> open(String videoId) {
        MainActivity main = main();
        // Unlike openFromHome, this returns without waiting for playback; playing() adds that
        // wait.
        Router.openVideoDetail(main, new EventPlay(videoId), "搜索结果");
        return nextController(main);
    }

    /** a tap, as a finger would: the main looper runs between taps */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<VideoDetailActivity> playing(String videoId) {
        ActivityController<VideoDetailActivity> c = open(videoId);
        TestSupport.idleUntil("playing " + videoId, () -> playingUrl(c.get()).contains(videoId));
        return c;
    }

    static PlayerCore player(VideoDetailActivity a) {
        // Reads the activity's private field named player by reflection.
        return ReflectionHelpers.getField(a, "player");
    }

    static String playingUrl(VideoDetailActivity a) {
        PlayerCore p = player(a);
        // Returns the empty string unless the status is Playing, which lets callers use contains
        // or isEmpty as a readiness check.
        return p.getPlayStatus() == PlayStatus.Playing ? (String) ReflectionHelpers.getField(p, "url") : "";
    }

    static PlayerController controller(Activity a) {
        return (PlayerController) a.findViewById(R.id.vc_controller);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        TestSupport.visibleTexts(v, out);
        return out;
    }

    static boolean toasted(String message) {
        // Checks both ShadowToast's record and the texts pulled from custom toast views, since a
        // custom-view toast has no plain text.
        return org.robolectric.shadows.ShadowToast.showedToast(message) || toasts().contains(message);
    }

    static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) {
                collect(t.getView(), out);
            } else {
                // For a toast without a custom view, the text is read from the shadow's private
                // text field.
                out.add(String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(shadowOf(t), "text")));
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static boolean shown(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so pending visibility changes are applied before reading.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void turn(ActivityController<?> c, int orientation) {
        // Switches the resource qualifiers to land or port, then configurationChange delivers the
        // new configuration to the running activity.
        RuntimeEnvironment.setQualifiers(orientation == Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
        c.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void openAndPlayAVideoFromTheHomeFeed() {
        VideoDetailActivity a = openFromHome("v1006").get();
        assertEquals(CDN + "v1006/1.m3u8", playingUrl(a));
        // related, ad and guess-you-like answer in any order (an ad alone shows "暂无数据"); the list is whole with the last
        TestSupport.idleUntil("the recommendations", () -> texts(a.findViewById(R.id.rl_root)).contains("猜你喜欢"));
        List<String> page = texts(a.findViewById(R.id.rl_root));
        assertTrue(page.toString(), page.contains("流浪地球"));
        assertTrue(page.toString(), page.contains("吴京,屈楚萧") && page.toString().contains("次播放"));
        List<String> calls = TestSupport.server().calls();
        // Each listed path must occur in the server's recorded calls; the match is a substring
        // test on the whole list's string form.
        for (String path : new String[]{"/mobile/videoBase/videoBaseInfo", "/mobile/search/addHot",
                "/mobile/channel/recommend", "/web/channel/guess/like", "/mobile/ad/detail"}) {
            assertTrue(path, calls.toString().contains(path));
        }
        assertTrue(page.toString(), page.containsAll(java.util.Arrays.asList("精彩推荐", "大圣归来", "猜你喜欢", "琅琊榜")));
    }

    @Test
    public void aGuessYouLikeVideoPlaysOnTheSameScreen() {
        VideoDetailActivity a = openFromHome("v1006").get();
        TestSupport.idleUntil("the recommendations", () -> texts(a.findViewById(R.id.rl_root)).contains("猜你喜欢"));
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) a.findViewById(R.id.gv_recommend_list);
        int position = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) { // 远方纪行 plays on its partner's site, not here
            assertNotEquals("远方纪行", ((VideoInfo) list.getAdapter().getItem(i)).name);
        }
        while (!"琅琊榜".equals(((VideoInfo) list.getAdapter().getItem(position)).name)) position++;
        list.performItemClick(null, position, 0);
        // Waits on the same activity instance, showing the new video plays without a new screen.
        TestSupport.idleUntil("playing v1002", () -> playingUrl(a).contains("v1002"));
        assertEquals(CDN + "v1002/1.m3u8", playingUrl(a));
    }

    @Test
    public void theGestureGuideShowsTwoStepsAndClosesTheFirstTimeOfFullScreen() {
        ActivityController<VideoDetailActivity> c = openFromHome("v1006");
        click(c.get(), R.id.iv_full_screen);
        turn(c, Configuration.ORIENTATION_LANDSCAPE);
        // Entering full screen and turning to landscape the first time starts the guide activity.
        VolumeGuideActivity guide = PlayerJobsTest.<VolumeGuideActivity>nextController(c.get()).get();
        assertTrue(shown(guide, R.id.iv_left));
        // The first tap on the root swaps the left image for the right one; the second finishes
        // the guide.
        click(guide, R.id.rl_root);
        assertTrue(shown(guide, R.id.iv_right));
        assertFalse(shown(guide, R.id.iv_left));
        click(guide, R.id.rl_root);
        assertTrue(guide.isFinishing());

        turn(c, Configuration.ORIENTATION_PORTRAIT);
        turn(c, Configuration.ORIENTATION_LANDSCAPE);  // only the first time
        // After a second turn to landscape no activity is started, so the guide appears only once.
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void unavailableVideosShowTheNoPermissionLayout() {
        for (String id : new String[]{"v1009", "v9999"}) {  // off the shelf, unknown
            VideoDetailActivity a = open(id).get();
            // Waits until the controller reports layout status 9, then checks that the unavailable
            // layout is visible and the episode selector is not.
            TestSupport.idleUntil("the answer for " + id, () -> controller(a).getLayoutStatus() == 9);
            assertTrue(shown(a, R.id.rl_already_undercarriage));
            assertFalse(shown(a, R.id.fl_episode_select_container));
        }
    }

    @Test
    public void networkLossMobileDataRetryAndReplayAtTheEnd() {
        VideoDetailActivity a = openFromHome("v1006").get();
        // Losing the network shows the error region and pauses playback.
        network(-1);
        assertTrue(shown(a, R.id.rl_loading_error_regon));
        assertEquals(PlayStatus.Paused, player(a).getPlayStatus());
        network(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is restored before tapping retry, so the retry can reach the media.
        click(a, R.id.bt_retry);
        TestSupport.idleUntil("playing after retry", () -> !playingUrl(a).isEmpty());

        // On mobile data the player pauses and shows the not-Wi-Fi region until the continue
        // button is tapped.
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(shown(a, R.id.rl_not_wifi_regon));
        assertEquals(PlayStatus.Paused, player(a).getPlayStatus());
        click(a, R.id.bt_tuhao_go_on);
        TestSupport.idleUntil("playing on mobile data", () -> !playingUrl(a).isEmpty());

        network(ConnectivityManager.TYPE_WIFI);
        // Seeks to 2,699,000 ms, one second before the 2,700,000 ms end registered in setUp;
        // idling two seconds lets the shadow player reach completion.
        player(a).seekTo(2699000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.idleUntil("the replay layout", () -> controller(a).isPlayCompleted());
        assertTrue(shown(a, R.id.rl_replay_regon));
        click(a, R.id.tv_replay);
        TestSupport.idleUntil("playing from the start", () -> !playingUrl(a).isEmpty());
        // A position under 60,000 ms after replay shows playback restarted from the start, not
        // from the end.
        assertTrue(player(a).getCurrentPosition() < 60000);
    }

    /**
     * Depth-first search returning the first view, the root included, that is an instance of the
     * type, or null.
     */
    static View firstOf(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
