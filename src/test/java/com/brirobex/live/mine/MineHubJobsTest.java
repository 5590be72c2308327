/*
 * Drives the Mine tab end to end under Robolectric against the server returned by
 * TestSupport.server(). Each test logs in or stays logged out, opens the hub through mineTab,
 * clicks real views and waits with TestSupport.idleUntil for the state the server's answers
 * produce. Helpers read TextViews, list rows scrolled into view, the latest toast and the next
 * started intent. started and startedClass take intents from the activity's queue, so mineTab
 * empties that queue first. Tests that move the server clock or token lifetime put them back in
 * finally blocks, so code that runs later sees the old values.
 */
package com.brirobex.live.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;


import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.server.StubServer;
import com.brirobex.live.webapi.api.CollectionRequest;
import com.brirobex.live.webapi.api.HistoryRequest;
import com.brirobex.live.webapi.api.SignApi;
import com.brirobex.live.webapi.param.AddSignParam;
import com.brirobex.live.webapi.param.AddUpdateHistoryParam;
import com.brirobex.live.webapi.param.CollectionOperateParam;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the program's start: the Mine tab hub, the daily sign-in, points and tasks, my level. */
@RunWith(RobolectricTestRunner.class)
public class MineHubJobsTest {

    /** ButterKnife's click debounce flag survives the looper reset between tests */
    /** runs the main looper past a frame, so the list lays out its rows again */
    private static void idle() {
        // Only 20 ms of looper time passes per call, so callers poll it inside idleUntil whenever
        // an answer may take longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets the looper run before reading, so a label the list adapter rebinds is read after its
     * update; the sign-in tests use it as their idleUntil poll.
     */
    private static String shownText(Activity a, int id) {
        idle();
        return text(a, id);
    }

    /**
     * Launches the app afresh on each call, so a test that changes UserPrefs and calls it again
     * gets a new MainActivity whose header reads the new values.
     */
    private static MainActivity mineTab() {
        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.rl_mine).performClick();
        // Waits for the header to exist; the loop after it then drains every intent the launch
        // already queued, so a later started() sees only activities started by the test's own
        // clicks.
        TestSupport.idleUntil("the Mine tab", () -> main.findViewById(R.id.tv_mine_nickname) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** the Mine list's row at position (0 header, 1..6 rows, 7 footer), scrolled into view */
    private static View row(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.lv_mine);
        // setSelection only requests the scroll, so the wait runs until the position is in the
        // visible range. getChildAt needs the offset from the first visible position because
        // ListView recycles its children: position 7 with first visible 3 is child 4.
        list.setSelection(position);
        TestSupport.idleUntil("row " + position, () -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        TestSupport.visibleTexts(v, out);
        return out;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the message from the app's custom toast layout, not the toast's own text, and
        // returns null before any toast has shown, which equals no expected string in a poll.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_common_toast_msg)).getText().toString();
    }

    private static long calls(String path) {
        // Counts exact path matches in the server's call log; callers take a count before a
        // request and wait for it to grow, since requests sent with a null callback report nothing
        // else.
        return TestSupport.server().calls().stream().filter(p -> p.equals(path)).count();
    }

    /** the activity {@code from} started, without building it */
    private static Intent started(Activity from) {
        // A one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals; each call consumes the intent it returns from the shadow's
        // queue.
        final Intent[] out = new Intent[1];
        TestSupport.idleUntil("a started activity", () -> (out[0] = shadowOf(from).getNextStartedActivity()) != null);
        return out[0];
    }

    private static String startedClass(Activity from) {
        return started(from).getComponent().getClassName();
    }

    /** history and collection entries, put in through the app's own requests (the player makes them when playing) */
    private static void watchedAndCollected(String... videoIds) {
        // Takes both counts first, sends every request, then waits until each count rose by
        // exactly the number of ids. With two ids that means two history calls and two collection
        // calls.
        long h = calls("/mobile/watch/history/add"), c = calls("/mobile/collection/add");
        for (String id : videoIds) {
            AddUpdateHistoryParam p = new AddUpdateHistoryParam(RuntimeEnvironment.application);
            p.videoBaseId = id;
            p.progress = "42";
            HistoryRequest.getInstance().addHistory(p, null);
            CollectionOperateParam cp = new CollectionOperateParam(RuntimeEnvironment.application);
            cp.videoBaseId = id;
            CollectionRequest.getInstance().addCollection(cp, null);
        }
        TestSupport.idleUntil("the entries", () -> calls("/mobile/watch/history/add") == h + videoIds.length
                && calls("/mobile/collection/add") == c + videoIds.length);
    }

    private static List<String> previewTitles(View row) {
        // Reads the texts of each laid-out card in the row's horizontal list, so the result counts
        // shown titles, not adapter items.
        RecyclerView rv = (RecyclerView) row.findViewById(R.id.rv_item_video);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.addAll(texts(rv.getChildAt(i)));
        return out;
    }

    @Test
    public void theHubShowsTheAccountAndItsRowsOpenTheirScreens() {
        TestSupport.server();
        TestSupport.loginAs("13806000001");
        watchedAndCollected("v1001", "v1002");
        MainActivity main = mineTab();

        assertEquals("user0001", text(main, R.id.tv_mine_nickname));
        assertEquals("签到：0", text(main, R.id.tv_mine_qdnum));
        assertEquals("金币：0", text(main, R.id.tv_mine_score));
        // The previews load after the header, so the wait polls both rows until each holds two
        // cards; the titles are compared as sets because their order is not checked.
        TestSupport.idleUntil("the previews", () -> previewTitles(row(main, 1)).size() == 2 && previewTitles(row(main, 2)).size() == 2);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("琅琊榜", "长安十二时辰")), new java.util.HashSet<>(previewTitles(row(main, 1))));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("琅琊榜", "长安十二时辰")), new java.util.HashSet<>(previewTitles(row(main, 2))));

        // row 5 shares the app: the platform picker over MainActivity
        String[] screens = {"mine.WatchHistoryActivity", "mine.CollectionActivity", "mine.SettingActivity", "mine.WebViewActivity",
                "share.ShareActivity", "mine.AboutActivity"};
        // Position i opens screens[i - 1]; startedClass consumes each intent, so the next pass
        // sees only the intent from its own click.
        for (int i = 1; i <= 6; i++) {
            row(main, i).findViewById(R.id.rl_item_content).performClick();
            assertEquals("com.brirobex.live." + screens[i - 1], startedClass(main));
        }
        assertEquals("版本号：0.4.0", text(row(main, 7), R.id.tv_item_version));
    }

    @Test
    public void headerRulesLoggedOutNoNicknameAndCoinsInTenThousands() {
        TestSupport.server();
        MainActivity main = mineTab();
        // Logged out, the sign-in button is gone, and the avatar, the share row (5) and the
        // history row (1) each lead to LoginActivity instead.
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_qd).getVisibility());
        main.findViewById(R.id.iv_avatar_login).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        row(main, 5).findViewById(R.id.rl_item_content).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        row(main, 1).findViewById(R.id.rl_item_content).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));

        TestSupport.loginAs("13806000002");
        // An empty nickname shows as "--", and 1234567 points show in ten-thousands with one
        // decimal: 1234567 / 10000 = 123.4567, shown as 123.5w.
        UserPrefs.setNickName("");
        UserPrefs.setPoints(1234567);
        MainActivity again = mineTab();
        assertEquals("--", text(again, R.id.tv_mine_nickname));
        assertEquals("金币：123.5w", text(again, R.id.tv_mine_score));
        // 999999 points stay a plain number; invalidateViews rebinds the list's header so it reads
        // the new points without a new launch.
        UserPrefs.setPoints(999999);
        ((ListView) again.findViewById(R.id.lv_mine)).invalidateViews();
        idle();
        assertEquals("金币：999999", text(again, R.id.tv_mine_score));
    }

    @Test
    public void signInForTheDayThenSeeTheStreak() {
        StubServer server = TestSupport.server();
        TestSupport.loginAs("13806000003");
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_qd).getVisibility());

        // The first sign-in is worth 5 points: the count becomes 1, coins become 5, the server's
        // user record holds 5, the button hides and the task strip shows.
        main.findViewById(R.id.tv_mine_qd).performClick();
        TestSupport.idleUntil("the sign-in", () -> "签到：1".equals(shownText(main, R.id.tv_mine_qdnum)));
        assertEquals("金币：5", text(main, R.id.tv_mine_score));
        assertEquals(5, server.user(UserPrefs.getUid()).get("points").getAsInt());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_qd).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine_task).getVisibility());
        // The reward appears in a PopupWindow, found through the application shadow; its dismiss
        // icon must close it.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getContentView()).containsAll(java.util.Arrays.asList("已连续签到1天", "+5")));
        dialog.getContentView().findViewById(R.id.iv_dialog_dismiss).performClick();
        assertFalse(dialog.isShowing());

        // The count label opens QdActivity; for a one-day streak it offers 10 coins for tomorrow
        // and shows exactly one day cell ending in +5.
        main.findViewById(R.id.tv_mine_qdnum).performClick();
        QdActivity qd = TestSupport.next(main);
        TestSupport.idleUntil("the streak", () -> texts(qd.findViewById(R.id.tp_qd_view)).contains("已连续签到1天"));
        List<String> shown = texts(qd.findViewById(R.id.tp_qd_view));
        assertTrue(shown.toString(), shown.contains("明天签到可获得10金币"));
        assertEquals(1, shown.stream().filter(s -> s.endsWith("\n+5")).count());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedByTheServer() {
        TestSupport.server();
        TestSupport.loginAs("13806000004");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_mine_qd).performClick();
        TestSupport.idleUntil("the sign-in", () -> "签到：1".equals(shownText(main, R.id.tv_mine_qdnum)));

        // this phone's flag says not signed in (as after signing in on another phone): the server refuses
        UserPrefs.setSign(false);
        ((ListView) main.findViewById(R.id.lv_mine)).invalidateViews();
        idle();
        main.findViewById(R.id.tv_mine_qd).performClick();
        TestSupport.idleUntil("the refusal", () -> "今天已经签到过了".equals(toast()));
        // After the refusal toast the local points are still 5, so no second reward was added.
        assertEquals(5, UserPrefs.getPoints());
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_qd).getVisibility()); // the refusal says signed today
    }

    @Test
    public void theNextDayTheHubOffersTheSignInAgain() {
        StubServer server = TestSupport.server();
        TestSupport.loginAs("13806000008");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_mine_qd).performClick();
        TestSupport.idleUntil("the sign-in", () -> "签到：1".equals(shownText(main, R.id.tv_mine_qdnum)));
        // a day later: the server's clock moves on; on this phone the sign-in and the token's expiry are a day older
        server.advanceClock(86400000L);
        // The finally block winds the server clock back a day even when an assertion fails.
        try {
            // Local check date and token expiry are each moved a day back. Switching to another
            // tab and back makes the hub load again and renew the token, and the wait compares
            // against the token read before that switch.
            UserPrefs.setLastCheckDate(System.currentTimeMillis() - 86400000L);
            UserPrefs.setAccessTokenExpiresLocal(UserPrefs.getAccessTokenExpiresLocal() - 86400000L);
            main.findViewById(R.id.rl_hotspot).performClick();
            String token = UserPrefs.getAccessToken();
            main.findViewById(R.id.rl_mine).performClick();
            TestSupport.idleUntil("the hub renewing the token", () -> !token.equals(UserPrefs.getAccessToken()));
            idle();
            // On the new day the button shows again, and a second tap makes the streak 2.
            assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_qd).getVisibility());
            main.findViewById(R.id.tv_mine_qd).performClick();
            TestSupport.idleUntil("the second day", () -> "签到：2".equals(shownText(main, R.id.tv_mine_qdnum)));
        } finally {
            server.advanceClock(-86400000L);
        }
    }

    private static ScoreActivity scoreScreen(MainActivity main) {
        main.findViewById(R.id.tv_mine_score).performClick();
        ScoreActivity score = TestSupport.next(main);
        // The stored nickname appears in the top view only once the screen has bound the user's
        // data, so the wait ends after that load.
        TestSupport.idleUntil("the points", () -> texts(score.findViewById(R.id.point_top_view)).contains(UserPrefs.getNickName()));
        return score;
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails here unless the latest dialog is the app's MdDialog and is still showing, so a
        // title is never read from a closed dialog.
        assertTrue(d instanceof MdDialog && d.isShowing());
        return ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void seeMyPointsAndDoTheTasks() {
        StubServer server = TestSupport.server();
        TestSupport.loginAs("13806000005");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_mine_qd).performClick();
        TestSupport.idleUntil("the sign-in", () -> "签到：1".equals(shownText(main, R.id.tv_mine_qdnum)));
        // Local points are zeroed first, so reading 5 after the score screen opens shows that the
        // screen reloads them from the server.
        UserPrefs.setPoints(0);
        ScoreActivity score = scoreScreen(main);

        assertEquals(5, UserPrefs.getPoints());
        assertEquals(server.user(UserPrefs.getUid()).get("nickName").getAsString(), UserPrefs.getNickName());
        List<String> top = texts(score.findViewById(R.id.point_top_view));
        assertTrue(top.toString(), top.contains("5") && top.contains("user0005"));
        // signed in today: its button gives way to the done mark; the profile and share tasks wait
        assertEquals(View.GONE, score.findViewById(R.id.tv_daily_task_qd).getVisibility());
        assertEquals(View.VISIBLE, score.findViewById(R.id.iv_qd_finish).getVisibility());
        assertTrue(text(score, R.id.tv_plus_qd).contains("5金币，完成1/1"));
        assertEquals("去完善", text(score, R.id.tv_daily_task_perfect));
        GradientDrawable button = (GradientDrawable) score.findViewById(R.id.tv_daily_task_perfect).getBackground();
        assertEquals("the yellow label shows on a clear fill", 0, Color.alpha(button.getColor().getDefaultColor()));
        assertEquals("去分享", text(score, R.id.tv_daily_task_share));

        // Each task heading opens an explanation dialog; the single button closes the first one
        // before the second is opened.
        score.findViewById(R.id.ll_upload).performClick();
        assertEquals("任务说明", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single).performClick();
        score.findViewById(R.id.ll_qd).performClick();
        assertEquals("公告", dialogTitle());

        // The profile task opens EditUserCenterActivity, and the profile still counts as
        // incomplete.
        score.findViewById(R.id.tv_daily_task_perfect).performClick();
        assertEquals("com.brirobex.live.mine.EditUserCenterActivity", startedClass(score));
        assertFalse(UserPrefs.isComplete());
        idle();
        // tv_operate opens the points history, which loads asynchronously, so the poll runs the
        // looper before each read.
        score.findViewById(R.id.tv_operate).performClick();
        ScoreDetailActivity detail = TestSupport.next(score);
        TestSupport.idleUntil("the points history", () -> {
            idle();
            return texts(detail.findViewById(R.id.rv_score_detail)).contains("签到");
        });
        assertTrue(texts(detail.findViewById(R.id.rv_score_detail)).contains("+5"));
        detail.findViewById(R.id.tv_rule).performClick();
        Intent rules = started(detail);
        assertEquals("com.brirobex.live.mine.WebViewActivity", rules.getComponent().getClassName());

        // "去分享" goes back to the main screen and closes this one
        score.findViewById(R.id.tv_daily_task_share).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(score));
        // The score screen finishes after starting MainActivity, so the test waits for isFinishing
        // instead of checking it at once.
        TestSupport.idleUntil("the score screen closed", score::isFinishing);
    }

    @Test
    public void taskStatesComeFromTheServerAndThePointsHistoryPagesByTen() {
        StubServer server = TestSupport.server();
        // eleven days of sign-ins, through the app's own call, on the stand-in's clock (with a token that lasts)
        long day = 24L * 3600 * 1000;
        // The lifetime is in seconds: 30 × 24 × 3600 = 2592000, thirty days, enough to outlast the
        // ten days the clock moves; the finally block restores 7200.
        server.setAccessTokenLifetime(30 * 24 * 3600);
        try {
            TestSupport.loginAs("13806000006");
            // Eleven sign-ins with the clock moved after the first ten only, which is why the
            // finally block winds back exactly 10 days; each pass waits for its own call, so every
            // sign-in lands on its own day.
            for (int i = 0; i < 11; i++) {
                final long before = calls("/mobile/user/sign/add");
                SignApi.refreshTokenAndRetry().addSign(new AddSignParam(RuntimeEnvironment.application), null);
                TestSupport.idleUntil("sign-in " + i, () -> calls("/mobile/user/sign/add") > before
                        && server.user(UserPrefs.getUid()).get("points").getAsInt() > 0);
                if (i < 10) server.advanceClock(day);
            }
            MainActivity main = mineTab();
            // With the local flag cleared, a hidden sign-in button can only come from the task
            // states the server returns.
            UserPrefs.setSign(false);
            ScoreActivity score = scoreScreen(main);
            ScoreDetailActivity detail;
            score.findViewById(R.id.tv_operate).performClick();
            detail = TestSupport.next(score);
            RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_score_detail);
            // The history pages by ten: eleven entries show ten, and scrolling to the end loads
            // the eleventh.
            TestSupport.idleUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
            list.scrollBy(0, 10000);
            TestSupport.idleUntil("page 2", () -> list.getAdapter().getItemCount() == 11);
            assertTrue(server.calls().contains("/mobile/user/points/list"));

            // this phone's flag says not signed in; the server's answer marks the task done
            assertEquals(View.GONE, score.findViewById(R.id.tv_daily_task_qd).getVisibility());
        } finally {
            server.advanceClock(-10 * day);
            server.setAccessTokenLifetime(7200);
        }
    }

    @Test
    public void myLevelShowsTheXpBarTasksAndTableAndGoesToHome() {
        TestSupport.server();
        TestSupport.loginAs("13806000007");
        MainActivity main = mineTab();
        // Waits for the hub's open-app experience report, so the level screen later shows that
        // task as done.
        TestSupport.idleUntil("the open-app task", () -> calls("/mobile/experience/openapp") > 0);
        // the hub's "等级" opens the same screen by /activitys/level, its level badge by /activitys/my_level
        main.findViewById(R.id.tv_mine_level).performClick();
        assertEquals(LevelActivity.class.getName(), startedClass(main));
        // The level badge opens MyLevelActivity, whose top view is bound once the user's level has
        // loaded.
        main.findViewById(R.id.tv_user_level).performClick();
        MyLevelActivity level = TestSupport.next(main);
        TestSupport.idleUntil("the level", () -> {
            idle();
            return texts(level.findViewById(R.id.point_top_view)).contains("当前等级：" + UserPrefs.getLevel());
        });
        // The bar text must begin with 5 experience points; the total and the points still needed
        // may be any digits.
        assertTrue(texts(level.findViewById(R.id.point_top_view)).stream().anyMatch(t -> t.matches("5/\\d+  还需\\d+经验值升级")));
        assertEquals(View.GONE, level.findViewById(R.id.tv_exp_open_app).getVisibility());
        assertEquals(View.VISIBLE, level.findViewById(R.id.iv_plus_finish).getVisibility());
        assertTrue(text(level, R.id.tv_plus_exp_open).contains("完成1/1"));
        RecyclerView table = (RecyclerView) level.findViewById(R.id.rc_level);
        // Seven levels in the table; more than one laid-out child means the levels sit side by
        // side.
        assertEquals(7, table.getAdapter().getItemCount());
        assertTrue("levels side by side", table.getChildCount() > 1);
        assertTrue(texts(table).containsAll(java.util.Arrays.asList("小幼象", "0~299")));

        // Switches main to the channel tab first, so returning to the Home tab after the level
        // screen closes is a real tab change.
        main.findViewById(R.id.rl_channel).performClick();
        idle();
        level.findViewById(R.id.tv_goto_share).performClick();
        TestSupport.idleUntil("back home", level::isFinishing);
        assertEquals(MainActivity.class.getName(), startedClass(level));
        TestSupport.idleUntil("the Home tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.brirobex.live.hotspot.HotSpotFragment && f.isVisible()));
    }
}
