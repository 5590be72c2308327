/*
 * Drives the app's push handling under Robolectric: after starting the test server and the app, it
 * feeds push messages and notification taps through PushAgent and follows the intents they start.
 * Each push must first start DXPushActivity, which openedBy launches, checks that it finishes at
 * once, and then polls for the activity it started, so the assertions look at the screen the link
 * leads to. The second test checks that messages without a link, and notifications that were
 * dismissed rather than tapped, start nothing.
 */
package com.brirobex.live.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brirobex.live.DXApplication;
import com.brirobex.live.TestSupport;
import com.brirobex.live.mine.WebViewActivity;
import com.brirobex.live.player.VideoDetailActivity;
import com.brirobex.live.push.DXPushActivity;
import com.brirobex.live.webapi.bean.EventPlay;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push: Umeng's messages and notification taps open their link through DXPushActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Pops the oldest activity start still recorded for the application context, or null when none
     * is left; each call consumes one entry, so calling it also discards a start the test has no
     * use for.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) DXApplication.getContext()).getNextStartedActivity();
    }

    /** DXPushActivity as the push service or the notification handler started it: it opens the link and closes */
    private static Intent openedBy(Intent push) {
        assertEquals(DXPushActivity.class.getName(), push.getComponent().getClassName());
        Activity relay = TestSupport.launch(push);
        assertTrue(relay.isFinishing());
        Intent[] opened = new Intent[1];
        // The relay finishes straight away, but the link's own start may come later, so this polls
        // the relay's shadow until a start appears; the one-element array carries that intent out
        // of the lambda.
        TestSupport.idleUntil("the link's screen", () -> (opened[0] = shadowOf(relay).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void aPushMessageAndANotificationTapOpenTheirLinks() throws Exception {
        TestSupport.server();
        TestSupport.launchApp();
        PushAgent push = PushAgent.getInstance(DXApplication.getContext());
        assertNotNull("registered at start", push.getRegistrationId());
        // Drops a start recorded during launch so that the next one read belongs to the push.
        nextStarted();

        push.dispatchCustomMessage("{\"title\":\"新片\",\"schemeUrl\":\"appscheme://mainhost.example?action=videoPlay&videoId=v1002\"}");
        Intent play = openedBy(nextStarted());
        assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
        // A videoPlay link reaches the detail screen with the link's videoId inside an EventPlay
        // serialized under video_info in the video_info bundle.
        assertEquals("v1002", ((EventPlay) play.getBundleExtra("video_info").getSerializable("video_info")).videoId);

        UMessage tapped = new UMessage();
        // Setting clickOrDismiss marks a tap; the next test leaves it at its default for a
        // dismissal, which opens nothing.
        tapped.clickOrDismiss = true;
        tapped.extra.put("schemeUrl", "https://m.videoapp.example/pages/help.html");
        push.dispatchNotificationClick(tapped);
        Intent web = openedBy(nextStarted());
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("https://m.videoapp.example/pages/help.html"));
    }

    @Test
    public void messagesWithoutALinkAndDismissedNotificationsOpenNothing() throws Exception {
        TestSupport.server();
        TestSupport.launchApp();
        PushAgent push = PushAgent.getInstance(DXApplication.getContext());
        // Reads starts until none remain, so the final assertNull sees only what the four pushes
        // below started.
        while (nextStarted() != null) { }

        // An empty schemeUrl, a missing one, a notification not marked as clicked, and a tapped
        // one with no schemeUrl must each start nothing.
        push.dispatchCustomMessage("{\"schemeUrl\":\"\"}");
        push.dispatchCustomMessage("{\"title\":\"no link\"}");
        UMessage dismissed = new UMessage();
        dismissed.extra.put("schemeUrl", "https://m.videoapp.example/pages/help.html");
        push.dispatchNotificationClick(dismissed);
        UMessage noLink = new UMessage();
        noLink.clickOrDismiss = true;
        push.dispatchNotificationClick(noLink);
        assertNull(nextStarted());
    }
}
