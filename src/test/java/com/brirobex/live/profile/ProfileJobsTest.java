/*
 * Tests the personal page, follows and fans lists, profile editor and avatar upload under
 * Robolectric against the shared test server. Each test signs in a phone number of its own through
 * TestSupport.loginAs, so users stored on the server do not collide between tests in one JVM. The
 * post helper seeds server state as another client of the same session would, and screens are
 * reached through the launcher, Mine tab and header taps, or by launching UserCenterActivity with
 * a person-page link. Assertions read shown texts, custom toasts, the server's recorded calls and
 * its stored user JSON; the static hub keeps the last MainActivity opened by openMyPage for checks
 * on the Mine header.
 */
package com.brirobex.live.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brirobex.live.DXApplication;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.AttentionFansActivity;
import com.brirobex.live.mine.ClipImageActivity;
import com.brirobex.live.mine.EditUserCenterActivity;
import com.brirobex.live.mine.NicknameEditActivity;
import com.weigan.loopview.LoopView;
import com.brirobex.live.mine.UserCenterActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProfileJobsTest {

    /** what another client of the signed-in user does on the server (likes, collections, follows) */
    private static void post(String path, String... fieldsAndValues) {
        // Every seeded request carries the current session's token and uid, so it acts on whoever
        // loginAs signed in last.
        JsonObject body = new JsonObject();
        body.addProperty("token", UserPrefs.getAccessToken());
        body.addProperty("uid", UserPrefs.getUid());
        // Arguments are read as name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fieldsAndValues.length; i += 2) body.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        try {
            // A separate client called synchronously, so the server has applied the change when
            // post returns and the app client's dispatcher never counts these calls.
            new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().baseUrl() + path)
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for the first shown view with the id; null when none is shown.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        TestSupport.visibleTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Null when no shown view has the id; the view must be a TextView.
     */
    private static String text(Activity a, int id) {
        View v = find(a.getWindow().getDecorView(), id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** launcher -> Mine tab -> the header's avatar -> my personal page */
    private static MainActivity hub;

    /**
     * Launcher, Mine tab, wait for the avatar, drop queued start intents, tap the avatar and
     * launch what it started; also stores the MainActivity in hub for later header checks.
     */
    private static UserCenterActivity openMyPage() {
        MainActivity main = hub = TestSupport.launchApp();
        main.findViewById(R.id.rl_mine).performClick();
        TestSupport.idleUntil("the Mine header", () -> find(main.getWindow().getDecorView(), R.id.iv_avatar_login) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request MainActivity made at start
        }
        find(main.getWindow().getDecorView(), R.id.iv_avatar_login).performClick();
        UserCenterActivity page = TestSupport.next(main);
        // Waits until the page has filled in the name from its profile request.
        TestSupport.idleUntil("the page's header", () -> !"".equals(text(page, R.id.tv_privaty_name)));
        return page;
    }

    /**
     * Explicit class, so no intent resolution is needed; the uid travels as the link's id query
     * parameter.
     */
    private static Intent personPageLink(String uid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://mainhost.example/personPage?id=" + uid))
                .setClass(DXApplication.getContext(), UserCenterActivity.class);
    }

    private static UserCenterActivity openFromLink(String uid) {
        UserCenterActivity page = (UserCenterActivity) TestSupport.launch(personPageLink(uid));
        TestSupport.idleUntil("the page's header", () -> !"".equals(text(page, R.id.tv_privaty_name)));
        TestSupport.answersArrived(); // the follow state the header asked for, which a tap must not overtake
        return page;
    }

    /**
     * Polls until the RecyclerView with the id is shown with at least atLeast attached child
     * views, then looks it up again; child views count what is laid out, not adapter items.
     */
    private static RecyclerView list(Activity a, int id, int atLeast) {
        TestSupport.idleUntil("the list " + id, () -> {
            View v = find(a.getWindow().getDecorView(), id);
            return v != null && ((RecyclerView) v).getChildCount() >= atLeast;
        });
        return (RecyclerView) find(a.getWindow().getDecorView(), id);
    }

    /**
     * The app's custom toast carries its text in tv_common_toast_msg; plain toasts fall back to
     * ShadowToast's text, and with no toast at all the result is null.
     */
    private static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        View custom = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.tv_common_toast_msg);
        return custom != null ? ((TextView) custom).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Seeds one collection, one like and the about-me fields before opening the page so its first
     * load shows them, then deletes an action, reads the about tab and shares the page's link.
     */
    @Test
    public void myPersonalPageShowsHeaderActionsAboutMeAndSharesItsLink() {
        TestSupport.loginAs("13807000001");
        post("/mobile/collection/add", "videoBaseId", "v1001");
        post("/mobile/dig/add", "videoBaseId", "v1002");
        post("/mobile/user/update", "sex", "1");
        post("/mobile/user/update", "area", "浙江杭州");
        post("/mobile/user/update", "birthday", "1994-08-25");
        post("/mobile/user/update", "individualitySignature", "爱看剧");
        UserCenterActivity page = openMyPage();
        // loginAs names users "user" plus the phone from index 7, so "13807000001" gives
        // "user0001".
        assertEquals("user0001", text(page, R.id.tv_privaty_name));
        assertEquals("关注 0", text(page, R.id.tv_privaty_attention));
        assertEquals("粉丝 0", text(page, R.id.tv_privaty_fans));
        assertEquals("编辑资料", text(page, R.id.tv_privaty_edit));

        RecyclerView actions = list(page, R.id.rv_dy_list, 2);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("赞了视频《琅琊榜》"));
        assertTrue(shown.toString(), shown.contains("收藏了视频《长安十二时辰》"));

        // Deletes the first of the two actions; the success toast, the adapter falling to one item
        // and the server's delete call must all follow.
        actions.getChildAt(0).findViewById(R.id.tv_dy_delete).performClick();
        TestSupport.idleUntil("the deletion", () -> "删除成功".equals(toast()));
        TestSupport.idleUntil("one action left", () -> actions.getAdapter().getItemCount() == 1);
        assertTrue(TestSupport.server().calls().contains("/mobile/user/action/delete"));

        ((RecyclerView) page.findViewById(R.id.rl_mine_tab)).getChildAt(1).performClick();
        // The second tab shows the about section; the birthday 1994-08-25 appears as a decade and
        // star-sign label.
        TestSupport.idleUntil("about me", () -> texts(page).contains("性别：男"));
        shown = texts(page);
        assertTrue(shown.toString(), shown.contains("地区：浙江杭州"));
        assertTrue(shown.toString(), shown.contains("生日：90后处女座"));
        assertTrue(shown.toString(), shown.contains("爱看剧"));

        // Makes the package manager report that package installed so the share panel offers its
        // platform.
        TestSupport.install("com.tencent.mm");
        page.findViewById(R.id.iv_me_share).performClick();
        TestSupport.pickShare(page, "微信");
        String url = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getUrl();
        // The fixed part up to "shareToken=" is 44 characters long, so a length over 44 means a
        // nonempty token follows it.
        assertTrue(url, url.startsWith("https://m.app.example/personPage?shareToken=") && url.length() > 44);
    }

    /**
     * Follows, unfollows and refollows another user through the header button, checks the server's
     * follows list each time, then checks a fresh visit and that the own page refuses a follow.
     */
    @Test
    public void followAndUnfollowAnotherUserButNeverMyself() {
        TestSupport.loginAs("13807000002");
        // addUser returns the new user's uid, which the link then opens.
        String other = TestSupport.server().addUser("13807000003", "x", "小明");
        UserCenterActivity page = openFromLink(other);
        assertTrue(TestSupport.server().calls().contains("/mobile/user/focus/find"));
        assertEquals("小明", text(page, R.id.tv_privaty_name));
        assertEquals("+ 关注", text(page, R.id.tv_privaty_edit));

        page.findViewById(R.id.tv_privaty_edit).performClick();
        TestSupport.idleUntil("followed", () -> "已关注".equals(text(page, R.id.tv_privaty_edit)));
        // The server stores each user's followed uids in a follows array.
        assertEquals(other, TestSupport.server().user(UserPrefs.getUid()).getAsJsonArray("follows").get(0).getAsString());
        page.findViewById(R.id.tv_privaty_edit).performClick();
        TestSupport.idleUntil("unfollowed", () -> "+ 关注".equals(text(page, R.id.tv_privaty_edit)));
        assertEquals(0, TestSupport.server().user(UserPrefs.getUid()).getAsJsonArray("follows").size());
        page.findViewById(R.id.tv_privaty_edit).performClick();
        TestSupport.idleUntil("followed again", () -> "已关注".equals(text(page, R.id.tv_privaty_edit)));
        UserCenterActivity again = openFromLink(other); // a new visit shows the follow
        TestSupport.idleUntil("the follow on a new visit", () -> "已关注".equals(text(again, R.id.tv_privaty_edit)));

        // On the own page the same button only shows a toast.
        UserCenterActivity mine = openFromLink(UserPrefs.getUid());
        mine.findViewById(R.id.tv_privaty_edit).performClick();
        assertEquals("不能关注自己", toast());
    }

    /**
     * Opens another user's page, then the own page, then recreates the first; it must still show
     * the first user's data and none of the second.
     */
    @Test
    public void anotherUsersPageRecreatedAfterMyOwnOpenedStillShowsThatUser() {
        TestSupport.loginAs("13807000041");
        post("/mobile/collection/add", "videoBaseId", "v1001");
        post("/mobile/user/update", "area", "浙江杭州");
        // The first user's uid is captured before loginAs switches the session.
        String other = UserPrefs.getUid();
        TestSupport.loginAs("13807000042");
        post("/mobile/dig/add", "videoBaseId", "v1002");
        post("/mobile/user/update", "area", "上海");
        // Built directly so the controller can recreate the very same activity later.
        ActivityController<UserCenterActivity> theirs = Robolectric.buildActivity(UserCenterActivity.class, personPageLink(other)).setup();
        TestSupport.idleUntil("their page", () -> "user0041".equals(text(theirs.get(), R.id.tv_privaty_name)));
        openFromLink(UserPrefs.getUid());
        theirs.recreate(); // as a rotation does, with the tabs the fragment manager restores
        UserCenterActivity page = theirs.get();
        // Waits for at least one action row after recreation before switching tabs.
        list(page, R.id.rv_dy_list, 1);
        ((RecyclerView) page.findViewById(R.id.rl_mine_tab)).getChildAt(1).performClick();
        TestSupport.idleUntil("about them", () -> texts(page).stream().anyMatch(s -> s.startsWith("地区：")));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("地区：浙江杭州") && shown.contains("收藏了视频《长安十二时辰》"));
        assertFalse(shown.toString(), shown.contains("user0042") || shown.contains("赞了视频《琅琊榜》"));
    }

    /**
     * Follows 12 users, opens the follows list from the count and scrolls until all 12 arrive over
     * two list requests, then opens the empty fans list.
     */
    @Test
    public void countsOpenThePagedFollowsAndTheEmptyFans() {
        TestSupport.loginAs("13807000004");
        // i runs from 10 to 21: 12 users with phones ending 10 to 21, each followed with
        // focusStatus 1.
        for (int i = 10; i < 22; i++) {
            post("/mobile/user/focus/update", "fuid", TestSupport.server().addUser("138070000" + i, "x", "关注" + i), "focusStatus", "1");
        }
        UserCenterActivity page = openMyPage();
        assertEquals("关注 12", text(page, R.id.tv_privaty_attention));
        page.findViewById(R.id.tv_privaty_attention).performClick();
        AttentionFansActivity follows = TestSupport.next(page);
        RecyclerView rows = list(follows, R.id.rv_focus, 1);
        TestSupport.idleUntil("the second page", () -> {
            // Scrolling on each poll lets the list ask for its next page.
            rows.scrollBy(0, 5000);
            return rows.getAdapter().getItemCount() == 12;
        });
        assertEquals(2, TestSupport.server().calls().stream().filter("/mobile/user/focus/list"::equals).count());
        assertEquals("关注", ((TextView) follows.findViewById(R.id.actionbar_title)).getText().toString());
        assertTrue(texts(follows).containsAll(java.util.Arrays.asList("关注10", "关注11")));

        page.findViewById(R.id.tv_privaty_fans).performClick();
        AttentionFansActivity fans = TestSupport.next(page);
        // No fans gives the empty-list text and an adapter with zero items.
        TestSupport.idleUntil("the fans answer", () -> texts(fans).contains("还没有粉丝"));
        assertEquals(0, ((RecyclerView) fans.findViewById(R.id.rv_focus)).getAdapter().getItemCount());
    }

    /**
     * Like openMyPage, but taps the my-info entry of the Mine header and returns the editor it
     * starts.
     */
    private static EditUserCenterActivity openMyProfileEditor() {
        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.rl_mine).performClick();
        TestSupport.idleUntil("the Mine header", () -> find(main.getWindow().getDecorView(), R.id.tv_mine_myinfo) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request MainActivity made at start
        }
        find(main.getWindow().getDecorView(), R.id.tv_mine_myinfo).performClick();
        return TestSupport.next(main);
    }

    /**
     * Clicks a row with its view, position and id all set to row; getChildAt indexes attached
     * children, which matches the position only while the list is unscrolled.
     */
    private static void tapRow(EditUserCenterActivity edit, int row) {
        ListView rows = (ListView) edit.findViewById(R.id.lv_user_info);
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    /** the row opens the text editor; types {@code text} and saves it, handing the answer back */
    private static NicknameEditActivity editText(EditUserCenterActivity edit, int row, String text) {
        tapRow(edit, row);
        Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
        NicknameEditActivity editor = TestSupport.next(edit);
        ((EditText) editor.findViewById(R.id.et_edit_content)).setText(text);
        editor.findViewById(R.id.tv_operate).performClick();
        // Blank text is refused and the editor stays open, so only accepted text waits for
        // finishing and is handed back; Robolectric does not deliver the result by itself.
        if (!text.trim().isEmpty()) {
            TestSupport.idleUntil("the text is saved", editor::isFinishing);
            shadowOf(edit).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    /** the row's picker: turns its wheels to the positions and confirms */
    private static void pick(EditUserCenterActivity edit, int row, int[] wheels, int... positions) {
        tapRow(edit, row);
        // The picker is the latest popup window the application opened.
        View popup = shadowOf((android.app.Application) DXApplication.getContext()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < positions.length; i++) ((LoopView) popup.findViewById(wheels[i])).setCurrentPosition(positions[i]);
        // The stored user JSON before confirming; a change shows the server applied the pick.
        String before = TestSupport.server().user(UserPrefs.getUid()).toString();
        View down = popup.findViewById(R.id.rl_down_container);
        down.performClick();
        // the screen keeps one pick at a time: the next one waits until the app has the answer and shows it
        TestSupport.idleUntil("the pick is saved", () -> !before.equals(TestSupport.server().user(UserPrefs.getUid()).toString())
                && texts(edit).contains((String) down.getTag(R.id.key_value)));
    }

    /**
     * Edits every text and picker row, checks the values stored on the server and on the rows,
     * then checks the Mine header and the personal page show them.
     */
    @Test
    public void editMyProfileAndSeeItOnTheHubAndMyPage() {
        TestSupport.loginAs("13807000005");
        EditUserCenterActivity edit = openMyProfileEditor();
        // Two spaces count as empty and give the empty-nickname toast.
        editText(edit, 1, "  ");
        assertEquals("昵称不能为空", toast());
        // The input is 17 characters and is cut to 12, "小红" plus ten digits, so the counter reads
        // 12/12.
        NicknameEditActivity nickname = editText(edit, 1, "小红1234567890abc");
        assertEquals("12/12", ((TextView) nickname.findViewById(R.id.tv_edit_count)).getText().toString());
        editText(edit, 5, "今天也要开心");
        // Sex wheel position 1 is stored as "0".
        pick(edit, 2, new int[]{R.id.lv_sex}, 1);
        // Year position 1994 - 1908 = 86; month 7 and day 24 are zero-based and give 8 and 25,
        // saved without padding as "1994-8-25".
        pick(edit, 3, new int[]{R.id.lp_year, R.id.lp_month, R.id.lp_day}, 1994 - 1908, 7, 24);
        pick(edit, 4, new int[]{R.id.lv_province, R.id.lv_city}, 11, 0);
        JsonObject saved = TestSupport.server().user(UserPrefs.getUid());
        assertEquals("小红1234567890", saved.get("nickName").getAsString());
        assertEquals("0", saved.get("sex").getAsString());
        assertEquals("1994-8-25", saved.get("birthday").getAsString());
        assertEquals("今天也要开心", saved.get("individualitySignature").getAsString());
        // The area picked at province 11, city 0 is only checked to be nonempty and then found on
        // the rows and page.
        String area = saved.get("area").getAsString();
        assertTrue(area, !area.isEmpty());
        TestSupport.idleUntil("the rows show it", () -> texts(edit).containsAll(
                java.util.Arrays.asList("小红1234567890", "女", "1994-8-25", area, "今天也要开心")));

        // Reopening through the launcher refreshes hub, so both the page and the Mine header must
        // show the new name.
        UserCenterActivity page = openMyPage();
        assertEquals("小红1234567890", text(page, R.id.tv_privaty_name));
        assertEquals("小红1234567890", text(hub, R.id.tv_mine_nickname));
        TestSupport.idleUntil("about me", () -> texts(page).containsAll(
                java.util.Arrays.asList("性别：女", "生日：90后处女座", "地区：" + area, "今天也要开心")));
    }

    /**
     * Picks a generated 400 by 300 PNG, confirms the crop and checks the upload token call, the
     * uploaded file, the stored key, the saved preference and a local copy.
     */
    @Test
    public void changeMyAvatarThroughCropAndUpload() throws Exception {
        TestSupport.loginAs("13807000006");
        EditUserCenterActivity edit = openMyProfileEditor();
        tapRow(edit, 0);
        // The pick request is popped, so the next peek below sees the crop request.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = new File(edit.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Peeked rather than popped so TestSupport.next can still launch the crop screen from it.
        Intent cropRequest = shadowOf(edit).peekNextStartedActivityForResult().intent;
        ClipImageActivity crop = TestSupport.next(edit);
        crop.findViewById(R.id.bt_ok).performClick();
        // The crop screen finishes only after uploading and updating the profile.
        TestSupport.idleUntil("the upload and the profile update", crop::isFinishing);
        String key = TestSupport.server().user(UserPrefs.getUid()).get("avatar").getAsString();
        // The stored key starts with the phone and an underscore and ends in .jpg; the server must
        // hold a file under that key.
        assertTrue(key, key.startsWith("13807000006_") && key.endsWith(".jpg"));
        assertNotNull(TestSupport.server().uploadedFile(key));
        assertEquals(key, UserPrefs.getAvatarUrl());
        File[] saved = edit.getFilesDir().listFiles((dir, name) -> name.startsWith("avatar_") && name.endsWith(".jpg"));
        assertTrue(saved.length > 0 && saved[0].length() > 0);
        assertTrue(TestSupport.server().calls().contains("/mobile/qiniu/user/image/uploadToken"));
        // The crop result is handed back last, after every check on the upload.
        shadowOf(edit).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
