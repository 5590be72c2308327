/*
 * Exercises the Channel tab and the category filter screen against a stub server that is started
 * once for the class, by clicking views and idling until the expected texts become visible. Views
 * are found with a depth-first search over shown views, and started screens are read by dequeuing
 * intents from the Robolectric shadow of the launching activity. A test that points the API
 * address at a closed port restores the system property in finally, so later tests reach the stub
 * server again. The qualifier gives a 360dp by 2400dp window, and the texts are searched within
 * it.
 */
package com.brirobex.live.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.channel.category.CategoryActivity;
import com.brirobex.live.mine.WebViewActivity;
import com.brirobex.live.player.VideoDetailActivity;
import com.brirobex.live.player.WebVideoActivity;
import com.brirobex.live.ui.widget.category.CategoryGroup;
import com.brirobex.live.ui.widget.videocard.SingleVideoCardView;
import com.brirobex.live.utils.SchemeRouter;
import com.brirobex.live.webapi.bean.EventPlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The Channel tab (tabs, feeds, top ad, hot card "more") and the category filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ChannelJobsTest {

    @BeforeClass
    public static void startServer() {
        // The server starts before the first test builds the app, so every launch in this class
        // finds it.
        TestSupport.server();
    }

    /**
     * Returns an empty list when the view is null, so idle-wait predicates can poll before a
     * screen or page has been built.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view != null) TestSupport.visibleTexts(view, texts);
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // A pre-order depth-first search in which the first match wins and a parent is tested
        // before its children; because isShown checks every ancestor, nothing inside a hidden view
        // can match.
        if (type.isInstance(root) && root.isShown() && test.test((T) root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Matches any TextView, buttons included, whose whole text equals the string, not just
        // contains it.
        return find(root, View.class, v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()));
    }

    private static Intent started(Activity from) {
        // A one-element array lets the lambda keep the intent it dequeued, because
        // getNextStartedActivity removes the intent and a later poll would return the next one or
        // null.
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil("an activity started by " + from, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** the page of the tab now selected */
    private static View currentPage(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_fragment_container);
        return ((ChannelSubFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static MainActivity channelTab() {
        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.rl_channel).performClick();
        // All four channel names in the sub-tab strip show that the channel list has been answered
        // and the tabs are bound.
        TestSupport.idleUntil("the channel tabs", () -> texts(main.findViewById(R.id.rv_subtab)).containsAll(Arrays.asList("推荐", "电视剧", "综艺", "电影")));
        while (shadowOf(main).getNextStartedActivity() != null) ; // the location permission request
        return main;
    }

    @Test
    public void channelTabsShowEachChannelsBannersAndFeed() {
        MainActivity main = channelTab();
        TestSupport.idleUntil("channel 推荐", () -> texts(currentPage(main)).containsAll(Arrays.asList("长安十二时辰", "今日推荐", "好剧连播")));

        withText(main.findViewById(R.id.rv_subtab), "电视剧").performClick();
        TestSupport.idleUntil("channel 电视剧", () -> texts(currentPage(main)).containsAll(Arrays.asList("外滩钟声", "古装", "都市", "琅琊榜")));
        // The heading from the first channel must be gone, which proves that the page changed and
        // did not just gain texts.
        assertTrue(!texts(currentPage(main)).contains("今日推荐"));

        withText(main.findViewById(R.id.rv_subtab), "综艺").performClick(); // bannerOn 0, no banners
        TestSupport.idleUntil("channel 综艺", () -> texts(currentPage(main)).containsAll(Arrays.asList("综艺", "欢乐周末", "歌声里的旅行")));
    }

    @Test
    public void channelListFailureShowsRetryThatReloads() {
        // Saves the current API address so it can be restored before the retry and again in
        // finally if an assertion fails.
        String api = System.getProperty("brirobex.api.url");
        try {
            // Nothing is expected to listen on loopback port 1, so the channel list request fails
            // and the retry view shows.
            System.setProperty("brirobex.api.url", "http://127.0.0.1:1");
            MainActivity main = TestSupport.launchApp();
            main.findViewById(R.id.rl_channel).performClick();
            View root = main.getWindow().getDecorView();
            TestSupport.idleUntil("the retry view", () -> texts(root).containsAll(Arrays.asList("加载失败", "重试")));
            // Restored before the retry click so that the reload reaches the stub server and the
            // tabs can appear.
            System.setProperty("brirobex.api.url", api);
            find(root, View.class, v -> v.getId() == R.id.button1).performClick();
            TestSupport.idleUntil("the channel tabs", () -> texts(main.findViewById(R.id.rv_subtab)).contains("电视剧"));
        } finally {
            System.setProperty("brirobex.api.url", api);
        }
    }

    /**
     * Records, in order of arrival, each value posted to the EventBus tag eb_monitor_ad while the
     * monitor is registered.
     */
    public static class AdMonitor {
        final List<String> closes = new ArrayList<>();

        @Subscriber(tag = "eb_monitor_ad")
        public void onAdClosed(String value) {
            closes.add(value);
        }
    }

    @Test
    public void channelAdShowsOpensItsLinkAndCloses() {
        MainActivity main = channelTab();
        // Searched within rl_channel_root, so only the rl_home_top copy in the channel layout is
        // taken.
        View ad = main.findViewById(R.id.rl_channel_root).findViewById(R.id.rl_home_top);
        TestSupport.idleUntil("the top ad", ad::isShown);

        ad.findViewById(R.id.iv_home_icon).performClick();
        Intent web = started(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.app.example/activity/top.html", web.getStringExtra("url"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_fragment_container);
        // The ad is gone on the second tab and shown again on the first, so it is tied to the
        // first page only.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, ad.getVisibility());
        pager.setCurrentItem(0); // back on the first tab, the ad shows again
        assertTrue(ad.isShown());

        AdMonitor monitor = new AdMonitor();
        EventBus.getDefault().register(monitor);
        try {
            // The close click hides the ad and posts exactly one value, so the list must be the
            // single element "1".
            ad.findViewById(R.id.iv_home_close).performClick();
            assertEquals(View.GONE, ad.getVisibility());
            assertEquals(Arrays.asList("1"), monitor.closes);
        } finally {
            // Unregistered in finally so that the monitor cannot collect events from later tests.
            EventBus.getDefault().unregister(monitor);
        }
    }

    @Test
    public void hotCardMoreSwitchesToItsChannel() {
        MainActivity main = channelTab();
        TestSupport.idleUntil("the hot card", () -> texts(currentPage(main)).contains("热门电影"));
        find(currentPage(main), View.class, v -> v.getId() == R.id.lin_for_more).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_fragment_container);
        // Index 3 is the fourth tab; the assertion message names it as channel 4 with its title.
        assertEquals("the tab of channel 4 (电影)", 3, pager.getCurrentItem());
        TestSupport.idleUntil("channel 电影", () -> texts(currentPage(main)).containsAll(Arrays.asList("院线", "大圣归来")));
    }

    /** the names in the result grid (without the clarity/episode marks) */
    private static List<String> grid(Activity category) {
        List<String> names = texts(category.findViewById(R.id.rcv_result));
        // Drops texts made only of digits, such as the clarity and episode marks; a title made
        // only of digits would be dropped too.
        names.removeIf(t -> t.matches("\\d+"));
        return names;
    }

    @Test
    public void filterRunsEachChoiceAndPlaysByPlatform() {
        MainActivity main = channelTab();
        main.findViewById(R.id.ll_mian_sift).performClick();
        CategoryActivity category = TestSupport.next(main);
        TestSupport.idleUntil("the groups and every video", () -> grid(category).containsAll(Arrays.asList("流浪地球", "琅琊榜", "海洋深处", "远方纪行")));
        List<String> firsts = new ArrayList<>();
        // For each group, records the text of its first shown radio button plus a * when it is
        // checked, so one list comparison checks all three defaults.
        for (String group : Arrays.asList("类型", "地区", "年代")) {
            CategoryGroup g = find(category.getWindow().getDecorView(), CategoryGroup.class, v -> texts(v).contains(group));
            RadioButton first = find(g, RadioButton.class, v -> true);
            firsts.add(first.getText() + (first.isChecked() ? "*" : ""));
        }
        assertEquals(Arrays.asList("全部*", "全部*", "全部*"), firsts);

        // Choosing this type reruns the filter; the wait requires exactly these three names in
        // this order, so the other videos must have left the grid.
        find(category.getWindow().getDecorView(), RadioButton.class, v -> "纪录片".equals(v.getText().toString())).performClick();
        TestSupport.idleUntil("the documentaries", () -> grid(category).equals(Arrays.asList("海洋深处", "远方纪行", "失联片源")));

        find(category.findViewById(R.id.rcv_result), SingleVideoCardView.class, v -> texts(v).contains("海洋深处")).performClick();
        Intent play = started(category);
        assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
        // The video id travels as a serialized EventPlay inside the bundle extra, stored under the
        // same key as the bundle itself.
        assertEquals("v1008", ((EventPlay) play.getBundleExtra("video_info").getSerializable("video_info")).videoId);
        assertEquals("视频筛选页", play.getBundleExtra("video_info").getString("from_page"));

        find(category.findViewById(R.id.rcv_result), SingleVideoCardView.class, v -> texts(v).contains("远方纪行")).performClick();
        Intent web = started(category);
        assertEquals(WebVideoActivity.class.getName(), web.getComponent().getClassName());
        // This title plays from a web page, so WebVideoActivity opens with a URL built on the stub
        // server's base address.
        assertEquals(TestSupport.server().baseUrl() + "/site/v1011/1.html", web.getStringExtra("url"));

        find(category.findViewById(R.id.rcv_result), SingleVideoCardView.class, v -> texts(v).contains("失联片源")).performClick();
        // Runs the pending main-looper work so the toast is posted before the latest toast is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("无效的播放地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoListLinkOpensTheFilterWithItsLabelsChosen() {
        MainActivity main = channelTab();
        // The data parameter is JSON that selects label 103 in group 1; the filter screen must
        // open with that label's button checked and only the matching videos listed.
        SchemeRouter.openUrl(main, "appscheme://mainhost.example?action=videoList&data={\"groups\":[{\"groupId\":1,\"labels\":[103]}]}");
        CategoryActivity category = TestSupport.next(main);
        TestSupport.idleUntil("the variety shows", () -> grid(category).equals(Arrays.asList("欢乐周末", "歌声里的旅行")));
        assertTrue(find(category.getWindow().getDecorView(), RadioButton.class, v -> "综艺".equals(v.getText().toString())).isChecked());
    }
}
