/*
 * Drives the nickname editor through a save while the stub server refuses the user's tokens, then
 * checks the app's reaction through the request counts the server logged per path and through
 * UserPrefs. Each test signs in its own phone number, so the two server-side user records stay
 * apart. The first test refuses only access tokens and expects one refresh and a replayed update.
 * The second refuses refresh tokens and expects a logout, with the nickname left unchanged on the
 * server.
 */
package com.brirobex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;


import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.NicknameEditActivity;
import com.brirobex.live.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request refused with 60000/60001 (the server ended the access token while the app still thinks it valid)
 * re-authorizes through AuthHelper (7002) and the screen's onAuthSuccess retries it; a dead refresh token logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class StaySignedInTest {

    /** launcher -> sign in -> Mine tab -> "我的资料" -> the nickname row -> the nickname editor */
    private static NicknameEditActivity openNicknameEditor(String phone) {
        // The order is required: the Mine header only exists after sign-in and the tab click,
        // which is why the test idles until tv_mine_myinfo appears before clicking it.
        MainActivity main = TestSupport.launchApp();
        TestSupport.loginAs(phone);
        main.findViewById(R.id.rl_mine).performClick();
        TestSupport.idleUntil("the Mine header", () -> main.findViewById(R.id.tv_mine_myinfo) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.tv_mine_myinfo).performClick();
        Activity profile = TestSupport.next(main);
        ((ListView) profile.findViewById(R.id.lv_user_info)).performItemClick(null, 1, 1);
        return TestSupport.next(profile);
    }

    /**
     * Counts the logged calls whose path equals this one exactly; tests subtract a count taken
     * before the action, so sign-in traffic is left out.
     */
    private static long calls(StubServer server, String path) {
        return server.calls().stream().filter(p -> p.equals(path)).count();
    }

    @Test
    public void aRefusedTokenIsRenewedAndTheSaveReplayed() {
        StubServer server = TestSupport.server();
        NicknameEditActivity editor = openNicknameEditor("13801000021");
        String oldToken = UserPrefs.getAccessToken();
        // Both counts are read after the tokens expire and before the save, so only requests
        // caused by the save are measured.
        server.expireAccessTokens();
        long refreshes = calls(server, "/mobile/oauth2/refresh");
        long updates = calls(server, "/mobile/user/update");

        ((TextView) editor.findViewById(R.id.et_edit_content)).setText("新名字");
        editor.findViewById(R.id.tv_operate).performClick();
        TestSupport.idleUntil("the replayed save", editor::isFinishing);

        assertEquals(1, calls(server, "/mobile/oauth2/refresh") - refreshes);
        // Two updates, the refused one and its replay after the single refresh; for example,
        // counts of 3 before and 5 after give 2.
        assertEquals(2, calls(server, "/mobile/user/update") - updates);
        assertEquals("新名字", server.user(server.uidOf("13801000021")).get("nickName").getAsString());
        assertEquals("新名字", UserPrefs.getNickName());
        // A changed access token shows that the refresh replaced the stored credentials and did
        // not just retry with the old token.
        assertNotEquals(oldToken, UserPrefs.getAccessToken());
        assertTrue(UserPrefs.isLogin());
    }

    @Test
    public void aDeadRefreshTokenLogsOutAndOpensMainAndLogin() {
        StubServer server = TestSupport.server();
        NicknameEditActivity editor = openNicknameEditor("13801000022");
        server.expireRefreshTokens();

        ((TextView) editor.findViewById(R.id.et_edit_content)).setText("不会保存");
        editor.findViewById(R.id.tv_operate).performClick();
        // The test waits on the signed-out flag rather than on the editor finishing, since the end
        // state of the logout path is the cleared login in prefs.
        TestSupport.idleUntil("the logout", () -> !UserPrefs.isLogin());

        List<String> opened = new ArrayList<>();
        // Drains every activity the editor started; intents without a component are skipped
        // because only class names are compared.
        for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(MainActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(LoginActivity.class.getName()));
        // The server record must not carry the new text, which shows the refused update was not
        // replayed after the failed refresh.
        assertFalse("不会保存".equals(server.user(server.uidOf("13801000022")).get("nickName").getAsString()));
    }
}
