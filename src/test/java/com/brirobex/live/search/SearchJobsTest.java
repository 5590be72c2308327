/*
 * Robolectric tests drive the search screen end to end against the stub server: hot words, typed
 * suggestions, results with episodes, recommendations when nothing matches, opening a result, and
 * clearing the history. openSearch launches the app, empties the queue of started activities, taps
 * the search box and waits for the hot words. Later steps wait on the screen's own state through
 * TestSupport.idleUntil rather than fixed delays. searchFor and started are those waits: one until
 * the first result carries the searched name, the other until the next started intent appears.
 * count reads the stub server's call log, so tests compare counts taken before and after a step.
 */
package com.brirobex.live.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.player.VideoDetailActivity;
import com.brirobex.live.player.WebVideoActivity;
import com.brirobex.live.server.StubServer;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.VideoInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** launcher -> main -> the Home tab's title bar search box */
    private static SearchDetailActivity openSearch() {
        TestSupport.server();
        MainActivity main = TestSupport.launchApp();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the location permission request
        main.findViewById(R.id.rl_main_search).performClick();
        SearchDetailActivity search = TestSupport.next(main);
        // Waiting for the hot words means every test begins with the screen's first request
        // answered.
        TestSupport.idleUntil("hot words", () -> search.mHotGv.getAdapter().getCount() > 0);
        return search;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        TestSupport.visibleTexts(view, out);
        return out;
    }

    /** the texts of a list row as the list would show it */
    private static List<String> row(ListView list, int position) {
        // A fresh row view is built from the adapter with no recycled view, so its texts reflect
        // the adapter's data even when the row is not laid out on screen.
        List<String> out = new ArrayList<>();
        collect(list.getAdapter().getView(position, null, list), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Checking getVisibility rather than isShown lets this work on views not attached to a
        // window, and returning early drops the whole subtree: a GONE layout holding "EP:06" adds
        // nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static int count(StubServer server, String path) {
        // Counts exact matches of the path in the call log, so a query string would make a call
        // count as a different path.
        return Collections.frequency(server.calls(), path);
    }

    private static void pressEnter(SearchDetailActivity search) {
        // Only the key-down half of Enter is sent, so the field's key handling must act on
        // ACTION_DOWN.
        search.mSearchEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static TextView withText(View view, String text) {
        // Returns the first TextView in depth-first order whose text equals the given string
        // exactly, with no visibility check, or null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** a tap lands on the view or the nearest parent that listens */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The walk up needs some ancestor with a click listener before the root is reached.
        view.performClick();
    }

    private static void searchFor(SearchDetailActivity search, String word) {
        search.mSearchEt.setText(word);
        pressEnter(search);
        // Requiring the first result's name to equal the word keeps results left from a previous
        // search from ending the wait early.
        TestSupport.idleUntil("the search for " + word, () -> search.resultAdapter.items.size() > 0
                && word.equals(((VideoInfo) search.resultAdapter.items.get(0)).name));
    }

    /** the activity {@code from} asked to start, and the extras it passed */
    private static Intent started(SearchDetailActivity from) {
        // A one-slot array lets the polling lambda store the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] intent = new Intent[1];
        TestSupport.idleUntil("a screen opened", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static EventPlay playEvent(Intent intent) {
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The EventPlay is nested twice: a bundle extra named "video_info" holding a serializable
        // under the same key.
        return (EventPlay) intent.getBundleExtra("video_info").getSerializable("video_info");
    }

    @Test
    public void searchShowsHotWordsSuggestionsAndResultsWithEpisodes() {
        SearchDetailActivity search = openSearch();
        assertTrue(search.mHotLl.isShown());
        // The hot words grid holds exactly eight entries.
        assertEquals("the top 8 searched words", 8, search.mHotGv.getAdapter().getCount());

        StubServer server = TestSupport.server();
        // Taking a baseline makes the later counts independent of suggest calls made before this
        // test step.
        int suggests = count(server, "/mobile/search/suggest");
        search.mSearchEt.setText("长");
        search.mSearchEt.setText("长安");
        TestSupport.idleUntil("suggestions", () -> search.mListContainer.isShown() && search.mSearchLv.getCount() > 0);
        // Two texts set back to back produce one request at first, so the suggest request is held
        // back while typing continues; with a baseline of 3 the count reads 4 here.
        assertEquals("two keystrokes within 500 ms ask once", suggests + 1, count(server, "/mobile/search/suggest"));
        TestSupport.idleUntil("the last keystroke asked for", () -> {
            // Each poll advances the main looper by 100 ms until the delayed request for the last
            // text arrives, taking the count from 4 to 5 in the example above.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return count(server, "/mobile/search/suggest") == suggests + 2;
        });
        assertTrue(row(search.mSearchLv, 0).contains("长安十二时辰"));

        // Tapping a suggestion copies it into the field and runs the search.
        search.mSearchLv.performItemClick(search.mSearchLv.getAdapter().getView(0, null, search.mSearchLv), 0, 0);
        TestSupport.idleUntil("results", () -> search.resultAdapter.items.size() > 0);
        assertEquals("长安十二时辰", search.mSearchEt.getText().toString());
        List<String> result = row(search.mSearchLv, 0);
        assertTrue(result.toString(), result.contains("长安十二时辰") && result.contains("EP:01") && result.contains("EP:06"));
        // No header view means real results; the recommendation list in the next test adds one
        // header.
        assertEquals(0, search.mSearchLv.getHeaderViewsCount());
        TestSupport.idleUntil("the result row laid out", () -> search.mSearchLv.getChildCount() > 0);
        // A nonzero width after layout shows the name sits beside the poster rather than being
        // squeezed out.
        assertTrue(search.mSearchLv.getChildAt(0).findViewById(R.id.tv_search_item_name).getWidth() > 0); // beside the poster
    }

    @Test
    public void emptyFieldAsksForATitleAndNoResultListsHotRecommendations() {
        SearchDetailActivity search = openSearch();
        // Enter on an empty field only raises a toast asking for a title.
        pressEnter(search);
        assertEquals("请输入剧名", ShadowToast.getTextOfLatestToast());

        search.mSearchEt.setText("没有这部剧");
        // Once the field has text, the action button reads 搜索.
        assertEquals("搜索", search.mActionV.getText().toString());
        search.mActionV.performClick();
        // The single header view marks the switch to recommendations.
        TestSupport.idleUntil("recommendations", () -> search.mSearchLv.getHeaderViewsCount() == 1);
        assertTrue(texts(search.mSearchLv).contains("没有找到相关内容，为你推荐"));
        List<String> recommended = new ArrayList<>();
        // Starting at 1 skips the header, because the list's adapter counts header views in its
        // positions.
        for (int i = 1; i < search.mSearchLv.getCount(); i++) recommended.addAll(row(search.mSearchLv, i));
        assertEquals(10, search.resultAdapter.items.size());
        assertTrue(recommended.toString(), recommended.contains("流浪地球") && recommended.contains("琅琊榜"));
    }

    @Test
    public void resultsOpenTheVideoOrTheTappedEpisodeOrTheOtherPlatformsSource() {
        SearchDetailActivity search = openSearch();
        searchFor(search, "琅琊榜");
        VideoInfo video = (VideoInfo) search.resultAdapter.items.get(0);

        View card = search.resultAdapter.getView(0, null, search.mSearchLv);
        // "EP:03" is the third episode, so index 2 of the video's episodes.
        tap(withText(card, "EP:03"));
        EventPlay play = playEvent(started(search));
        assertEquals("v1002", play.videoId);
        assertEquals(video.episodes.get(2).videoDetailId, play.videoEpisodeId);
        tap(withText(card, "EP:06")); // eight episodes: the sixth is shown as itself
        assertEquals(video.episodes.get(5).videoDetailId, playEvent(started(search)).videoEpisodeId);

        // Tapping the card itself plays the first episode.
        search.mSearchLv.performItemClick(card, 0, 0);
        assertEquals(video.episodes.get(0).videoDetailId, playEvent(started(search)).videoEpisodeId);

        searchFor(search, "远方纪行"); // played by a partner site
        VideoInfo partner = (VideoInfo) search.resultAdapter.items.get(0);
        search.mSearchLv.performItemClick(card, 0, 0);
        Intent web = started(search);
        assertEquals(WebVideoActivity.class.getName(), web.getComponent().getClassName());
        // A partner's video opens the web player with its first episode's source URL rather than
        // the video screen.
        assertEquals(partner.episodes.get(0).sourceUrl, web.getStringExtra("url"));

        searchFor(search, "失联片源"); // a partner's video without episodes
        search.mSearchLv.performItemClick(card, 0, 0);
        // A partner video with no episodes gets the invalid-URL toast instead of a screen.
        assertEquals(search.getString(R.string.prompt_invalid_video_play_url), ShadowToast.getTextOfLatestToast());
        // An always-true condition lets pending main-thread work run once before checking that
        // nothing was started.
        TestSupport.idleUntil("the router", () -> true);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void clearingTheHistoryConfirmsEmptiesItOnTheServerAndOnScreen() {
        SearchDetailActivity search = openSearch();
        searchFor(search, "琅琊榜");
        searchFor(search, "流浪地球");
        search.mSearchEt.setText("");
        TestSupport.idleUntil("the history", () -> search.mHistoryRootLl.isShown());
        List<String> history = texts(search.mHistoryGv);
        // Index 0 holds the most recent search, which was 流浪地球.
        assertTrue(history.toString(), history.indexOf("流浪地球") == 0 && history.contains("琅琊榜"));

        search.findViewById(R.id.iv_search_clear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling the confirmation leaves the history shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(search.mHistoryRootLl.isShown());

        search.findViewById(R.id.iv_search_clear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast marks the server's answer to the clear request.
        TestSupport.idleUntil("the clear answer", () -> search.getString(R.string.prompt_clear_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.mHistoryRootLl.isShown());

        search.finish();
        SearchDetailActivity again = openSearch();
        // A new search screen finds an empty history, so the clearing outlasts the old screen.
        assertEquals(0, again.mHistoryGv.getAdapter().getCount());
        assertFalse(again.mHistoryRootLl.isShown());
    }
}
