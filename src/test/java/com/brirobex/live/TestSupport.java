package com.brirobex.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirobex.basic.e.a.OkHttpRequester;
import com.brirobex.basic.utils.PasswordEncryptor;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.server.StubServer;
import com.brirobex.live.share.ShareActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Test helpers: the backend stand-in on loopback, waiting for the app's async work, following started activities. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {}

    /** one stand-in per test JVM; BaseRequest reads its address from the system properties it sets */
    public static synchronized StubServer server() {
        if (server == null) server = StubServer.start();
        return server;
    }

    /** runs the main looper (where OkHttp's answers are posted) until the condition holds */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** the app's HTTP calls have all been answered and their answers handled on the main thread */
    public static void answersArrived() {
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpRequester.class, "httpClient");
        idleUntil("the answers", () -> client.dispatcher().runningCallsCount() == 0);
        idleUntil("their handling", () -> true);
    }

    /** the next activity that {@code from} started, built and shown as Android would */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        final Intent[] started = new Intent[1];
        // skips what has no component of the app, such as the system's permission request
        idleUntil("an activity started by " + from, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return (T) launch(started[0]);
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** the launcher intent brings up MainActivity, as a phone's launcher would */
    public static MainActivity launchApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.brirobex.live", RouterActivity.class.getName());
        Activity router = launch(launcher);
        Activity main = next(router);
        assertNotNull(main);
        return (MainActivity) main;
    }

    /** registers {@code phone} on the stand-in and signs in through the login screen */
    public static void loginAs(String phone) {
        try {
            server().addUser(phone, PasswordEncryptor.encrypt("secret1"), "user" + phone.substring(7));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.ac_login_phone_num_et)).setText(phone);
        ((TextView) login.findViewById(R.id.ac_login_password_et)).setText("secret1");
        login.findViewById(R.id.ac_login_login_bt).performClick();
        idleUntil("login of " + phone, () -> UserPrefs.isLogin() && phone.equals(UserPrefs.getMobileNo()));
    }

    /** the stand-in phone has the app of {@code pkg} installed */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(DXApplication.getContext().getPackageManager()).installPackage(info);
    }

    /** the panel the activity opened: picks the platform titled {@code name} and hands its answer back */
    public static List<String> pickShare(Activity sharer, String name) {
        Intent request = shadowOf(sharer).peekNextStartedActivityForResult().intent;
        ShareActivity panel = next(sharer);
        List<String> texts = new ArrayList<>();
        visibleTexts(panel.getWindow().getDecorView(), texts);
        ViewGroup list = (ViewGroup) panel.findViewById(R.id.v_share_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            assertTrue(item.findViewById(R.id.v_platform_icon).getWidth() <= item.getWidth()); // each icon in its own room
            if (name.equals(((TextView) item.findViewById(R.id.v_platform_name)).getText().toString())) {
                item.findViewById(R.id.v_platform_icon).performClick();
            }
        }
        idleUntil("the panel closes", panel::isFinishing);
        shadowOf(sharer).receiveResult(request, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        return texts;
    }

    public static void visibleTexts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), out);
        }
    }
}
