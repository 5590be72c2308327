/*
 * Covers the client's token rule against StubServer. In one test the server has expired the access
 * tokens, and two parallel requests must trigger a single refresh call and then both succeed with
 * a new token. In the other test the refresh token is dead, and requests sent through
 * MainActivity's own listener must end in logout and an opened login screen. Both tests also set
 * the local expiry time in the past, so the client treats the token as expired.
 */
package com.brirobex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.server.StubServer;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.param.GetUserInfoParam;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseRequest's token rule: an expired access token is refreshed once, and the queued requests replay with the new one. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    /**
     * Each answer is logged in arrival order: a failure as its error code, a success as its action
     * number.
     */
    private final List<String> results = new ArrayList<>();

    private final OnDataLoadListener listener = new OnDataLoadListener() {
        @Override
        public void onCacheArrived(int action, int requestId, Object data) {
        }

        @Override
        public void onFailure(int errorCode, int action, int requestId, String message) {
            results.add("failure " + errorCode);
        }

        @Override
        public void onSuccess(int action, int requestId, Object data) {
            results.add("success " + action);
        }
    };

    /**
     * Counts refresh paths in the server's call log. The server is shared across the whole JVM, so
     * calls from earlier tests are still in the log; tests compare a count taken before with one
     * taken after.
     */
    private static long refreshCalls(StubServer server) {
        return server.calls().stream().filter(p -> p.endsWith("/oauth2/refresh")).count();
    }

    /**
     * Both requests are sent before the main looper runs, so both are in flight when the expired
     * token is found.
     */
    private void requestTwice(OnDataLoadListener listener) {
        UserApi.getInstance().getUserInfo(RuntimeEnvironment.getApplication(), new GetUserInfoParam(RuntimeEnvironment.getApplication()), listener);
        UserApi.getInstance().getUserInfo(RuntimeEnvironment.getApplication(), new GetUserInfoParam(RuntimeEnvironment.getApplication()), listener);
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndQueuedRequestsReplayWithTheNewToken() {
        StubServer server = TestSupport.server();
        TestSupport.loginAs("13800000101");
        String oldToken = UserPrefs.getAccessToken();
        // The server rejects the token and the local expiry is also in the past, so the client
        // sees the token as expired on its own side as well.
        server.expireAccessTokens();
        UserPrefs.setAccessTokenExpiresLocal(System.currentTimeMillis() - 1000);
        long before = refreshCalls(server);

        requestTwice(listener);
        TestSupport.idleUntil("both answers", () -> results.size() == 2);

        // Both queued requests succeed, and neither reports a failure.
        assertEquals("[success 7010, success 7010]", results.toString());
        // Two requests, but exactly one refresh call.
        assertEquals(1, refreshCalls(server) - before);
        // The stored token was replaced by the refreshed one.
        assertFalse(oldToken.equals(UserPrefs.getAccessToken()));
    }

    @Test
    public void deadRefreshTokenLogsOutAndOpensLogin() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity main = TestSupport.launchApp();
        TestSupport.loginAs("13800000102");
        server.expireRefreshTokens();
        UserPrefs.setAccessTokenExpiresLocal(System.currentTimeMillis() - 1000);
        // Reads BaseActivity's private listener by reflection, so the answers reach MainActivity's
        // own handling, which is expected to log out and open the login screen.
        Field field = BaseActivity.class.getDeclaredField("listener");
        field.setAccessible(true);

        requestTwice((OnDataLoadListener) field.get(main));

        TestSupport.idleUntil("the logout", () -> !UserPrefs.isLogin());
        boolean loginOpened = false;
        // Goes through every activity main has started, because other intents may come ahead of
        // the login screen; any one of them opening LoginActivity passes the test.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            loginOpened |= next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(loginOpened);
    }
}
