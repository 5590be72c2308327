/*
 * Drives the profile-free parts of the app, the Home tab and link routing, under Robolectric
 * against the shared test server. Each test launches the app through RouterActivity, waits until
 * the feed shows, then taps, drags or routes links and checks which intent was started and what it
 * carried. Small helpers find shown views by type and predicate, synthesize drags and pop the next
 * started intent. The server must exist before the application asks for its campaign config, so
 * startServer runs once before any test. One test points the API address property at a closed port
 * to exercise the file cache and retry view, restoring it in a finally block.
 */
package com.brirobex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.RouterActivity;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.cache.FileCache;
import com.brirobex.live.channel.category.CategoryActivity;
import com.brirobex.live.mine.WatchHistoryActivity;
import com.brirobex.live.mine.WebViewActivity;
import com.brirobex.live.player.VideoDetailActivity;
import com.brirobex.live.search.SearchDetailActivity;
import com.brirobex.live.share.ShareActivity;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.ui.widget.DragImageView;
import com.brirobex.live.ui.widget.banner.view.Banner;
import com.brirobex.live.ui.widget.videocard.SingleVideoCardView;
import com.brirobex.live.ui.widget.videocard.VideoCardTitleView;
import com.brirobex.live.utils.SchemeRouter;
import com.brirobex.live.webapi.bean.EventPlay;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Home tab (feed, cache, title bar, campaign icon) and links through SchemeRouter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeJobsTest {

    /**
     * Runs once before any test of the class; TestSupport.server keeps the server in a static
     * field, so every later call in the JVM reuses the same instance.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server(); // before DXApplication.onCreate asks for the campaign config
    }

    /**
     * findViewById yields null while the feed is not in the hierarchy, which texts tolerates.
     */
    private static RecyclerView feed(Activity main) {
        return (RecyclerView) main.findViewById(R.id.home_recycler_view);
    }

    /**
     * Collects nonempty texts of shown views depth first; a null view gives an empty list, so
     * polls on a detached feed keep waiting instead of throwing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view != null) TestSupport.visibleTexts(view, texts); // the feed is detached while the loading view shows
        return texts;
    }

    /**
     * Launches through the router and polls until a page-1 section title is in the feed, then
     * empties main's queue of started intents so later started() calls see only what the test's
     * own taps caused.
     */
    private static MainActivity homeWithFeed() {
        MainActivity main = TestSupport.launchApp();
        TestSupport.idleUntil("the home feed", () -> texts(feed(main)).contains("综艺娱乐"));
        while (shadowOf(main).getNextStartedActivity() != null) ; // the location permission request
        return main;
    }

    /**
     * Depth-first preorder search returning the first shown view of the type that passes the test,
     * so a matching parent wins over its children; null when nothing matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && root.isShown() && test.test((T) root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sends a down at x 100, four evenly spaced moves 10 ms apart and an up at 50 ms, so the
     * layout sees one continuous gesture; from 1500 to 900 the moves land at 1350, 1200, 1050 and
     * 900.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Polls until main has started something and returns that intent without launching it; unlike
     * TestSupport.next it also returns implicit intents with no component, such as a browser view.
     */
    private static Intent started(Activity from) {
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil("an activity started by " + from, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Explicit intents compare by class name and implicit ones by action, so assertions use one
     * string for both kinds.
     */
    private static String screenOf(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * The video arrives as a serializable EventPlay inside a bundle extra, both keyed
     * "video_info"; a missing bundle throws and fails the test.
     */
    private static EventPlay playOf(Intent intent) {
        return (EventPlay) intent.getBundleExtra("video_info").getSerializable("video_info");
    }

    /**
     * Checks page 1, loads page 2 by scrolling to the end and pulling up, checks the set of view
     * types over both pages, then pulls down to reload page 1 alone.
     */
    @Test
    public void homeFeedShowsBannersAndEveryCardLayoutLoadsMoreAndRefreshes() {
        MainActivity main = homeWithFeed();
        RecyclerView feed = feed(main);
        assertTrue(texts(feed).containsAll(Arrays.asList("流浪地球", "热播推荐", "精选好剧", "综艺娱乐", "长安十二时辰")));
        // This title only comes with page 2, so it must not show yet.
        assertFalse(texts(feed).contains("猜你喜欢"));

        // A scroll far longer than the content stops at the bottom edge.
        feed.scrollBy(0, 20000); // to the end, then pull up: page 2
        drag(main.findViewById(R.id.refresh_layout), 1500, 900);
        // More than 10 adapter items is taken as the sign that page 2 was appended.
        TestSupport.idleUntil("page 2", () -> feed.getAdapter().getItemCount() > 10);
        feed.scrollBy(0, 20000);
        TestSupport.idleUntil("page 2 shown", () -> texts(feed).containsAll(Arrays.asList("猜你喜欢", "独家放送")));
        Set<Integer> types = new TreeSet<>();
        // The TreeSet keeps each distinct view type once in ascending order, so the string
        // comparison does not depend on where rows sit; type 3 must not occur.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) types.add(feed.getAdapter().getItemViewType(i));
        assertEquals("banner, title and the card rows of layouts 1-5", "[0, 1, 2, 4, 5]", types.toString());

        feed.scrollBy(0, -40000);
        drag(main.findViewById(R.id.refresh_layout), 100, 1300); // pull down: page 1 again
        // Advances the main looper clock one second so delayed refresh callbacks run before
        // polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.idleUntil("the refreshed page 1", () -> !texts(feed).contains("猜你喜欢"));
        assertTrue(texts(feed).contains("热播推荐"));
    }

    /**
     * Three launches: online to fill the cache, offline with the cache to paint from it, offline
     * without it to get the retry view, then retry online.
     */
    @Test
    public void lastGoodFeedIsPaintedWhenOfflineAndNothingCachedShowsRetry() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deleting both cache files first means the checks below only pass if this launch wrote
        // them.
        new File(FileCache.bannerFile).delete();
        new File(FileCache.channelHotspotFile).delete();
        homeWithFeed();
        assertTrue(FileCache.read(FileCache.channelHotspotFile).contains("热播推荐"));
        assertTrue(FileCache.read(FileCache.bannerFile).contains("流浪地球"));

        // Kept so the finally block can restore it for the other tests sharing this JVM.
        String api = System.getProperty("brirobex.api.url");
        try {
            System.setProperty("brirobex.api.url", "http://127.0.0.1:1"); // nothing listens there
            MainActivity offline = TestSupport.launchApp();
            // the loading view covers the feed until both requests have failed
            TestSupport.idleUntil("the feed painted from the cache", () -> texts(feed(offline)).containsAll(Arrays.asList("流浪地球", "热播推荐", "精选好剧")));
            // The refresh indicator stopping marks both failed requests as handled; the cached
            // feed must still be there and no retry text may appear.
            TestSupport.idleUntil("the failed requests", () -> !((DXRefreshLayout) offline.findViewById(R.id.refresh_layout)).isRefreshing());
            assertTrue(texts(feed(offline)).contains("热播推荐"));
            assertFalse(texts(offline.getWindow().getDecorView()).contains("重试"));

            // With both caches gone and the address still closed, the third launch has nothing to
            // paint.
            new File(FileCache.bannerFile).delete();
            new File(FileCache.channelHotspotFile).delete();
            MainActivity empty = TestSupport.launchApp();
            View root = empty.getWindow().getDecorView();
            TestSupport.idleUntil("the retry view", () -> texts(root).containsAll(Arrays.asList("加载失败", "重试")));

            // The address is restored before the tap so the retry request reaches the server.
            System.setProperty("brirobex.api.url", api);
            find(root, View.class, v -> v.getId() == R.id.button1).performClick();
            TestSupport.idleUntil("the feed after retry", () -> texts(feed(empty)).contains("热播推荐"));
        } finally {
            System.setProperty("brirobex.api.url", api);
        }
    }

    @Test
    public void bannerTitleAndVideoCardOpenTheirTargets() {
        MainActivity main = homeWithFeed();
        RecyclerView feed = feed(main);

        Banner banner = find(feed, Banner.class, v -> true);
        // The first clickable view inside the banner is a slide; with the server's banner data it
        // opens the detail of v1006.
        find(banner, View.class, View::hasOnClickListeners).performClick();
        Intent play = started(main);
        assertEquals(VideoDetailActivity.class.getName(), screenOf(play));
        assertEquals("v1006", playOf(play).videoId);

        // A titled section with a link opens the category screen.
        find(feed, VideoCardTitleView.class, v -> texts(v).contains("精选好剧")).performClick();
        assertEquals(CategoryActivity.class.getName(), screenOf(started(main)));

        find(feed, SingleVideoCardView.class, v -> texts(v).contains("长安十二时辰")).performClick();
        play = started(main);
        assertEquals(VideoDetailActivity.class.getName(), screenOf(play));
        assertEquals("v1001", playOf(play).videoId);
        // The card also tags its source page in the bundle.
        assertEquals("热点", play.getBundleExtra("video_info").getString("from_page"));

        find(feed, VideoCardTitleView.class, v -> texts(v).contains("热播推荐")).performClick(); // no link
        // Idling lets any posted click work run, so a null queue really means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Search opens while signed out; history needs a session, so the same tap goes to
     * LoginActivity before loginAs and to the history screen after it.
     */
    @Test
    public void titleBarOpensSearchAndHistoryOrLogin() {
        MainActivity main = homeWithFeed();
        main.findViewById(R.id.rl_main_search).performClick();
        assertEquals(SearchDetailActivity.class.getName(), screenOf(started(main)));

        main.findViewById(R.id.iv_main_history).performClick();
        assertEquals(LoginActivity.class.getName(), screenOf(started(main)));

        TestSupport.loginAs("13802000001");
        main.findViewById(R.id.iv_main_history).performClick();
        assertEquals(WatchHistoryActivity.class.getName(), screenOf(started(main)));
    }

    /**
     * Sends an explicit VIEW intent with the link as data to RouterActivity, as another app would,
     * idles once and returns the first intent the router started, or null when it started none.
     */
    private static Intent openFromOutside(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName("com.brirobex.live", RouterActivity.class.getName());
        Activity router = TestSupport.launch(view);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void linksFromRouterActivityOpenTheirScreens() {
        Intent web = openFromOutside("https://m.app.example/a.html");
        assertEquals(WebViewActivity.class.getName(), screenOf(web));
        assertEquals("https://m.app.example/a.html", web.getStringExtra("url"));

        // The query parameters videoId and videoDetailId land in the EventPlay's videoId and
        // videoEpisodeId.
        Intent play = openFromOutside("appscheme://mainhost.example?action=videoPlay&videoId=v1002&videoDetailId=d7");
        assertEquals(VideoDetailActivity.class.getName(), screenOf(play));
        assertEquals("v1002", playOf(play).videoId);
        assertEquals("d7", playOf(play).videoEpisodeId);

        Intent list = openFromOutside("appscheme://althost.example?action=videoList&data={\"groups\":[{\"groupId\":1,\"labels\":[103]}]}");
        assertEquals(CategoryActivity.class.getName(), screenOf(list));

        Intent page = openFromOutside("appscheme://mainhost.example?action=webView&url=https://m.app.example/b.html");
        assertEquals("https://m.app.example/b.html", page.getStringExtra("url"));

        assertEquals(MainActivity.class.getName(), screenOf(openFromOutside("appscheme://mainhost.example?action=home")));
        // With id the live action hands the room over as the room_id extra; with roomId and
        // roomType 2 it goes to MainActivity instead.
        Intent live = openFromOutside("appscheme://mainhost.example?action=livePlay&id=r2001");
        assertEquals("r2001", live.getStringExtra("room_id"));
        assertEquals(MainActivity.class.getName(), screenOf(openFromOutside("appscheme://mainhost.example?action=livePlay&roomId=r2001&roomType=2")));

        // Unknown actions, a play link without videoId and the share action all start nothing from
        // the router.
        assertNull(openFromOutside("appscheme://mainhost.example?action=unknownThing&id=1"));
        assertNull(openFromOutside("appscheme://mainhost.example?action=videoPlay")); // no videoId
        assertNull(openFromOutside("appscheme://mainhost.example?action=all&title=t&desc=d&url=u")); // no share panel here
    }

    @Test
    public void externalLinkNeedsABrowserAndShareLinkOpensTheSharePanel() {
        MainActivity main = homeWithFeed();
        String link = "appscheme://mainhost.example?action=webViewExternal&url=https://m.app.example/c.html";
        // No activity resolves the browser intent yet, so the router shows a toast and starts
        // nothing.
        SchemeRouter.handleScheme(main, link, false, false);
        assertEquals("未安装浏览器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.app.example/c.html"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering a resolver for a VIEW intent on the same address lets the next call start
        // that implicit intent.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(browse, browser);
        SchemeRouter.handleScheme(main, link, false, false);
        Intent external = started(main);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://m.app.example/c.html", external.getDataString());

        // The title is percent-encoded UTF-8; from an activity the share action opens
        // ShareActivity, unlike the router case above.
        SchemeRouter.handleScheme(main, "appscheme://mainhost.example?action=all&title=%E5%A5%BD%E5%89%A7&desc=d&url=https://m.app.example/s", false, false);
        assertEquals(ShareActivity.class.getName(), screenOf(started(main)));
    }

    /**
     * Waits for the config fetched at application start, then for MainActivity to add a
     * DragImageView directly under root_view, taps it and drags it to check edge snapping and
     * clamping.
     */
    @Test
    public void campaignIconFromStartShowsOnHomeAndOpensItsLink() {
        MainActivity main = homeWithFeed();
        TestSupport.idleUntil("the campaign config", () -> com.brirobex.live.DXApplication.instance.getActivityConfig() != null);
        View root = main.findViewById(R.id.root_view);
        TestSupport.idleUntil("the campaign icon", () -> {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (((ViewGroup) root).getChildAt(i) instanceof DragImageView) return true;
            }
            return false;
        });
        // Keeps the last DragImageView among root_view's direct children.
        DragImageView icon = null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            if (((ViewGroup) root).getChildAt(i) instanceof DragImageView) icon = (DragImageView) ((ViewGroup) root).getChildAt(i);
        }
        assertNotNull(icon);
        // Effectively final copy for use inside the lambda.
        DragImageView shown = icon;
        // Visible with a drawable set means the picture has loaded.
        TestSupport.idleUntil("the icon's picture", () -> shown.getVisibility() == View.VISIBLE && shown.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot 20 ms apart count as a tap, opening the campaign page
        // in WebViewActivity.
        icon.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent web = started(main);
        assertEquals(WebViewActivity.class.getName(), screenOf(web));
        assertEquals("https://m.app.example/activity/summer.html", web.getStringExtra("url"));

        // dragged to the left half it snaps to the left edge; dragged further left it stays on screen
        float y = icon.getTop() + 5;
        // Events go straight to onTouchEvent, bypassing parent dispatch; ending at x 85 on a
        // 360dp-wide screen leaves the icon in the left half, so after the half-second settle its
        // x is 0.
        icon.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, icon.getLeft() + 5, y, 0));
        icon.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_MOVE, 85, y, 0));
        icon.onTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, 85, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, icon.getX(), 0f);
        // A second drag from 40 to 10 without an up would push the left edge past 0; x stays at 0,
        // showing the position is clamped during the move.
        icon.onTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_DOWN, 40, y, 0));
        icon.onTouchEvent(MotionEvent.obtain(t, t + 820, MotionEvent.ACTION_MOVE, 10, y, 0));
        assertEquals(0f, icon.getX(), 0f);
    }
}
