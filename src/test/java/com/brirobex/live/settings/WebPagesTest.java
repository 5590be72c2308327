package com.brirobex.live.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.auth.RegisterAndFindPwActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.mine.AboutActivity;
import com.brirobex.live.mine.WebViewActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** the screen's browser (taken out of the window while the loading view covers it) */
    private static WebView webView(WebViewActivity web) {
        // The browser is reached through the private field, since a search of the window would
        // miss it while it is taken out.
        View progressWebView = ReflectionHelpers.getField(web, "wbFeedback");
        return (WebView) progressWebView.findViewById(R.id.web_view);
    }

    private static String title(WebViewActivity web) {
        return ((TextView) web.findViewById(R.id.actionbar_title)).getText().toString();
    }

    private static String loaded(WebViewActivity web) {
        return shadowOf(webView(web)).getLastLoadedUrl();
    }

    private static View withText(View v, String text) {
        // Only a shown TextView with exactly that text matches; null means none is on screen,
        // which the retry check relies on.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void aboutShowsItsRowsAndContactOpensItsPage() {
        AboutActivity about = SettingsJobsTest.openRow(6);
        ListView rows = (ListView) about.findViewById(R.id.lv_about);
        List<String> shown = SettingsJobsTest.texts(about.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("关于我们", "联系方式")));
        // The first row of the About list is the contact entry.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        WebViewActivity contact = TestSupport.next(about);
        assertEquals("联系方式", title(contact));
        assertEquals("https://m.app.example/pages/concat.html", loaded(contact));
    }

    @Test
    public void helpAgreementAndCopyrightPagesOpenInTheWebScreen() {
        // Row 4 of the Mine list opens the web screen directly.
        WebViewActivity help = SettingsJobsTest.openRow(4);
        assertEquals("帮助", title(help));
        assertEquals("https://m.videoapp.example/pages/help.html", loaded(help));

        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.rl_mine).performClick();
        TestSupport.idleUntil("the Mine header", () -> SettingsJobsTest.find(main.getWindow().getDecorView(), R.id.iv_avatar_login, null) != null);
        // The launch again queues the permission request, which is drained before the avatar tap
        // so TestSupport.next sees the login screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request MainActivity made at start
        }
        SettingsJobsTest.find(main.getWindow().getDecorView(), R.id.iv_avatar_login, null).performClick();
        LoginActivity login = TestSupport.next(main);
        login.findViewById(R.id.ac_login_regitster_bt).performClick();
        RegisterAndFindPwActivity register = TestSupport.next(login);
        register.findViewById(R.id.ac_login_user_deal).performClick();
        WebViewActivity deal = TestSupport.next(register);
        assertEquals("用户协议", title(deal));
        assertEquals("https://m.videoapp.example/protocol.html?type=user", loaded(deal));
        register.findViewById(R.id.ac_login_copyright).performClick();
        WebViewActivity copyright = TestSupport.next(register);
        assertEquals("版权声明", title(copyright));
        assertEquals("https://m.videoapp.example/copyright.html", loaded(copyright));
    }

    @Test
    public void aPageGivesItsTitleRetriesAfterAnErrorAndSharesWhatItSends() throws Exception {
        MainActivity main = TestSupport.launchApp();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request MainActivity made at start
        }
        // The title is left empty here, so the screen's title must come from the page.
        Router.openWebView(main, true, "", "https://m.app.example/event.html");
        WebViewActivity web = TestSupport.next(main);
        WebView page = webView(web);
        assertEquals("https://m.app.example/event.html", loaded(web));
        // The chrome client's title callback feeds the action bar title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "春节活动");
        assertEquals("春节活动", title(web));

        // A load error replaces the page with a 加载失败 message and a 重试 button.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.app.example/event.html");
        View retry = withText(web.getWindow().getDecorView(), "重试");
        assertTrue(withText(web.getWindow().getDecorView(), "加载失败") != null);
        // Loading about:blank first changes the last-loaded URL, so the check below can only pass
        // if retry loads the page again.
        page.loadUrl("about:blank");
        retry.performClick();
        assertEquals("https://m.app.example/event.html", loaded(web));
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://m.app.example/event.html");
        // Finishing the page removes the error view.
        assertTrue(withText(web.getWindow().getDecorView(), "重试") == null);

        // The share button stays hidden until the page asks for sharing.
        assertFalse(web.findViewById(R.id.rl_right_image).isShown());
        String share = "{\"title\":\"春节活动\",\"subTitle\":\"来领红包\",\"imgUrl\":\"http://cdn.example/a.png\",\"shareUrl\":\"https://m.app.example/event.html?from=share\"}";
        String queue = "[{\"handlerName\":\"base_callShareContent\",\"data\":" + org.json.JSONObject.quote(share) + "}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/" + Uri.encode(queue));
        assertTrue(web.findViewById(R.id.rl_right_image).isShown());

        // Marking the WeChat package installed lets that platform be offered in the share picker.
        TestSupport.install("com.tencent.mm");
        web.findViewById(R.id.rl_right_image).performClick();
        TestSupport.pickShare(web, "微信");
        // The shared URL and title come from the page's message, not the loaded URL.
        assertEquals("https://m.app.example/event.html?from=share", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getUrl());
        assertEquals("春节活动", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getTitle());
    }
}
