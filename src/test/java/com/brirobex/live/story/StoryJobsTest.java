/*
 * Tests MainActivity's story tab: the recommended and following pages of short videos, playback in
 * the video kit's player activity, deletion by the owner, short-video links, and the upload button
 * with its progress strip. Helpers set up data by signing users in and posting uploads and follows
 * straight to the test server's JSON API. They then open the app, switch to the story tab, and
 * read each page's GridView through StoryFragment's child fragments. setUp gives every MediaPlayer
 * data source a 15 s duration. Uploads go through the kit activity's form; in the refused case,
 * access tokens are expired right before sending so that the server rejects the upload.
 */
package com.brirobex.live.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.RouterActivity;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.UploadActivity;
import com.brirobex.live.player.StoryFragment;
import com.brirobex.live.player.StoryListFragment;
import com.brirobex.live.stubs.videokit.VideoAudioSelectActivity;
import com.brirobex.live.stubs.videokit.VideoPlayActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {

    @Before
    public void setUp() {
        // the host's part: the media the stand-in serves play for 15 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    /** the stand-in's API as other users' video kits and the follow button use it; returns its answer */
    private static String call(String path, String json) {
        // Posts the JSON with its own OkHttpClient, separate from the app's, and fails the test
        // unless the answer contains code 0; an IOException becomes an AssertionError, so callers
        // need no throws clause.
        Request request = new Request.Builder().url(TestSupport.server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            assertTrue(answer, answer.contains("\"code\":0"));
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String playUrl(String title) {
        // Derives the play address from the title's hashCode, so the same title always maps to the
        // same address and assertPlays can recompute what the player should have loaded.
        return TestSupport.server().baseUrl() + "/media/short/" + title.hashCode() + ".m3u8";
    }

    /** registers and signs in {@code phone}, which uploads one short video per title */
    private static String userWithVideos(String phone, String... titles) {
        UserPrefs.clearAll(); // loginAs waits for isLogin, which the previous user would already satisfy
        TestSupport.loginAs(phone);
        for (String title : titles) {
            // Each upload uses the access token that the sign-in just stored; the returned uid
            // belongs to this user and is read after the uploads.
            call("/mobile/video/upload", "{\"token\":\"" + UserPrefs.getAccessToken() + "\",\"title\":\"" + title
                    + "\",\"playUrl\":\"" + playUrl(title) + "\",\"duration\":15}");
        }
        return UserPrefs.getUid();
    }

    private static MainActivity openStoryTab() {
        MainActivity main = TestSupport.launchApp();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the location permission request
        main.findViewById(R.id.rl_story).performClick();
        // The fragment may not exist yet when the tab is clicked, so the wait checks both that it
        // exists and that it is visible.
        TestSupport.idleUntil("the story tab", () -> story(main) != null && story(main).isVisible());
        return main;
    }

    /**
     * Returns the first StoryFragment in MainActivity's fragment manager, or null before the tab
     * has been opened.
     */
    private static StoryFragment story(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoryFragment) return (StoryFragment) f;
        }
        return null;
    }

    /** the grid of page {@code type}, or null while its loading view stands in its place */
    private static GridView page(MainActivity main, int type) {
        // Pages are StoryListFragments told apart by their story_type argument: 0 is the
        // recommended page and 1 is the following page. A missing page fails the test, while a
        // missing grid comes back as null, which titles treats as empty.
        for (Fragment f : story(main).getChildFragmentManager().getFragments()) {
            if (f instanceof StoryListFragment && f.getArguments().getInt("story_type") == type) {
                return (GridView) f.getView().findViewById(R.id.gv_story_list);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        if (grid == null) return out;
        // Builds each item view through the adapter to read its title, so the titles come in
        // adapter order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) item.findViewById(R.id.tv_story_title)).getText().toString());
        }
        return out;
    }

    private static int pagerItem(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.vp_fragment_story)).getCurrentItem();
    }

    /** the upload and uploading buttons DraggableUploadButton put on the story tab */
    private static List<ImageView> uploadButtons(MainActivity main) {
        // Collects the ImageViews placed directly in the story root; exactly two are expected, and
        // the tests use index 0 as the upload button and index 1 as the uploading one.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.rl_fragment_story);
        List<ImageView> out = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageView) out.add((ImageView) root.getChildAt(i));
        }
        assertEquals(2, out.size());
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        TestSupport.visibleTexts(view, out);
        return out;
    }

    /** UploadView's MessageToast */
    private static String toastText() {
        // Reads tv_toast_msg from the latest toast's custom view; this fails if the latest toast
        // has no such view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** the player stand-in runs the video's address with its MediaPlayer and shows its title */
    private static void assertPlays(VideoPlayActivity player, String title) {
        // Takes the player activity's private MediaPlayer field; its shadow exposes the state and
        // data source checked below.
        ShadowMediaPlayer media = shadowOf((MediaPlayer) ReflectionHelpers.getField(player, "player"));
        TestSupport.idleUntil("playing " + title, () -> media.getState() == ShadowMediaPlayer.State.STARTED);
        // The data source must be the address playUrl gives for this title, which is the one
        // uploaded with it.
        assertEquals(DataSource.toDataSource(playUrl(title)), media.getDataSource());
        assertTrue(texts(player.getWindow().getDecorView()).contains(title));
    }

    /**
     * the upload button opens the video kit's stand-in, whose form publishes a recording under {@code title};
     * {@code refused}: the server refuses it, its access token having expired just before the form sends it
     */
    private static void publish(MainActivity main, View button, String title, boolean refused) {
        button.performClick();
        VideoAudioSelectActivity kit = TestSupport.next(main);
        // The form is the content view's first child: child 0 is the title field and child 2 is
        // the publish button.
        ViewGroup form = (ViewGroup) ((ViewGroup) kit.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(title);
        if (refused) TestSupport.server().expireAccessTokens(); // an earlier request refused now would renew it first
        form.getChildAt(2).performClick();
        // Publishing finishes the kit's activity at once, and the upload then carries on in the
        // app.
        assertTrue(kit.isFinishing());
    }

    private static void signIn(LoginActivity login, String phone) {
        ((TextView) login.findViewById(R.id.ac_login_phone_num_et)).setText(phone);
        ((TextView) login.findViewById(R.id.ac_login_password_et)).setText("secret1");
        login.findViewById(R.id.ac_login_login_bt).performClick();
        // Login completes later than the click, so this waits until UserPrefs reports it.
        TestSupport.idleUntil("login of " + phone, UserPrefs::isLogin);
    }

    @Test
    public void storyTabListsTheShortVideosATapPlaysOneAndItsOwnerDeletesIt() {
        userWithVideos("13803000011", "海边的早晨", "山顶日出");
        MainActivity main = openStoryTab();
        assertEquals(0, pagerItem(main));
        TestSupport.idleUntil("recommended videos", () -> titles(page(main, 0)).contains("山顶日出"));
        GridView recommended = page(main, 0);
        List<String> titles = titles(recommended);
        // The second upload is listed before the first, so the page shows the newest first.
        assertTrue(titles.toString(), titles.indexOf("山顶日出") < titles.indexOf("海边的早晨"));

        int at = titles.indexOf("海边的早晨");
        // performItemClick, given the built item view and its position, acts as a tap on the older
        // video.
        recommended.performItemClick(recommended.getAdapter().getView(at, null, recommended), at, at);
        VideoPlayActivity player = TestSupport.next(main);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main); // the player covers the story tab
        assertPlays(player, "海边的早晨");

        ((View) ReflectionHelpers.getField(player, "delete")).performClick();
        TestSupport.idleUntil("the deletion", player::isFinishing);
        host.callActivityOnResume(main); // back on the story tab
        // After resuming, this waits for the page to reload without the deleted title while the
        // other one remains.
        TestSupport.idleUntil("the list without it", () -> titles(page(main, 0)).contains("山顶日出")
                && !titles(page(main, 0)).contains("海边的早晨"));
    }

    @Test
    public void followingPageAsksToLogInFirstThenListsOnlyFollowedUsersVideos() {
        String followed = userWithVideos("13803000021", "关注的人的视频一", "关注的人的视频二");
        userWithVideos("13803000022", "别人的视频");
        userWithVideos("13803000023");
        // The last user created is still signed in and follows the first user by calling the API
        // with its own token; after that, everyone is signed out.
        call("/mobile/user/focus/update", "{\"token\":\"" + UserPrefs.getAccessToken() + "\",\"fuid\":\"" + followed + "\",\"focusStatus\":1}");
        UserPrefs.clearAll();

        MainActivity main = openStoryTab();
        main.findViewById(R.id.rl_story_focus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the following tab while signed out shows the login dialog and leaves the pager
        // on page 0.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.logindialog_title)));
        assertEquals("still on 推荐", 0, pagerItem(main));
        dialog.findViewById(R.id.btn_logoutdialog_ok).performClick();
        // The dialog's OK button opens LoginActivity, where the follower signs in.
        signIn(TestSupport.next(main), "13803000023");

        main.findViewById(R.id.rl_story_focus).performClick();
        assertEquals(1, pagerItem(main));
        TestSupport.idleUntil("followed users' videos", () -> titles(page(main, 1)).size() > 0);
        // Only the followed user's two videos show, newest first; the other user's video is left
        // out.
        assertEquals("[关注的人的视频二, 关注的人的视频一]", titles(page(main, 1)).toString());
    }

    @Test
    public void shortVideoLinkPlaysTheVideoOfThatId() {
        userWithVideos("13803000051", "链接里的视频");
        UserPrefs.clearAll();
        // Reads the newest short video from the list API, called with an empty body, to get the
        // videoShortId for the link.
        JsonObject newest = new JsonParser().parse(call("/mobile/video/getVideos", "{}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("videoShortVos").get(0).getAsJsonObject();
        assertEquals("链接里的视频", newest.get("title").getAsString());
        Activity router = TestSupport.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("appscheme://mainhost.example?action=shortVideo&id=" + newest.get("videoShortId").getAsString()))
                .setClassName("com.brirobex.live", RouterActivity.class.getName()));
        VideoPlayActivity player = TestSupport.next(router);
        assertPlays(player, "链接里的视频");
        // A signed-out viewer doesn't own the video, so the delete control is GONE.
        assertEquals("not the signed-out user's to delete", View.GONE, ((View) ReflectionHelpers.getField(player, "delete")).getVisibility());

        Activity noId = TestSupport.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("appscheme://mainhost.example?action=shortVideo&id="))
                .setClassName("com.brirobex.live", RouterActivity.class.getName()));
        TestSupport.idleUntil("the router", () -> true);
        // A link with an empty id makes the router finish without starting anything.
        assertTrue(noId.isFinishing());
        assertNull(shadowOf(noId).getNextStartedActivity());
    }

    @Test
    public void uploadButtonOpensLoginWhenLoggedOutAndPublishesARecordingWhenLoggedIn() {
        TestSupport.loginAs("13803000031");
        // The account exists but is signed out, so the first tap on the upload button opens
        // LoginActivity.
        UserPrefs.clearAll();
        MainActivity main = openStoryTab();
        List<ImageView> buttons = uploadButtons(main);
        buttons.get(0).performClick();
        LoginActivity login = TestSupport.next(main);
        signIn(login, "13803000031");

        long signedIn = System.currentTimeMillis();
        // Taps within 1 s of the previous one are ignored, so the test waits 1100 ms after signing
        // in, 100 ms past that limit, before tapping again.
        TestSupport.idleUntil("the button's 1 s debounce", () -> System.currentTimeMillis() - signedIn > 1100);
        View strip = main.findViewById(R.id.upload_view_story);
        publish(main, buttons.get(0), "我的第一个故事", false);
        assertEquals(View.GONE, buttons.get(0).getVisibility());
        // While uploading, the upload button hides and the strip shows progress starting at 0%.
        assertTrue(texts(strip).toString(), texts(strip).contains("上传中 0%"));

        TestSupport.idleUntil("EB_UPLOAD_SUCCESS", () -> strip.getVisibility() == View.GONE);
        // Success hides the strip, restores the upload button and hides the uploading one; the
        // pager is on page 1, where the new video then appears.
        assertEquals(View.VISIBLE, buttons.get(0).getVisibility());
        assertEquals(View.GONE, buttons.get(1).getVisibility());
        assertEquals("关注 page", 1, pagerItem(main));
        TestSupport.idleUntil("the new video on 关注", () -> titles(page(main, 1)).contains("我的第一个故事"));
    }

    @Test
    public void aRefusedUploadEndsInTheStripsErrorWhoseButtonsRetryReopenAndDelete() {
        TestSupport.loginAs("13803000041");
        MainActivity main = openStoryTab();
        List<ImageView> buttons = uploadButtons(main);
        View strip = main.findViewById(R.id.upload_view_story);
        publish(main, buttons.get(0), "我的第一个故事", true); // the server refuses the upload: 登录已过期
        // The pager is already on page 1 right after publishing, before the refusal arrives.
        assertEquals("关注 page", 1, pagerItem(main));

        TestSupport.idleUntil("EB_UPLOAD_ERROR", () -> texts(strip).contains("上传失败"));
        assertEquals("上传失败，请重试", toastText());
        assertEquals(View.GONE, buttons.get(0).getVisibility());
        // On error, the strip shows its failure text and a toast appears, while the uploading
        // button stays visible in place of the upload button.
        assertEquals(View.VISIBLE, buttons.get(1).getVisibility());
        // In the error state, iv_upload_delete acts as retry: it restarts the upload at 0% and
        // clears the failure text.
        main.findViewById(R.id.iv_upload_delete).performClick(); // retry
        assertTrue(texts(strip).contains("上传中 0%"));
        assertFalse(texts(strip).contains("上传失败"));

        main.findViewById(R.id.rl_hotspot).performClick();
        TestSupport.idleUntil("the home tab", () -> story(main).isHidden());
        // Leaves for the home tab, then taps the strip, which brings the story tab back.
        strip.performClick();
        TestSupport.idleUntil("back on the story tab", () -> story(main).isVisible());

        // After the retry, the same control deletes the upload: the strip hides and a success
        // toast appears.
        main.findViewById(R.id.iv_upload_delete).performClick(); // delete
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals("删除成功", toastText());
    }

    @Test
    public void uploadActivityStartedByItsIntentShowsItsTitleAndGoesBack() {
        // Only the server is needed; UploadActivity is built directly from its explicit intent.
        TestSupport.server();
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)).setup().get();
        assertEquals("我的上传", ((TextView) upload.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_operate).getVisibility());
        // The back control finishes the activity.
        upload.findViewById(R.id.rl_back).performClick();
        assertTrue(upload.isFinishing());
    }
}
