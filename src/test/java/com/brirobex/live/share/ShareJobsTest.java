/*
 * Robolectric tests that drive the app's share flows end to end: each test logs in a user through
 * TestSupport, launches MainActivity or the player through RouterActivity, opens the share sheet
 * and picks a platform through TestSupport.pickShare. They then check what reached the platform
 * stubs (ShareSDK's last ShareParams, Tencent's last Bundle), the toast shown, and the share
 * reports the test server recorded. A shared depth-first view search and a toast reader work
 * around dynamically built rows and the app's custom toast layout.
 */
package com.brirobex.live.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirobex.live.DXApplication;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.RouterActivity;
import com.brirobex.live.TestSupport;
import com.brirobex.live.player.state.VideoDetailHolder;
import com.brirobex.live.utils.ShareHelper;
import com.google.gson.JsonObject;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sharing from the Mine tab's "share the app" row (MainActivity.showShare) and the share rewards. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Every app share is expected to carry this link, and the Weibo text ends with it appended
     * directly after the typed message.
     */
    private static final String APP_URL = "https://m.videoapp.example/pages/m-index.html";

    /**
     * The returned server object is discarded here, so the call is made only for its effect,
     * before any login or launch in a test.
     */
    @Before
    public void server() {
        TestSupport.server();
    }

    /** launcher -> RouterActivity -> MainActivity, keeping MainActivity's controller to pause and resume it */
    private static ActivityController<MainActivity> launchMain() {
        // The explicit class name targets RouterActivity directly, so no intent resolution is
        // needed under Robolectric.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.brirobex.live", RouterActivity.class.getName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launcher).setup().get();
        // MainActivity is built from the exact intent the router started, so any extras the router
        // adds reach it; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(router).getNextStartedActivity()).setup();
    }

    /**
     * Depth-first, pre-order search that returns the first match; a null tag matches any tag. Tags
     * are compared with equals, so an int tag of 5 autoboxes to Integer 5 and matches a view
     * tagged Integer 5 but not a Long or the String "5".
     */
    private static View find(View v, int id, Object tag) {
        if (v.getId() == id && (tag == null || tag.equals(v.getTag()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, tag);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Mine tab -> the "share the app" row (row 5) */
    private static void tapShareAppRow(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        View root = main.getWindow().getDecorView();
        // The Mine rows appear only after the looper runs, so without this wait find returns null
        // and the click below throws.
        TestSupport.idleUntil("the share-the-app row", () -> find(root, R.id.rl_item_content, 5) != null);
        find(root, R.id.rl_item_content, 5).performClick();
    }

    /**
     * Reads the app's custom toast layout first, because its text lives in a child TextView; plain
     * toasts fall back to Robolectric's recorded text.
     */
    private static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        View custom = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.tv_common_toast_msg);
        return custom != null ? ((TextView) custom).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shareTheAppToWechatAndGetTheReward() {
        // Marking WeChat as installed lets the client check pass; without it the app shows its
        // no-client toast, as the last-but-one test shows.
        TestSupport.install("com.tencent.mm");
        TestSupport.loginAs("13805000001");
        ActivityController<MainActivity> main = launchMain();
        tapShareAppRow(main.get());
        // pickShare returns the sheet's labels in order: the header, the four platforms, then
        // cancel. It then taps the named one.
        assertEquals(Arrays.asList("分享到", "微信", "朋友圈", "QQ", "新浪微博", "取消"), TestSupport.pickShare(main.get(), "微信"));

        Platform.ShareParams sent = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals("有趣的人都在这里看视频", sent.getTitle());
        assertEquals("无广告,无会员,超高清看片", sent.getText());
        assertEquals(APP_URL, sent.getUrl());
        assertEquals("http://images-test.cdn.example/logo_app_share_180_180.jpg", sent.getImageUrl());
        // The plain success toast shows at once, and the reward message replaces it only after the
        // server answers.
        assertEquals("分享成功", toast());

        TestSupport.idleUntil("the reward message", () -> "分享成功，获得5积分".equals(toast()));
        // The newest report is taken as this share's report, so no other share may be reported in
        // between.
        JsonObject share = TestSupport.server().shares().get(TestSupport.server().shares().size() - 1);
        assertEquals("app", share.get("kind").getAsString());
        assertEquals(TestSupport.server().uidOf("13805000001"), share.get("uid").getAsString());
    }

    @Test
    public void qqGetsTheShareAndASecondAppShareTheSameDayEarnsNothing() {
        // WeChat is not installed here, and the QQ path works without it.
        TestSupport.loginAs("13805000002");
        ActivityController<MainActivity> main = launchMain();
        tapShareAppRow(main.get());
        TestSupport.pickShare(main.get(), "QQ");
        Bundle qq = Tencent.getLastShare();
        assertEquals("有趣的人都在这里看视频", qq.getString(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals(APP_URL, qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals("无广告,无会员,超高清看片", qq.getString(QQShare.SHARE_TO_QQ_SUMMARY));
        TestSupport.idleUntil("the first reward", () -> "分享成功，获得5积分".equals(toast()));
        String uid = TestSupport.server().uidOf("13805000002");

        // QQ comes back cancelled: the QQ listener reports the failure
        shadowOf(main.get()).callOnActivityResult(Tencent.REQUEST_QQ_SHARE, Activity.RESULT_CANCELED, null);
        assertEquals("分享失败", toast());

        // the same day again: the server rewards nothing and no reward message shows
        tapShareAppRow(main.get());
        TestSupport.pickShare(main.get(), "QQ");
        // A count of 2 for this uid shows the second share was still reported after the first one
        // came back cancelled.
        TestSupport.idleUntil("the second share report", () -> TestSupport.server().shares().stream()
                .filter(s -> uid.equals(s.get("uid").getAsString())).count() == 2);
        // The test waits for the server's answers so that an absent reward message is not just a
        // late one.
        TestSupport.answersArrived();
        assertEquals("分享成功", toast());
    }

    @Test
    public void weiboWithoutItsAppOpensTheEditor() {
        TestSupport.loginAs("13805000003");
        ActivityController<MainActivity> main = launchMain();
        tapShareAppRow(main.get());
        // The pick is made while MainActivity is paused, and the editor is looked up only after it
        // resumes.
        main.pause();
        TestSupport.pickShare(main.get(), "新浪微博");
        main.resume();
        View editor = main.get().findViewById(R.id.v_share_message);
        EditText message = (EditText) editor;
        // The looper is run so that layout has finished before widths are compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(main.get().getContainer().getWidth(), editor.getWidth()); // the editor fills its container
        assertEquals("有趣的人都在这里看视频", message.getText().toString());
        assertEquals("有趣的人都在这里看视频", ((TextView) main.get().findViewById(R.id.v_share_title)).getText().toString());
        assertEquals("无广告,无会员,超高清看片", ((TextView) main.get().findViewById(R.id.v_share_desc)).getText().toString());

        // Typing 140 characters leaves 134, so the editor caps its text at 134 and the counter
        // reads 0. Three characters then leave 134 - 3 = 131.
        char[] longText = new char[140];
        Arrays.fill(longText, '好');
        message.setText(new String(longText));
        assertEquals(134, message.getText().length());
        assertEquals("0", ((TextView) main.get().findViewById(R.id.v_prompt_msg_length)).getText().toString());
        message.setText("看这个");
        assertEquals("131", ((TextView) main.get().findViewById(R.id.v_prompt_msg_length)).getText().toString());

        // The sent text is the message with APP_URL appended and no separator, and the image is
        // the default share image file.
        main.get().findViewById(R.id.v_share_btn).performClick();
        Platform.ShareParams sent = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams();
        assertEquals("看这个" + APP_URL, sent.getText());
        assertEquals(ShareHelper.getDefaultShareImage().getPath(), sent.getImagePath());
        assertEquals("分享成功", toast());
        // A null result shows the editor was removed after sending.
        assertTrue(find(main.get().getWindow().getDecorView(), R.id.v_share_message, null) == null);

        // the editor's cancel
        tapShareAppRow(main.get());
        main.pause();
        TestSupport.pickShare(main.get(), "新浪微博");
        main.resume();
        main.get().findViewById(R.id.v_back_btn).performClick();
        assertEquals("分享已取消", toast());
        // The same params object as before proves that cancelling sent nothing new.
        assertSame(sent, ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams());
        assertTrue(find(main.get().getWindow().getDecorView(), R.id.v_share_message, null) == null);
    }

    @Test
    public void aShareNeedsTextAnImageAndWechat() {
        TestSupport.loginAs("13805000004");
        ActivityController<MainActivity> main = launchMain();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        // WeChat is not on this phone
        main.get().showShare("标题", "描述", "", APP_URL, false);
        TestSupport.pickShare(main.get(), "朋友圈");
        assertEquals("未检测到微信客户端", toast());

        TestSupport.install("com.tencent.mm");
        Platform.ShareParams before = wechat.getLastShareParams();
        main.get().showShare("", "", "", APP_URL, false);
        TestSupport.pickShare(main.get(), "微信");
        assertEquals("分享内容不能为空", toast());
        // Empty title and description stop the share before it reaches WeChat, so its last params
        // stay the same object.
        assertSame(before, wechat.getLastShareParams());

        // no image link: the default image written at start goes instead
        main.get().showShare("标题", "描述", "", APP_URL, false);
        TestSupport.pickShare(main.get(), "微信");
        assertNotSame(before, wechat.getLastShareParams());
        assertEquals(ShareHelper.getDefaultShareImage().getPath(), wechat.getLastShareParams().getImagePath());

        // ... and without it there is no image at all
        assertTrue(ShareHelper.getDefaultShareImage().delete());
        before = wechat.getLastShareParams();
        main.get().showShare("标题", "描述", "", APP_URL, false);
        TestSupport.pickShare(main.get(), "微信");
        assertEquals("分享图片不能为空", toast());
        assertSame(before, wechat.getLastShareParams());
    }

    @Test
    public void emptyShareActivityNeedsItsShareInfo() {
        // Without a "shareInfo" bundle the activity shows the failure toast and finishes during
        // setup.
        Intent bare = new Intent(DXApplication.getContext(), EmptyShareActivity.class);
        EmptyShareActivity empty = Robolectric.buildActivity(EmptyShareActivity.class, bare).setup().get();
        assertEquals("分享内容获取失败", toast());
        assertTrue(empty.isFinishing());

        // A bundle holding only a title is enough to keep the activity open.
        Bundle info = new Bundle();
        info.putString("title", "标题");
        ActivityController<EmptyShareActivity> withInfo = Robolectric.buildActivity(EmptyShareActivity.class,
                new Intent(bare).putExtra("shareInfo", info)).setup();
        assertFalse(withInfo.get().isFinishing());
        assertTrue(withInfo.get().findViewById(R.id.root_layout).isShown());
        // back in front with no share under way it closes
        withInfo.pause().resume();
        assertTrue(withInfo.get().isFinishing());
    }

    @Test
    public void shareAVideoFromThePlayerAndGetTheVideoReward() {
        TestSupport.install("com.tencent.mm");
        TestSupport.loginAs("13805000050");
        // The deep link's action, videoId and videoDetailId route it to the player for episode
        // v1002e1.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://mainhost.example?action=videoPlay&videoId=v1002&videoDetailId=v1002e1"))
                .setClassName("com.brirobex.live", RouterActivity.class.getName());
        Activity player = TestSupport.next(TestSupport.launch(link));
        // Sharing before the details load would not carry the video's title, so the test waits for
        // the holder first.
        TestSupport.idleUntil("the video's details", () -> VideoDetailHolder.getInstance().isLoaded());

        player.findViewById(R.id.iv_video_share).performClick();
        TestSupport.pickShare(player, "朋友圈");

        Platform.ShareParams sent = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        assertTrue(sent.getTitle().startsWith("琅琊榜"));
        assertTrue(sent.getUrl().contains("v1002"));
        String uid = TestSupport.server().uidOf("13805000050");
        TestSupport.idleUntil("the video share report", () -> TestSupport.server().shares().stream()
                .anyMatch(x -> uid.equals(x.get("uid").getAsString()) && "video".equals(x.get("kind").getAsString())));
        // The newest report is read as the video report just matched, and it records the video id
        // and the platform id the app sends for Moments.
        JsonObject share = TestSupport.server().shares().get(TestSupport.server().shares().size() - 1);
        assertEquals("v1002", share.get("videoBaseId").getAsString());
        assertEquals(3, share.get("platformId").getAsInt());
    }
}
