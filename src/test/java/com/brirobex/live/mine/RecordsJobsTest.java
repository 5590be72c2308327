/*
 * Checks the watch-history, collection and want-to-see screens under Robolectric. Entries reach
 * the server through the app's own requests, or through the server object for live rooms, and each
 * screen is opened from the Mine tab or launched directly. Rows are deleted by swipe, by selection
 * in edit mode and by select-all. Helpers build touch streams on the RecyclerView by hand, read
 * the adapter count and the laid-out rows, and count server calls per path; that count is how each
 * deletion is confirmed.
 */
package com.brirobex.live.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.server.StubServer;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.api.CollectionRequest;
import com.brirobex.live.webapi.api.HistoryRequest;
import com.brirobex.live.webapi.param.AddUpdateHistoryParam;
import com.brirobex.live.webapi.param.CollectionOperateParam;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From the program's start: watch history, my collection, want-to-see live rooms. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static long calls(String path) {
        return TestSupport.server().calls().stream().filter(p -> p.equals(path)).count();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // Falls back to the toast's plain text when there is no custom view or it lacks the
        // message field, so toasts of both kinds can be compared.
        View msg = t.getView() == null ? null : t.getView().findViewById(R.id.tv_common_toast_msg);
        return msg != null ? ((TextView) msg).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** watches (with progress in seconds) and collects the videos one after the other, through the app's own requests */
    private static void watchAndCollect(String[] ids, String[] progress) {
        // Waits after each video before sending the next, so every pair of requests reaches the
        // server in array order; that order is what the newest-first lists below depend on.
        for (int i = 0; i < ids.length; i++) {
            long h = calls("/mobile/watch/history/add"), c = calls("/mobile/collection/add");
            AddUpdateHistoryParam p = new AddUpdateHistoryParam(RuntimeEnvironment.application);
            p.videoBaseId = ids[i];
            p.progress = progress[i];
            HistoryRequest.getInstance().addHistory(p, null);
            CollectionOperateParam cp = new CollectionOperateParam(RuntimeEnvironment.application);
            cp.videoBaseId = ids[i];
            CollectionRequest.getInstance().addCollection(cp, null);
            TestSupport.idleUntil("entry " + ids[i], () -> calls("/mobile/watch/history/add") > h && calls("/mobile/collection/add") > c);
        }
    }

    /** Mine tab -> row (1 history, 2 collection) */
    private static <T extends Activity> T openRow(int position) {
        // Clicks the row through getChildAt without scrolling, so it only works for rows already
        // laid out at launch, such as positions 1 and 2.
        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.rl_mine).performClick();
        TestSupport.idleUntil("the Mine tab", () -> main.findViewById(R.id.tv_mine_nickname) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ListView list = (ListView) main.findViewById(R.id.lv_mine);
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.rl_item_content).performClick();
        return TestSupport.next(main);
    }

    /** the list once it holds {@code count} rows: till the first answer the loading view stands in its place */
    private static RecyclerView rows(Activity a, int count) {
        // The list is null until the loading view gives way after the first answer, hence the null
        // check; both screens use the rv_history id.
        TestSupport.idleUntil(count + " rows", () -> {
            RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_history);
            return rv != null && rv.getAdapter().getItemCount() == count;
        });
        return (RecyclerView) a.findViewById(R.id.rv_history);
    }

    private static List<String> titles(RecyclerView rv) {
        // Lets the list lay out first, then reads only laid-out children, so index 0 is the top
        // row on screen, not adapter position 0.
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now; the event is recycled only after
        // dispatchTouchEvent has returned.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(RecyclerView rv, int row, float x) {
        View child = rv.getChildAt(row);
        // A down and an up at the row's vertical middle with no move between them count as a tap
        // at x, so x chooses which part of the row is hit.
        float y = child.getTop() + child.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** swipes a row left until its delete button shows, then taps the button */
    private static void swipeDelete(RecyclerView rv, int row) {
        View child = rv.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f;
        // Starts 5 px inside the right edge and moves left in 20 steps of 20 px to 400 px. After
        // 500 ms for the row to settle open, the tap at the starting x lands on the button
        // revealed there.
        float right = rv.getWidth() - 5;
        touch(rv, MotionEvent.ACTION_DOWN, right, y);
        for (int dx = 20; dx <= 400; dx += 20) touch(rv, MotionEvent.ACTION_MOVE, right - dx, y);
        touch(rv, MotionEvent.ACTION_UP, right - 400, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(rv, row, right);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs every task due on the looper, unlike the 20 ms idle(), so the click's effects have
        // finished when it returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final String[] VIDEOS = {"v1001", "v1002", "v1003", "v1004", "v1005", "v1006", "v1007"};
    /**
     * Progress in seconds, paired with VIDEOS by index: v1007, sent last, has 534.
     */
    private static final String[] PROGRESS = {"1350", "0", "600", "2700", "5400", "750", "534"};

    @Test
    public void manageWatchHistory() {
        StubServer server = TestSupport.server();
        TestSupport.loginAs("13806000011");
        watchAndCollect(VIDEOS, PROGRESS);
        WatchHistoryActivity history = openRow(1);

        // 6 a page, newest first, each with its progress; the 7th comes with the next page
        RecyclerView rv = rows(history, 6);
        // Newest first: row 0 is v1007 (534 s) and row 2 is v1005 (5400 s), which shows as fully
        // watched.
        assertEquals("大圣归来", titles(rv).get(0));
        assertEquals("已观看10%", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_totalTime)).getText().toString());
        assertEquals("已观看100%", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_totalTime)).getText().toString());
        // Scrolling far past the end reaches the last row, which loads the next page holding
        // v1001.
        rv.scrollBy(0, 10000);
        TestSupport.idleUntil("page 2", () -> rv.getAdapter().getItemCount() == 7);

        // a tap replays the video from where it stopped
        rv.scrollToPosition(0);
        // Lets the scroll back to the top settle before tapping, so child 0 is position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(rv, 0, 50);
        // ARouter runs its interceptors on its own thread, then starts the player from the main looper
        Intent[] started = new Intent[1];
        TestSupport.idleUntil("the player", () -> (started[0] = shadowOf(history).getNextStartedActivity()) != null);
        Intent play = started[0];
        assertTrue(play.getComponent().getClassName().endsWith("VideoDetailActivity"));
        // The player's bundle carries the id and the progress of row 0, so playback resumes at
        // 534.
        EventPlay video = (EventPlay) play.getBundleExtra("video_info").getSerializable("video_info");
        assertEquals("v1007", video.videoId);
        assertEquals("534", video.progress);

        // swipe a row to delete it
        swipeDelete(rv, 0);
        TestSupport.idleUntil("the swipe delete", () -> calls("/mobile/watch/history/delete") == 1 && rv.getAdapter().getItemCount() == 6);

        // edit: nothing selected is refused; two selected are deleted (4002)
        click(history, R.id.tv_operate);
        click(history, R.id.tv_history_delete);
        assertEquals("请选择要删除的视频", toast());
        idle();
        // In edit mode a row click toggles its selection, and the delete label counts the selected
        // rows: two rows give "删除(2)".
        rv.getChildAt(0).performClick();
        rv.getChildAt(1).performClick();
        assertEquals("删除(2)", ((TextView) history.findViewById(R.id.tv_history_delete)).getText().toString());
        click(history, R.id.tv_history_delete);
        TestSupport.idleUntil("the two deleted", () -> calls("/mobile/watch/history/delete") == 2 && rv.getAdapter().getItemCount() == 4);

        // select all but one, delete (4003): one is left
        click(history, R.id.tv_operate);
        click(history, R.id.tv_selectall);
        idle();
        // Select-all followed by a click on row 0 deselects that row, so it is the one kept;
        // deleting then calls the delete-all path.
        rv.getChildAt(0).performClick();
        String kept = titles(rv).get(0);
        click(history, R.id.tv_history_delete);
        TestSupport.idleUntil("all but one deleted", () -> calls("/mobile/watch/history/delete/all") == 1 && rv.getAdapter().getItemCount() == 1);
        assertEquals(kept, titles(rv).get(0));
    }

    @Test
    public void anEmptyHistoryShowsItsEmptyState() {
        TestSupport.server();
        TestSupport.loginAs("13806000012");
        WatchHistoryActivity history = openRow(1);
        TestSupport.idleUntil("the empty state", () -> history.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void manageMyCollection() {
        TestSupport.server();
        TestSupport.loginAs("13806000013");
        watchAndCollect(new String[]{"v1001", "v1002", "v1003", "v1004"}, new String[]{"0", "0", "0", "0"});
        CollectionActivity collection = openRow(2);
        RecyclerView rv = rows(collection, 4);
        // Newest first, so row 0 is the last collected video, v1004.
        assertEquals("欢乐周末", titles(rv).get(0));

        swipeDelete(rv, 0);
        TestSupport.idleUntil("the swipe delete", () -> calls("/mobile/collection/delete") == 1 && rv.getAdapter().getItemCount() == 3);

        click(collection, R.id.tv_operate);
        click(collection, R.id.tv_collection_delete);
        assertEquals("请选择要删除的视频", toast());
        idle();
        rv.getChildAt(0).performClick();
        click(collection, R.id.tv_collection_delete);
        TestSupport.idleUntil("one deleted", () -> calls("/mobile/collection/delete") == 2 && rv.getAdapter().getItemCount() == 2);

        click(collection, R.id.tv_operate);
        click(collection, R.id.tv_selectall);
        // Deleting after select-all is the third collection delete call and leaves the empty state
        // showing.
        click(collection, R.id.tv_collection_delete);
        TestSupport.idleUntil("all deleted", () -> calls("/mobile/collection/delete") == 3
                && collection.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void manageWantToSeeRooms() {
        StubServer server = TestSupport.server();
        TestSupport.loginAs("13806000014");
        // Live rooms are added on the server directly and the screen is launched directly, not
        // through the Mine tab.
        server.addWantSee(UserPrefs.getUid(), "r2001");
        server.addWantSee(UserPrefs.getUid(), "r2002");
        WantSeeActivity want = (WantSeeActivity) TestSupport.launch(new Intent(RuntimeEnvironment.application, WantSeeActivity.class));
        RecyclerView rv = (RecyclerView) want.findViewById(R.id.rv_want_list);
        TestSupport.idleUntil("the rooms", () -> {
            idle();
            return rv.getChildCount() == 2;
        });
        List<String> shown = new ArrayList<>();
        TestSupport.visibleTexts(rv, shown);
        assertTrue(shown.toString(), shown.contains("城市马拉松") && shown.contains("新歌首唱会"));

        click(want, R.id.tv_operate);
        idle();
        // Selecting the first room and deleting it ends with the success toast and one room left.
        rv.getChildAt(0).performClick();
        click(want, R.id.tv_want_delete);
        TestSupport.idleUntil("the delete", () -> "删除成功".equals(toast()));
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(server.calls().contains("/mobile/liveRoom/collection/delete"));
    }
}
